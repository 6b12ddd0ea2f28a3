package com.selnenia.asiacup.utils;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * With more than three items the support BottomNavigationView shifts them and shows only the
 * selected item's label; this turns the shifting off so every item keeps its label.
 */
public class BottomNavigationViewHelper {

    private static final String TAG = "BOTTOM_NAV_HELPER";

    public static void removeShiftMode(BottomNavigationView view) {
        // Expects the menu view as the first child; any other child type makes this cast throw
        // ClassCastException.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // The private field is looked up by name. If the support library lacks it,
            // NoSuchFieldException is only logged and the items keep shifting.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            // Each item also needs shifting off, because the field alone does not change the items
            // already laid out.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // Setting the checked state again lays the label out for the new mode.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Unable to change value of shift mode", e);
        }
    }
}
