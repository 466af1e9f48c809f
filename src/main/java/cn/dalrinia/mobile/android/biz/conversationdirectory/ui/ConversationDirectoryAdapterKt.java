/*
 * Helpers for the conversation sidebar: theme text-color lookups, plus a builder that merges cloud
 * conversation rows and desktop remote-history rows into one ordered list. buildSidebarItems wraps
 * each row as a ListItem and derives its key with sessionKeyOf. It then sends one order entry per
 * keyed item to Qw_ffiKt.sidebarSessionOrder and emits items in the key order it returns. Because
 * the same sessionKeyOf builds both the order entries and the lookup map, the returned keys find
 * their items.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui;

import android.content.Context;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.remotetask.history.RemoteHistoryPresentationKt;

import com.alibaba.dalrinia.core.Qw_ffiKt;
import com.alibaba.dalrinia.core.SidebarSessionSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import unnamed.ConversationDirectoryRow;
import unnamed.ConversationRowKeys;
import unnamed.DesktopRemoteSessionRef;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RemoteHistoryRow;
import unnamed.SidebarSessionOrder;
import unnamed.SidebarSessionOrderItem;

@SourceDebugExtension("SMAP\nConversationDirectoryAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ConversationDirectoryAdapter.kt\ncn/dalrinia/mobile/android/biz/conversationdirectory/ui/ConversationDirectoryAdapterKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,866:1\n1549#2:867\n1620#2,3:868\n1603#2,9:871\n1855#2:880\n1856#2:882\n1612#2:883\n1194#2,2:884\n1222#2,4:886\n1603#2,9:890\n1855#2:899\n1856#2:901\n1612#2:902\n1#3:881\n1#3:900\n*S KotlinDebug\n*F\n+ 1 ConversationDirectoryAdapter.kt\ncn/dalrinia/mobile/android/biz/conversationdirectory/ui/ConversationDirectoryAdapterKt\n*L\n842#1:867\n842#1:868,3\n843#1:871,9\n843#1:880\n843#1:882\n843#1:883\n856#1:884,2\n856#1:886,4\n858#1:890,9\n858#1:899\n858#1:901\n858#1:902\n843#1:881\n858#1:900\n*E\n")
public final class ConversationDirectoryAdapterKt {
    /**
     * Each color is resolved through the given context on every call; the get-prefixed variants
     * below return the same three resources.
     */
    public static final int primaryTextColor(Context context) {
        return context.getColor(R.color.qw_text_primary);
    }

    public static final int secondaryTextColor(Context context) {
        return context.getColor(R.color.qw_text_secondary);
    }

    public static final int tertiaryTextColor(Context context) {
        return context.getColor(R.color.qw_text_tertiary);
    }

    /** Merges cloud and desktop rows and orders them by the native sidebar session order. */
    @NonNull
    public static final List<ListItem> buildSidebarItems(@NonNull List<ConversationDirectoryRow> rows, @NonNull List<RemoteHistoryRow> remoteRows, boolean loading) {
        // Cloud rows come first and remote rows after them, and that position matters for
        // duplicate keys further down.
        Collection<ListItem> rowItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
        for (ConversationDirectoryRow row : rows) {
            rowItems.add(new ListItem.RowItem(row));
        }
        Collection<ListItem> remoteItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(remoteRows, 10));
        for (RemoteHistoryRow row : remoteRows) {
            remoteItems.add(new ListItem.RemoteRowItem(row));
        }
        List<ListItem> items = CollectionsKt.plus(rowItems, remoteItems);
        ArrayList<SidebarSessionOrderItem> orderItems = new ArrayList<>();
        for (ListItem item : items) {
            // An item without a key gets no order entry, so the ordering step never sees it.
            String sessionKey = sessionKeyOf(item);
            SidebarSessionOrderItem sidebarSessionOrderItem = null;
            if (sessionKey != null) {
                if (item instanceof ListItem.RowItem) {
                    ConversationDirectoryRow row = ((ListItem.RowItem) item).row;
                    // Cloud entries carry an empty target string, while desktop entries below
                    // carry their reference's target value.
                    sidebarSessionOrderItem = new SidebarSessionOrderItem(sessionKey, SidebarSessionSource.CLOUD, "", row.sessionId, row.createdAtMillis, row.updatedAtMillis, row.pinned);
                } else if (item instanceof ListItem.RemoteRowItem) {
                    RemoteHistoryRow row = ((ListItem.RemoteRowItem) item).row;
                    DesktopRemoteSessionRef reference = row.reference;
                    sidebarSessionOrderItem = new SidebarSessionOrderItem(sessionKey, SidebarSessionSource.DESKTOP, reference.target.value, reference.sessionId, row.createdAtMillis, row.updatedAtMillis, row.pinned);
                }
            }
            if (sidebarSessionOrderItem != null) {
                orderItems.add(sidebarSessionOrderItem);
            }
        }
        SidebarSessionOrder order = Qw_ffiKt.sidebarSessionOrder(orderItems);
        // Presizes the map from the item count with a floor of 16. For example, 3 items give a
        // capacity of 5, which is raised to 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(items, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        Map<String, ListItem> itemsByKey = new LinkedHashMap<>(capacity);
        for (ListItem item : items) {
            // When two items share a key, the later put wins, so a remote row replaces a cloud row
            // with the same key.
            itemsByKey.put(sessionKeyOf(item), item);
        }
        // The loading flag chooses which key list from the order drives the output.
        Iterable<String> orderedKeys = (Iterable<String>) (loading ? order.loadingSessionKeys : order.orderedSessionKeys);
        ArrayList<ListItem> result = new ArrayList<>();
        for (String sessionKey : orderedKeys) {
            ListItem listItem = itemsByKey.get(sessionKey);
            // Keys with no matching item are skipped, and items whose keys are not returned are
            // left out of the result.
            if (listItem != null) {
                result.add(listItem);
            }
        }
        return result;
    }

    public static List buildSidebarItems$default(List rows, List remoteRows, boolean loading, int mask, Object unused) {
        // Bit 4 makes loading default to false; rows and remoteRows always pass through.
        return buildSidebarItems(rows, remoteRows, (mask & 4) != 0 ? false : loading);
    }

    @Nullable
    public static final String sessionKeyOf(@NonNull ListItem item) {
        if (item instanceof ListItem.RowItem) {
            return ConversationRowKeys.keyOf(((ListItem.RowItem) item).row);
        }
        if (item instanceof ListItem.RemoteRowItem) {
            return RemoteHistoryPresentationKt.buildRowKey(((ListItem.RemoteRowItem) item).row.reference);
        }
        return null;
    }

    public static final int getPrimaryTextColor(Context context) {
        return context.getColor(R.color.qw_text_primary);
    }

    public static final int getSecondaryTextColor(Context context) {
        return context.getColor(R.color.qw_text_secondary);
    }

    public static final int getTertiaryTextColor(Context context) {
        return context.getColor(R.color.qw_text_tertiary);
    }
}
