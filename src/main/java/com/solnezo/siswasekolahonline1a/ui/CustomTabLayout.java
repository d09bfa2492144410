package com.solnezo.siswasekolahonline1a.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/**
 * Raises each tab's minimum width so the tabs split the measured width equally, e.g. 1080 px wide
 * with 4 tabs gives 270 px each.
 */
public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The new minimum is written after super.onMeasure, so it applies from the next measure
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            int tabsCount = getTabCount();
            // With no tabs there is nothing to split, and a float divide by zero would cast to
            // Integer.MAX_VALUE.
            if (tabsCount == 0) return;

            // Access mTabMinWidth using reflection
            Field field = TabLayout.class.getDeclaredField("mTabMinWidth");
            // The private field name depends on the Material library. If the field is absent, the
            // exception is caught and the tabs keep their default minimum.
            field.setAccessible(true);

            // Calculate the proportional width based on the TabLayout width and the number of tabs
            int proportionalWidth = (int) (getMeasuredWidth() / (float) tabsCount);

            // Set the mTabMinWidth to the calculated proportional width
            field.set(this, proportionalWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
