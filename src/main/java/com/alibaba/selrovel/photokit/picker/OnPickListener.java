package com.alibaba.selrovel.photokit.picker;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.List;

import android.annotation.NonNull;

public interface OnPickListener {

    void onItemPicked(ImageItem item);

    /**
     * Both lists and pickMode are declared NonNull, so implementations may use them without
     * null checks.
     */
    void onPickFinished(
            @NonNull List<ImageItem> selectedItems,
            @NonNull List<ImageItem> originItems,
            int mode,
            @NonNull PickMode pickMode);

    void onPickCancelled();

    /**
     * The picker's smart album entry (or its new-user guide) was tapped: the host opens the smart
     * album.
     */
    void onSmartAlbumClick();

    enum PickMode {
        UNKNOWN(-1), Preview(0), Pick(1);

        int code;

        PickMode(int code) {
            this.code = code;
        }

        /**
         * Unknown codes map to UNKNOWN instead of throwing. getCode returns -1, 0 or 1, so codes
         * round-trip.
         */
        public static PickMode getMode(int code) {
            switch (code) {
                case 0:
                    return Preview;
                case 1:
                    return Pick;
                default:
                    return UNKNOWN;
            }
        }

        public int getCode() {
            return code;
        }
    }
}
