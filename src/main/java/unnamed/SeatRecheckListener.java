package unnamed;

/** Asked by the core to check the workspace seat again. */
public interface SeatRecheckListener {
    void requestSeatRecheck();
}
