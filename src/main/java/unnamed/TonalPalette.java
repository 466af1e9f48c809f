package unnamed;

/**
 * Four tones of one base colour (ColorUtils2.createTonalPalette): the accent, the colour on it,
 * the accent container and the colour on that container, in constructor order.
 */
public final class TonalPalette {
    public final int accent;
    public final int onAccent;
    public final int accentContainer;
    public final int onAccentContainer;

    public TonalPalette(int accent, int onAccent, int accentContainer, int onAccentContainer) {
        this.accent = accent;
        this.onAccent = onAccent;
        this.accentContainer = accentContainer;
        this.onAccentContainer = onAccentContainer;
    }
}
