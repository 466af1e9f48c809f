package com.alibaba.android.dingtalkui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Status bar color and icon helpers. The optional platform members are looked up by reflection
 * once, and each call picks its code path by which lookups succeeded.
 */
public class StatusbarColorUtils {
    /**
     * Each stays null when its lookup failed. Every use checks for null first, so a missing member
     * only switches the code path.
     */
    public static Method statusBarDarkIconIntMethod;
    public static Method statusBarDarkIconBoolMethod;
    public static Field statusBarColorField;
    /**
     * Stays 0 when the view flag is absent, and then setLightStatusBarFlag changes nothing, since
     * OR-ing or clearing 0 leaves the visibility bits as they were.
     */
    public static int lightStatusBarFlag;

    // static initializer: used to reflect necessary methods on initialization
    static {
        // Results go into locals and are copied to the static fields only at the end, so each
        // field is assigned exactly once.
        Method darkIconIntMethod = null;
        Method darkIconBoolMethod = null;
        Field colorField = null;
        int flag = 0;

        // Activity.setStatusBarDarkIcon(int color)
        try {
            Class[] paramTypeList = new Class[1];
            paramTypeList[0] = int.class;
            darkIconIntMethod = Activity.class.getMethod("setStatusBarDarkIcon", paramTypeList);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Activity.setStatusBarDarkIcon(boolean dark)
        try {
            Class[] paramTypeList = new Class[1];
            paramTypeList[0] = boolean.class;
            darkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon", paramTypeList);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // WindowManager.LayoutParams.statusBarColor field
        try {
            colorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // we can use View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR to change status bar's icon color in light mode
        try {
            // getInt(null) reads a static field. Any Throwable is caught so that a failure here
            // cannot abort class initialization, which would make every later use of the class
            // fail.
            flag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        statusBarDarkIconIntMethod = darkIconIntMethod;
        statusBarDarkIconBoolMethod = darkIconBoolMethod;
        statusBarColorField = colorField;
        lightStatusBarFlag = flag;
    }

    /**
     * Sets (value true) or clears (value false) one bit in the flags field read below. The mask
     * itself is read from the field named fieldName. Example: bits 0b0101 and mask 0b0010 with
     * value true gives 0b0111, which is written and returns true. With value false the bits don't
     * change, so nothing is written and it returns false. Any reflection failure also returns
     * false.
     */
    public static boolean setMeizuFlag(WindowManager.LayoutParams lp, String fieldName, boolean value) {
        try {
            Field field = lp.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            int bit = field.getInt(lp);

            Field meizuFlagsField = lp.getClass().getDeclaredField("meizuFlags");
            meizuFlagsField.setAccessible(true);

            int originalBits = meizuFlagsField.getInt(lp);
            int newBits;
            if (value) {
                newBits = originalBits | bit;
            } else {
                newBits = originalBits & (~bit);
            }

            if (originalBits != newBits) {
                meizuFlagsField.setInt(lp, newBits);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the weighted luminance from computeLuminance is below the threshold, meaning the
     * color is darker than it.
     */
    public static boolean isLightColor(int color, int luminance) {
        return computeLuminance(color) < luminance;
    }

    /**
     * The weights 38, 75 and 15 add up to 128, so the shift by 7 keeps the result in 0..255. Alpha
     * is masked out. For example, white gives 255 and pure red gives (38*255)>>7 = 75.
     */
    public static int computeLuminance(int color) {
        return (38 * ((color >> 16) & 0xFF) + 75 * ((color >> 8) & 0xFF) + 15 * (color & 0xFF)) >> 7;
    }

    /**
     * set the status bar color, and update its icon color according to the color's luminance
     * @param activity the activity whose status bar is changed
     * @param color the status bar color
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // When the int overload exists, only it is called and everything below is skipped, even if
        // the call threw.
        if (statusBarDarkIconIntMethod != null) {
            try {
                statusBarDarkIconIntMethod.invoke(activity, color);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }

        // Threshold on the 0..255 scale. For example, 0x303030 gives (128*48)>>7 = 48, which is
        // below 50, so isLight is true.
        int luminance = 50;
        // whether the color's luminance is below the threshold
        boolean isLight = isLightColor(color, luminance);
        if (statusBarColorField != null) {
            // Here updateWindow follows isLight, so a bright color leaves the window flags
            // untouched in this step.
            setStatusBarDarkIconMode(activity, !isLight, isLight);
            // Must run after the icon call, which can write Color.TRANSPARENT into the color
            // field. This call then overwrites it with the requested color.
            setWindowStatusBarColor(activity.getWindow(), color);

        } else {
            // Without the color field, only the icon mode can change. The color itself is not
            // applied.
            setStatusBarDarkIconMode(activity, !isLight, true);
        }
    }

    /**
     * set whether the status bar icons are dark
     * @param activity the activity whose status bar is changed
     * @param darkIcon whether dark icons are used
     */
    public static void setLightStatusBarIcon(Activity activity, boolean darkIcon) {
        setStatusBarDarkIconMode(activity, darkIcon, true);
    }

    /**
     * changing light mode or dark mode
     * @param activity the activity whose status bar is changed
     * @param darkIcon whether dark icons are used
     * @param updateWindow whether the window flags are updated when no reflected method exists
     */
    public static void setStatusBarDarkIconMode(Activity activity, boolean darkIcon, boolean updateWindow) {
        // When the boolean overload exists, it replaces the window-flag path entirely, whatever
        // updateWindow says.
        if (statusBarDarkIconBoolMethod != null) {
            try {
                statusBarDarkIconBoolMethod.invoke(activity, darkIcon);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }

        if (updateWindow) {
            setLightStatusBarMode(activity.getWindow(), darkIcon);
        }
    }

    /**
     * Changes only the light-status-bar bit, and calls setSystemUiVisibility only when the value
     * would change.
     */
    public static void setLightStatusBarFlag(View decorView, boolean darkIcon) {
        int vis = decorView.getSystemUiVisibility();
        int newVis;
        if (darkIcon) {
            newVis = vis | lightStatusBarFlag;
        } else {
            newVis = vis & (~lightStatusBarFlag);
        }
        if (newVis != vis) {
            decorView.setSystemUiVisibility(newVis);
        }
    }

    public static void setLightStatusBarMode(Window window, boolean lightMode) {
        View decorView = window.getDecorView();
        if (decorView != null) {
            setLightStatusBarFlag(decorView, lightMode);
            // Each time the flag is applied on this path, the status bar color is reset to
            // transparent.
            setStatusBarColorField(window, Color.TRANSPARENT);
        }
    }

    /**
     * write the status bar color into the window attributes if it changed
     * @param window the window to update
     * @param newColor the new status bar color
     */
    public static void setStatusBarColorField(Window window, int newColor) {
        // The current value is compared first, so window.setAttributes runs only on an actual
        // change.
        WindowManager.LayoutParams lp = window.getAttributes();
        if (statusBarColorField != null) {
            try {
                int currentColor = statusBarColorField.getInt(lp);
                if (currentColor != newColor) {
                    statusBarColorField.set(lp, newColor);
                    window.setAttributes(lp);
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the color, then always sets the light-status-bar flag. Exceptions from either step
     * are swallowed.
     */
    public static void setWindowStatusBarColor(Window window, int newColor) {
        try {
            StatusbarColorUtils.setStatusBarColorField(window, newColor);
            StatusbarColorUtils.setLightStatusBarFlag(window.getDecorView(), true);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
