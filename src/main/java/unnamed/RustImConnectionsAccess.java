/*
 * Adapts a PointerWrapper bridge to ImConnectionsAccess. refresh, loadMore, select and setVisible
 * pass straight to the bridge. getState takes a bridge snapshot and converts each connection into
 * an ImConnectionItem whose provider, status and policy are string resource ids. subscribe wraps
 * the bridge subscription so the callback fires only while the access is open. close tears the
 * bridge down, guarded by the volatile closed flag that the listener also reads.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import cn.dalrinia.mobile.android.R;

import com.alibaba.dalrinia.core.PointerWrapper;
import com.alibaba.dalrinia.core.ImConnectionsFailure;
import com.alibaba.dalrinia.core.ImConnectionsSubscription;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nRustImConnectionsAccess.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RustImConnectionsAccess.kt\ncn/dalrinia/mobile/android/biz/settings/RustImConnectionsAccess\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,78:1\n1549#2:79\n1620#2,3:80\n1#3:83\n*S KotlinDebug\n*F\n+ 1 RustImConnectionsAccess.kt\ncn/dalrinia/mobile/android/biz/settings/RustImConnectionsAccess\n*L\n21#1:79\n21#1:80,3\n*E\n")
public final class RustImConnectionsAccess implements ImConnectionsAccess {
    @NonNull
    public final PointerWrapper bridge;
    /**
     * Volatile, so the check in the subscription listener sees a write made by close on another
     * thread.
     */
    public volatile boolean closed;

    public RustImConnectionsAccess(@NonNull PointerWrapper bridge) {
        this.bridge = bridge;
    }

    @Override
    public void close() {
        // A second call returns here instead of closing the bridge again.
        if (this.closed) {
            return;
        }
        // The flag is set before the bridge is released, so listener events that arrive during
        // teardown are already ignored.
        this.closed = true;
        // The owner is closed before the bridge itself.
        this.bridge.closeOwner();
        this.bridge.close();
    }

    /**
     * UNAVAILABLE and INVALID_RESPONSE share the generic failure text. Any other value goes to
     * Unreachable.noWhenBranchMatched(), and 0 is returned only if that returns.
     */
    public final int getFailureRes(ImConnectionsFailure imConnectionsFailure) {
        switch (imConnectionsFailure) {
            case PERMISSION_DENIED:
                return R.string.im_permission_denied;
            case AUTHENTICATION_REQUIRED:
                return R.string.im_authentication_required;
            case UNAVAILABLE:
            case INVALID_RESPONSE:
                return R.string.im_failure;
            default:
                Unreachable.noWhenBranchMatched();
                return 0;
        }
    }

    /**
     * Maps provider, status and policy each to a string resource. An unmatched value goes to
     * Unreachable.noWhenBranchMatched() and yields null. Ids, names and timestamps pass through unchanged.
     */
    public final ImConnectionItem toItem(ImConnection imConnection) {
        int providerRes;
        switch (imConnection.provider) {
            case DING_TALK:
                providerRes = R.string.im_provider_ding_talk;
                break;
            case FEISHU:
                providerRes = R.string.im_provider_feishu;
                break;
            case UNKNOWN:
                providerRes = R.string.im_provider_unknown;
                break;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
        int statusRes;
        switch (imConnection.status) {
            case DISCONNECTED:
                statusRes = R.string.im_status_disconnected;
                break;
            case CONNECTING:
                statusRes = R.string.im_status_connecting;
                break;
            case CONNECTED:
                statusRes = R.string.im_status_connected;
                break;
            case RECONNECTING:
                statusRes = R.string.im_status_reconnecting;
                break;
            case ERROR:
                statusRes = R.string.im_status_error;
                break;
            case POLICY_BLOCKED:
                statusRes = R.string.im_status_policy_blocked;
                break;
            case UNKNOWN:
                statusRes = R.string.im_status_unknown;
                break;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
        int policyRes;
        switch (imConnection.policyStatus) {
            case ALLOWED:
                policyRes = R.string.im_policy_allowed;
                break;
            case BLOCKED:
                policyRes = R.string.im_policy_blocked;
                break;
            case UNKNOWN:
                policyRes = R.string.im_policy_unknown;
                break;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
        // The item holds resource ids rather than text, so the strings are resolved wherever the
        // item is displayed.
        return new ImConnectionItem(imConnection.id, imConnection.name, providerRes, statusRes, policyRes, imConnection.publicAppId, imConnection.createdAt, imConnection.updatedAt, imConnection.lastConnectedAt);
    }

    @Override
    @NonNull
    public AutoCloseable subscribe(@NonNull final Function0<Unit> callback) {
        // The listener receives a snapshot but does not use it. The callback takes no arguments,
        // and the current data is available through getState.
        ImConnectionsSubscription subscribe = this.bridge.subscribe(new EventListener11() {
            @Override
            public void onEvent(ImConnectionsSnapshot snapshot) {
                // Events after close are dropped even while the bridge subscription is still
                // active.
                if (RustImConnectionsAccess.this.closed) {
                    return;
                }
                callback.invoke();
            }
        });
        // Closing the returned object ends only this bridge subscription; it does not close the
        // access.
        return new SubscriptionCloser(subscribe);
    }

    @Override
    public void loadMore() {
        this.bridge.loadMore();
    }

    @Override
    @NonNull
    public ImConnectionsViewState getState() {
        ImConnectionsSnapshot imConnectionsSnapshot = this.bridge.snapshot();
        Iterable<ImConnection> iterable = imConnectionsSnapshot.items;
        // Presizes the list to the item count when the snapshot items form a Collection, and to 10
        // otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ImConnection imConnection : iterable) {
            // When toItem meets an unmatched enum value, the list gets a null entry for that
            // connection.
            arrayList.add(toItem(imConnection));
        }
        ImConnection imConnection2 = imConnectionsSnapshot.selected;
        // The selected item and the failure are converted only when present. The failure becomes a
        // boxed resource id, so null means no failure. The selected id and the unavailable,
        // loading, stale, hasMore and closed flags are copied from the snapshot as they are.
        return new ImConnectionsViewState(arrayList, imConnection2 != null ? toItem(imConnection2) : null, imConnectionsSnapshot.selectedId, imConnectionsSnapshot.selectionUnavailable, imConnectionsSnapshot.loading, imConnectionsSnapshot.stale, imConnectionsSnapshot.hasMore, imConnectionsSnapshot.failure != null ? Integer.valueOf(getFailureRes(imConnectionsSnapshot.failure)) : null, imConnectionsSnapshot.closed);
    }

    @Override
    public void refresh() {
        this.bridge.refresh();
    }

    @Override
    public void setVisible(boolean visible) {
        this.bridge.setVisible(visible);
    }

    @Override
    public void select(@Nullable String connectionId) {
        this.bridge.select(connectionId);
    }
}
