/*
 * Holds a Bitmap together with the budget reservation that counts its bytes, so that one close
 * frees both.
 */
package cn.dalrinia.mobile.android.base.imageviewer;

import android.graphics.Bitmap;

import android.annotation.NonNull;

/** Bitmap paired with the budget reservation that accounts for it. */
public final class DecodedOverview implements AutoCloseable {
    @NonNull
    public final Bitmap bitmap;

    @NonNull
    public final QWImageDecodeBudget.Reservation reservation;

    public DecodedOverview(@NonNull Bitmap bitmap, @NonNull QWImageDecodeBudget.Reservation reservation) {
        this.bitmap=bitmap;
        this.reservation = reservation;
    }

    @NonNull
    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The reservation is closed even when the bitmap was already recycled; Reservation.close
     * ignores repeat calls, so closing twice does no harm.
     */
    @Override
    public void close() {
        if (!this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.reservation.close();
    }

    /**
     * Returns true without any change when the reservation is already in that pool, and false when
     * it is closed or the target pool lacks room.
     */
    public final boolean moveTo(@NonNull QWImageDecodeBudget.Pool pool) {
        return this.reservation.moveTo(pool);
    }
}
