/*
 * Keeps a set of inclusive integer intervals in a list that addRange holds in ascending order,
 * fusing each new interval with every stored interval it overlaps or touches end to end. The
 * static helpers overlaps, isAdjacentOrOverlapping and merge hold the interval arithmetic that
 * addRange and the queries rely on. contains and overlapsAny scan the list linearly. addAll
 * replays another instance's spans through addRange, so the same fusing applies to them.
 */
package com.alibaba.android.mozisdk.utils;

import java.util.LinkedList;
import java.util.List;

public class ChangeRange {
    /**
     * addRange keeps this ascending and free of touching neighbours only as long as every change
     * goes through it.
     */
    public List<Span> ranges = new LinkedList<Span>();

    public ChangeRange() {

    }

    /**
     * Ends are inclusive, so (1,3) and (3,5) overlap while (1,3) and (4,5) do not; the four checks
     * test whether either span's start or end falls inside the other.
     */
    public static boolean overlaps(Span s1, Span s2) {
        if (s2.start >= s1.start && s2.start <= s1.end) {
            return true;
        }
        if (s2.end >= s1.start && s2.end <= s1.end) {
            return true;
        }
        if (s1.start >= s2.start && s1.start <= s2.end) {
            return true;
        }
        if (s1.end >= s2.start && s1.end <= s2.end) {
            return true;
        }
        return false;
    }

    /**
     * Works like overlaps but widens each bound by one, so (1,3) and (4,5) count as touching and
     * are fused into (1,5).
     */
    public static boolean isAdjacentOrOverlapping(Span s1, Span s2) {
        if (s2.start >= s1.start - 1 && s2.start <= s1.end + 1) {
            return true;
        }
        if (s2.end >= s1.start - 1 && s2.end <= s1.end + 1) {
            return true;
        }
        if (s1.start >= s2.start - 1 && s1.start <= s2.end + 1) {
            return true;
        }
        if (s1.end >= s2.start - 1 && s1.end <= s2.end + 1) {
            return true;
        }
        return false;
    }

    /**
     * Grows to in place to the smallest span covering both; from is not changed.
     */
    public static void merge(Span from, Span to) {
        to.start = Math.min(from.start, to.start);
        to.end = Math.max(from.end, to.end);
    }

    public void addIndex(int i) {
        addRange(i, i);
    }

    /**
     * Walks the sorted list once. The first stored span that touches the new one absorbs it and
     * becomes the survivor; each later touching span is folded into the survivor and removed, and
     * i steps back so the next element is not skipped. Example: with (1,3),(7,9), adding (4,6)
     * widens (1,3) to (1,6), then (7,9) touches that, leaving a single (1,9).
     */
    public void addRange(int startIndex, int endIndex) {
        RuntimeCheck.checkCondition(startIndex <= endIndex, "add range " +
                "startIndex(" + startIndex + ") < endIndex(" + endIndex + ")");


        Span newSpan = new Span(startIndex, endIndex);
        boolean merged = false;
        int insertIndex = -1;
        for (int i = 0; i < ranges.size(); i++) {
            Span s = ranges.get(i);
            if (isAdjacentOrOverlapping(newSpan, s)) {
                if (!merged) {
                    // the first touching range absorbs the new one and collects any later ones
                    merge(newSpan, s);
                    merged = true;
                    newSpan = s;
                } else {
                    merge(s, newSpan);
                    ranges.remove(i);
                    i--;
                }
                continue;
            }

            // The list is sorted, so once a merge has happened the first span that does not touch
            // means no later span can touch either.
            if (merged) {
                break;
            }

            // The new span lies wholly before s, e.g. (1,2) before (5,8), so it takes s's position
            // to keep the order.
            if (newSpan.end < s.start) {
                insertIndex = i;
                break;
            }
        }

        if (merged) {
            return;
        }

        if (insertIndex >= 0) {
            ranges.add(insertIndex, new Span(startIndex, endIndex));
        } else {
            // Every stored span lies before the new one, so it goes at the end.
            ranges.add(new Span(startIndex, endIndex));
        }
    }


    /**
     * A null argument is ignored; each span goes through addRange, so it is fused with any current
     * span it touches.
     */
    public void addAll(ChangeRange changeRange) {
        if (null != changeRange) {
            for (Span range : changeRange.getRanges()) {
                addRange(range.start, range.end);
            }
        }
    }

    public void clear() {
        ranges.clear();
    }

    /**
     * Linear scan with both ends inclusive.
     */
    public boolean contains(int index) {
        for (Span span : getRanges()) {
            if (index >= span.start && index <= span.end) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the live list, so changes made by callers alter this set.
     */
    public List<Span> getRanges() {
        return ranges;
    }

    public boolean isNotEmpty() {
        return ranges.size() != 0;
    }

    /**
     * Inclusive test against each stored span; spans that only sit next to each other without
     * sharing an index do not count.
     */
    public boolean overlapsAny(Span span) {
        for (Span s : getRanges()) {
            if (overlaps(s, span)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ChangeRange{");
        sb.append(ranges);
        sb.append('}');
        return sb.toString();
    }

    public static class Span {
        public int start;
        public int end;

        public Span(int start, int end) {
            RuntimeCheck.checkCondition(start <= end, "Range startIndex <= endIndex " + start + ":" +
                    "" +
                    "" + end);
            this.start = start;
            this.end = end;
        }

        /**
         * Assigns both bounds directly; the start <= end condition is checked only in the
         * constructor.
         */
        public void set(int S, int E) {
            start = S;
            end = E;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("(").append(start).append(",").append(end).append(")");
            return sb.toString();
        }
    }
}
