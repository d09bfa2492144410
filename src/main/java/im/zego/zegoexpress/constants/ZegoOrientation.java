/*
 * Maps the four rotation steps to integer codes 0 to 3 and back. The reverse lookup indexes the
 * declaration order, so each code must equal its constant's position.
 */
package im.zego.zegoexpress.constants;

public enum ZegoOrientation {

    /**
     * 0 degree angle
     */
    ORIENTATION_0(0),

    /**
     * Rotate 90 degrees
     */
    ORIENTATION_90(1),

    /**
     * Rotate 180 degrees
     */
    ORIENTATION_180(2),

    /**
     * Rotate 270 degrees
     */
    ORIENTATION_270(3);

    private int value;

    private ZegoOrientation(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    public static ZegoOrientation getZegoOrientation(int action) {

        try {
            // A code outside 0 to 3, such as 4 or -1, fails the array index and is rethrown as a
            // RuntimeException.
            return ZegoOrientation.values()[action];
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }
}
