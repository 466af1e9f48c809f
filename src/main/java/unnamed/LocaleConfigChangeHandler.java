package unnamed;

/**
 * An activity that takes locale configuration changes itself (android:configChanges="locale|
 * layoutDirection") instead of being recreated. SettingsSheetView asks the hosting activity for it
 * when a language is applied: when enabled, no recreate is awaited.
 */
public interface LocaleConfigChangeHandler {
    /** Whether the activity currently handles the locale change in place. */
    boolean isEnabled();
}
