package unnamed;

/**
 * A pulled-down list asks for its first page again.
 */
public interface OnRefreshListener {
    void onRefresh();
}
