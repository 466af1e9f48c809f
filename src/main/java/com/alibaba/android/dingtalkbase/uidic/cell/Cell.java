/*
 * Contract for a view bound to a CellModel through setModel and getModel. DividerAlign maps stored
 * ints (0 parent, 1 header, 2 content) back to constants. fromValue scans the values in order and
 * falls back to AlignParent for any unknown int, e.g. 5 yields AlignParent.
 */
package com.alibaba.android.dingtalkbase.uidic.cell;

public interface Cell {
    public enum DividerAlign {
        AlignParent(0),
        AlignHeader(1),
        AlignContent(2);
        private final int value;

        DividerAlign(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

        public static DividerAlign fromValue(int value) {
            for (DividerAlign s : DividerAlign.values()) {
                if (s.typeValue() == value) {
                    return s;
                }
            }
            return DividerAlign.AlignParent;
        }
    }

    public abstract void setModel(CellModel model);
    public CellModel getModel();
}
