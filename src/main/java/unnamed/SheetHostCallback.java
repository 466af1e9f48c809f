package unnamed;

public final class SheetHostCallback implements SimpleCallback {
    public final RecordControlPanel2 host;

    public SheetHostCallback(RecordControlPanel2 host) {
        this.host = host;
    }

    @Override
    public void onCallback() {
        // Touch input on the host panel is turned back on when this fires.
        this.host.setTouchEnabled(true);
    }
}
