package unnamed;

/**
 * The sticker pane's dismiss callback on the record controls: touch input comes back on once the
 * pane is closed (as SheetHostCallback does for the filter sheet).
 */
public final class StickerCallback implements DismissCallback {
    public final RecordControlPanel2 host;

    public StickerCallback(RecordControlPanel2 host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        this.host.setTouchEnabled(true);
    }
}
