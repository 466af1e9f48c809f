/*
 * On dismiss, turns touch handling back on for the RecordControlPanel2 host given at construction.
 */
package unnamed;

public final class SheetHostCallback implements DismissCallback {
    public final RecordControlPanel2 host;

    public SheetHostCallback(RecordControlPanel2 host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        this.host.setTouchEnabled(true);
    }
}
