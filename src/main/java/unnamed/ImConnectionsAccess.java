package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The IM connections page's controller (RustImConnectionsAccess over the core's bridge; the
 * settings page, ImConnectionsView, drives it): a change signal to re-read the state, paging,
 * refresh, the selected connection and whether the page is on screen. Closing it closes the bridge.
 */
public interface ImConnectionsAccess extends AutoCloseable {

    @NonNull
    AutoCloseable subscribe(@NonNull Function0<Unit> callback);

    void loadMore();

    @NonNull
    ImConnectionsViewState getState();

    void refresh();

    void setVisible(boolean visible);

    void select(@Nullable String connectionId);

    @Override
    void close();
}
