package unnamed;

/**
 * The host's hook into ThemeHelper: told when a theme is set and when it has taken effect, asked
 * to refresh, and asked which theme is current (its answer wins over ThemeHelper's own).
 */
public interface ThemeChangeListener {
    void onThemeSet(String theme);

    void onThemeRefresh();

    void onThemeUpdated(String theme);

    String getCurrentTheme();
}
