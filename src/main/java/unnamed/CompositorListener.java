package unnamed;

/**
 * Told by a compositor, on its render thread, after it applied a change of one kind of effect.
 */
public interface CompositorListener {
    void onFilterChanged();

    void onStickerChanged();

    void onSkinBeautifierChanged();

    void onFaceShaperChanged();

    void onEffectGroupChanged();

    void onTextTracksChanged();
}
