/*
 * Keeps a list's scroll position across a rebuild. findAnchor records which row is at the viewport
 * top and how far it is offset, and restoreScroll later turns that anchor into a new scroll value
 * from the rebuilt rows' positions. RowKey is what ties a row before the rebuild to the same row
 * after it.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import java.util.List;
import java.util.Objects;

/**
 * 列表重建前后保留滚动位置的锚点策略。
 */
public final class ScrollAnchors {

    /**
     * 返回第一个与视口相交的行及其相对视口顶部的偏移；没有可见行时返回 null。
     */
    public static Anchor findAnchor(List<RowSpan> rows, int clampedTop, int clampedVisibleHeight) {
        for (RowSpan row : rows) {
            // The comparisons are strict, so a row whose bottom equals clampedTop is not visible.
            // For example, with clampedTop 100, a row spanning 80..180 gives offset -20.
            if (row.bottom > clampedTop && row.top < clampedTop + clampedVisibleHeight) {
                return new Anchor(row.key, row.top - clampedTop);
            }
        }
        return null;
    }

    /**
     * 按锚点恢复滚动位置；找不到锚点行时回到第一行顶部，没有行或没有锚点时返回 0。
     */
    public static int restoreScroll(List<RowSpan> rows, Anchor anchor) {
        if (anchor == null || rows.isEmpty()) {
            return 0;
        }
        for (RowSpan row : rows) {
            if (row.key.equals(anchor.key)) {
                // This keeps the same offset as before. If that row now starts at 300 with offset
                // -20, the scroll becomes 320; the result is never below 0.
                return Math.max(0, row.top - anchor.offset);
            }
        }
        return Math.max(0, rows.get(0).top);
    }

    public static final class RowKey {
        public final String id;
        public final String scheduledAt;
        public final String key;

        public RowKey(String id, String scheduledAt) {
            this.id = id;
            this.scheduledAt = scheduledAt;
            // The length prefix keeps keys from colliding. For example, id "ab" with scheduledAt
            // "c" gives "2:abc", while id "a" with "bc" gives "1:abc".
            this.key = scheduledAt == null ? id : id.length() + ":" + id + scheduledAt;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof RowKey)) {
                return false;
            }
            RowKey rowKey = (RowKey) other;
            // Also requires both keys to have a scheduledAt or both to lack one. Then a plain id
            // that looks like "2:abc" never equals an id-plus-time key. hashCode includes the same
            // flag.
            return (scheduledAt == null) == (rowKey.scheduledAt == null) && Objects.equals(key, rowKey.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, scheduledAt == null);
        }
    }

    public static final class RowSpan {
        public final RowKey key;
        public final int top;
        public final int bottom;

        public RowSpan(RowKey key, int top, int bottom) {
            this.key = key;
            this.top = top;
            this.bottom = bottom;
        }
    }

    public static final class Anchor {
        public final RowKey key;
        public final int offset;

        public Anchor(RowKey key, int offset) {
            this.key = key;
            this.offset = offset;
        }
    }
}
