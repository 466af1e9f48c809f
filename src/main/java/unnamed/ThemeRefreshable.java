package unnamed;

/**
 * A view that re-reads its theme colours and drawables when the app switches between light and
 * dark; a host calls refreshTheme on each such child after the switch.
 */
public interface ThemeRefreshable {
    void refreshTheme();
}
