package cn.dalrinia.mobile.android.biz.extensions.shared;

import android.content.Context;

import cn.dalrinia.mobile.android.R;

import com.alibaba.dalrinia.core.ChatResult;
import com.alibaba.dalrinia.core.SkillFailureKind;
import com.alibaba.dalrinia.core.SkillRowAction;

import java.util.List;

import kotlin.collections.builders.ListBuilder;
import kotlin.collections.CollectionsKt;

import unnamed.QueryFailure;
import unnamed.SkillListState;
import unnamed.SkillRow;
import unnamed.Unreachable;
import android.annotation.NonNull;
import androidx.annotation.StringRes;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

/**
 * Maps catalog list state to the scaffold's item list and converts dp sizes for the catalog views.
 */
@SourceDebugExtension("SMAP\nExtensionCatalogScaffoldView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ExtensionCatalogScaffoldView.kt\ncn/dalrinia/mobile/android/biz/extensions/shared/ExtensionCatalogScaffoldViewKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,564:1\n1855#2,2:565\n*S KotlinDebug\n*F\n+ 1 ExtensionCatalogScaffoldView.kt\ncn/dalrinia/mobile/android/biz/extensions/shared/ExtensionCatalogScaffoldViewKt\n*L\n124#1:565,2\n*E\n")
/* compiled from: ExtensionCatalogScaffoldView.kt */
public final class ExtensionCatalogScaffoldViewKt {
    public static final int dpToPx(Context context, int dp) {
        return dipToPixels(context, dp);
    }

    /**
     * Truncates toward zero. For example, 3dp at density 2.625 gives 7 (from 7.875), while
     * SkillSearchView.dpToPx rounds the same input to 8.
     */
    public static final int dipToPixels(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density);
    }

    @NonNull
    public static final List<ExtensionCatalogState> buildScaffoldItems(@NonNull SkillListState state, @StringRes int loadingMessageRes) {
        ChatResult phase = state.phase;
        if (phase instanceof ChatResult.Pending) {
            return CollectionsKt.listOf(ExtensionCatalogState.ErrorState.INSTANCE);
        }
        if (phase instanceof ChatResult.Idle) {
            return CollectionsKt.listOf(new ExtensionCatalogState.Content(loadingMessageRes));
        }
        if (phase instanceof ChatResult.Failed) {
            return CollectionsKt.listOf(new ExtensionCatalogState.Error(((ChatResult.Failed) phase).failure.kind));
        }
        // Any other ChatResult subtype is treated as impossible. The null return is only reached
        // after Unreachable.fail().
        if (!(phase instanceof ChatResult.Cancelled)) {
            Unreachable.fail();
            return null;
        }
        // Rows keep their order from state.rows. With no rows, no failure and no loadingMore, the
        // list is empty.
        List<ExtensionCatalogState> items = new ListBuilder<>();
        for (SkillRow row : state.rows) {
            items.add(new ExtensionCatalogState.Row(row));
        }
        // A load-more failure takes precedence over the loading-more footer.
        QueryFailure loadMoreFailure = state.loadMoreFailure;
        // At most one footer item is appended, and it always comes after every row.
        if (loadMoreFailure != null) {
            items.add(new ExtensionCatalogState.LoadMoreFailed(loadMoreFailure.kind));
        } else if (state.loadingMore) {
            items.add(ExtensionCatalogState.LoadingMore.INSTANCE);
        }
        return CollectionsKt.build(items);
    }

    /**
     * True only when the last visible position reaches the final item. For example, with itemCount
     * 20 it needs lastVisiblePosition of 19 or more. A null state, an empty list, a running load
     * or an uncleared load-more failure never triggers a new page.
     */
    public static final boolean shouldLoadNextPage(@Nullable SkillListState state, int lastVisiblePosition, int itemCount) {
        return state != null && state.canLoadMore && !state.loadingMore && state.loadMoreFailure == null
                && itemCount > 0 && lastVisiblePosition >= itemCount - 1;
    }

    @StringRes
    @Nullable
    public static final Integer actionLabelRes(@NonNull SkillRowAction action) {
        switch (action) {
            case INSTALL:
                return R.string.skills_action_install;
            case USE:
                return R.string.skills_action_use;
            case ENABLE:
                return R.string.skills_action_enable;
            case PENDING:
                return R.string.skills_action_pending;
            case UNAVAILABLE:
                return null;
            default:
                Unreachable.fail();
                return null;
        }
    }

    @StringRes
    public static final int failureMessageRes(@NonNull SkillFailureKind kind) {
        switch (kind) {
            case AUTHENTICATION:
                return R.string.skills_failure_authentication;
            case FORBIDDEN:
                return R.string.skills_failure_forbidden;
            case NOT_FOUND:
                return R.string.skills_failure_not_found;
            case INVALID_REQUEST:
                return R.string.skills_failure_invalid_request;
            case CONFLICT:
                return R.string.skills_failure_conflict;
            case RATE_LIMITED:
                return R.string.skills_failure_rate_limited;
            case SERVICE:
                return R.string.skills_failure_service;
            case NETWORK:
                return R.string.skills_failure_network;
            default:
                Unreachable.fail();
                return 0;
        }
    }
}
