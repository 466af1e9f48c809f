/*
 * Keeps string-keyed receipts with a payload, all scoped to one current id; switching to another
 * id drops every receipt. A receipt is resolved either by removal or by being marked pending, and
 * a pending mark can be consumed once. resolve, consume and removeReceipt first check that the map
 * still holds that same instance, so a receipt replaced under its key no longer has any effect
 * through them.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScheduledTaskInputReceipts<T> {
    public Long currentId;
    public final Map<String, Receipt<T>> receipts = new LinkedHashMap();

    public static final class Receipt<T> {
        public final String key;
        public final T payload;
        public boolean pending;
        public boolean done;

        public Receipt(String str, T t) {
            this.key = str;
            this.payload = t;
        }
    }

    public final void updateId(Long l) {
        Long l1 = this.currentId;
        // Null-safe compare: receipts are cleared only when the id actually changes, so adding
        // again under the same id keeps the earlier ones.
        if (l1 == null ? l != null : !l1.equals(l)) {
            this.receipts.clear();
            this.currentId = l;
        }
    }

    public final Receipt<T> addReceipt(long j, String str, T t) {
        updateId(Long.valueOf(j));
        Receipt<T> receipt = new Receipt<>(str, t);
        // A second receipt with the same key replaces the first in the map.
        this.receipts.put(str, receipt);
        return receipt;
    }

    public final List<Receipt<T>> listReceipts(long j) {
        Long l = this.currentId;
        if (l != null && l.longValue() == j) {
            // Returns a copy in insertion order; a different or unset id gives an empty list.
            return new ArrayList(this.receipts.values());
        }
        return new ArrayList();
    }

    public final void resolve(Receipt<T> receipt, boolean z) {
        if (this.receipts.get(receipt.key) == receipt) {
            if (z) {
                this.receipts.remove(receipt.key);
            } else {
                receipt.pending = true;
            }
        }
    }

    public final boolean consume(Receipt<T> receipt) {
        if (this.receipts.get(receipt.key) != receipt || !receipt.pending) {
            return false;
        }
        receipt.pending = false;
        return true;
    }

    public final void markDone(Receipt<T> receipt) {
        receipt.done = true;
    }

    public final void removeReceipt(Receipt<T> receipt) {
        if (this.receipts.get(receipt.key) == receipt) {
            this.receipts.remove(receipt.key);
        }
    }

    public final boolean hasPending(long j) {
        for (Receipt<T> receipt : listReceipts(j)) {
            if (receipt.pending) {
                return true;
            }
        }
        return false;
    }

    public final boolean isActive(long j) {
        Long l = this.currentId;
        return l != null && l.longValue() == j && !this.receipts.isEmpty();
    }
}
