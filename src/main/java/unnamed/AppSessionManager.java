/*
 * One instance for the whole process, reached through getInstance or getConfig, answers two kinds
 * of questions. Checks of dark mode, font scale, screen width and layout direction read the system
 * configuration again on each call, so they follow changes with no caching. Every other check
 * looks up a switch, under a key equal to its own method name, in a concurrent map that setSwitch
 * fills. A name that was never set reads as off. setSwitch therefore has to use exactly the
 * getter's name for the switch to take effect.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UI settings of the session that the shared widgets read on every draw: the dark theme, font
 * scale and screen class come from the current configuration; the style switches (V1/V2/V8
 * styles, new icons, immersive bars...) are named switches of the session, off until the session
 * turns one on through {@link #setSwitch}.
 */
public final class AppSessionManager {

    /**
     * Created when the class loads, so both getters always return this same object.
     */
    private static final AppSessionManager INSTANCE = new AppSessionManager();

    /** Font scale from which the large mode layouts are used. */
    private static final float LARGE_FONT_SCALE = 1.3f;

    /**
     * Concurrent so that setSwitch and the getters can run on different threads without locks. A
     * ConcurrentHashMap rejects a null key, so setSwitch(null, ...) throws.
     */
    private final Map<String, Boolean> switches = new ConcurrentHashMap<>();

    private AppSessionManager() {
    }

    public static AppSessionManager getInstance() {
        return INSTANCE;
    }

    public static AppSessionManager getConfig() {
        return INSTANCE;
    }

    /** Turns a named style switch on or off for the rest of the session. */
    public void setSwitch(String name, boolean on) {
        // A later call replaces an earlier one for the same name. Turning a switch off stores
        // false and keeps the key.
        switches.put(name, on);
    }

    private boolean isOn(String name) {
        // Both a missing key and a stored false read as off.
        Boolean on = switches.get(name);
        return on != null && on;
    }

    /**
     * This is the system's configuration from Resources.getSystem(), not the resources of any
     * activity.
     */
    private static Configuration configuration() {
        return Resources.getSystem().getConfiguration();
    }

    public boolean isDarkMode() {
        // Only the night bits are kept. For example, uiMode 0x21 masks to 0x20, which is
        // UI_MODE_NIGHT_YES, so this returns true. An undefined night mode reads as not dark.
        return (configuration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isLargeFontMode() {
        // The limit is inclusive: a fontScale of 1.3 counts as large and 1.15 does not.
        return configuration().fontScale >= LARGE_FONT_SCALE;
    }

    public boolean isLargeMode() {
        // Only the font scale decides this, not the screen size.
        return isLargeFontMode();
    }

    public boolean isLargeScreen() {
        // Smallest width does not change on rotation. A phone at 411dp gives false and a tablet at
        // 800dp gives true, in both orientations.
        return configuration().smallestScreenWidthDp >= 600;
    }

    public boolean isLayoutReversed() {
        return configuration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public boolean isAccessibilityEnabled() {
        return isOn("isAccessibilityEnabled");
    }

    /** Item dividers are hidden in the new UI style. */
    public boolean shouldHideDividers(View list) {
        // The view is not read, so every list gets the same answer as isNewUiEnabled.
        return isNewUiEnabled();
    }

    public boolean isV1Style() {
        return isOn("isV1Style");
    }

    public boolean isNewUiEnabled() {
        return isOn("isNewUiEnabled");
    }

    public boolean isV8Enabled() {
        return isOn("isV8Enabled");
    }

    /**
     * isNewStyle, isNewStyleEnabled and isNewUiStyle are three separate keys, and each is set
     * apart from the others.
     */
    public boolean isNewStyle() {
        return isOn("isNewStyle");
    }

    public boolean isDialogV1Enabled() {
        return isOn("isDialogV1Enabled");
    }

    public boolean isNewUiStyle() {
        return isOn("isNewUiStyle");
    }

    public boolean isNewStyleEnabled() {
        return isOn("isNewStyleEnabled");
    }

    public boolean isMeasuredSizeEnabled() {
        return isOn("isMeasuredSizeEnabled");
    }

    public boolean shouldClearReferences() {
        return isOn("shouldClearReferences");
    }

    public boolean isBottomSheetV1Enabled() {
        return isOn("isBottomSheetV1Enabled");
    }

    public boolean useColorStateListForIcon() {
        return isOn("useColorStateListForIcon");
    }

    public boolean isV8Style() {
        return isOn("isV8Style");
    }

    public boolean isV2UiEnabled() {
        return isOn("isV2UiEnabled");
    }

    public boolean isSmooth() {
        return isOn("isSmooth");
    }

    public boolean isSearchBarV1Enabled() {
        return isOn("isSearchBarV1Enabled");
    }

    public boolean isNewIconStyleEnabled() {
        return isOn("isNewIconStyleEnabled");
    }

    public boolean isBackgroundOverrideEnabled() {
        return isOn("isBackgroundOverrideEnabled");
    }

    public boolean useOffsetHeight() {
        return isOn("useOffsetHeight");
    }

    public boolean isV8ButtonEnabled() {
        return isOn("isV8ButtonEnabled");
    }

    public boolean isV2Style() {
        return isOn("isV2Style");
    }

    public boolean isV1LayoutEnabled() {
        return isOn("isV1LayoutEnabled");
    }

    public boolean isUnifyPopupBgEnabled() {
        return isOn("isUnifyPopupBgEnabled");
    }

    public boolean isStatusBarInsetsEnabled() {
        return isOn("isStatusBarInsetsEnabled");
    }

    public boolean isStatusBarHeightV2Enabled() {
        return isOn("isStatusBarHeightV2Enabled");
    }

    public boolean isSmallScreenAdaptEnabled() {
        return isOn("isSmallScreenAdaptEnabled");
    }

    public boolean isSafeContextEnabled() {
        return isOn("isSafeContextEnabled");
    }

    public boolean isRestrictedMode() {
        return isOn("isRestrictedMode");
    }

    public boolean isCustomMinWidthEnabled() {
        return isOn("isCustomMinWidthEnabled");
    }

    public boolean isCustomContextEnabled() {
        return isOn("isCustomContextEnabled");
    }

    public boolean isCompatStyle() {
        return isOn("isCompatStyle");
    }

    public boolean isCellBackgroundFixEnabled() {
        return isOn("isCellBackgroundFixEnabled");
    }

    public boolean isBackgroundTinted() {
        return isOn("isBackgroundTinted");
    }

    public boolean isBackgroundAlwaysApplied() {
        return isOn("isBackgroundAlwaysApplied");
    }

    public boolean isImmersiveEnabled() {
        return isOn("isImmersiveEnabled");
    }

    /**
     * This is its own switch and not the negation of isImmersiveEnabled. Both can be on at the
     * same time, or both off.
     */
    public boolean isImmersiveDisabled() {
        return isOn("isImmersiveDisabled");
    }

    public boolean isImmersive() {
        return isOn("isImmersive");
    }

    public boolean isLargeRadiusEnabled() {
        return isOn("isLargeRadiusEnabled");
    }

    public boolean isKeyboardAnimEnabled() {
        return isOn("isKeyboardAnimEnabled");
    }

    public boolean checkFoldable() {
        return isOn("checkFoldable");
    }

    public boolean needsSoftwareLayer() {
        return isOn("needsSoftwareLayer");
    }

    public boolean isSimpleMode() {
        return isOn("isSimpleMode");
    }
}
