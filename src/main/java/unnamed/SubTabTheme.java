package unnamed;

/**
 * The colour set of a sub tab bar (DtSubTabView): colour/drawable resource ids for selected, unselected and pressed
 * text and for the selected and unselected backgrounds (SubTabThemeRoundBlack/RoundBlue/Filter).
 */
public interface SubTabTheme {
    int getSelectedTextColor();

    int getSelectedBackground();

    int getUnselectedTextColor();

    int getPressedTextColor();

    int getUnselectedBackground();
}
