/*
 * Holds one menu entry, made of a label, an integer icon id and an integer that sets the
 * visibility of a switch, all given at construction and changeable later.
 */
package com.solnezo.siswasekolahonline1a.model;

public class Profile {

    private String menu;
    private int iconId;
    /**
     * This is stored as a raw int and nothing here limits its values, so callers decide what each
     * number means.
     */
    private int switchVisibility;

    public Profile(String menu, int iconId, int switchVisibility) {
        this.menu = menu;
        this.iconId = iconId;
        this.switchVisibility = switchVisibility;
    }

    public int getSwitchVisibility() {
        return switchVisibility;
    }

    public void setSwitchVisibility(int switchVisibility) {
        this.switchVisibility = switchVisibility;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
