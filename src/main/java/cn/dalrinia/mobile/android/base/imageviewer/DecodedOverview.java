package cn.dalrinia.mobile.android.base.imageviewer;

import android.graphics.Bitmap;

import unnamed.NonNull3;

/** Bitmap paired with the budget reservation that accounts for it. */
public final class DecodedOverview implements AutoCloseable {
    @NonNull3
    public final Bitmap bitmap;

    @NonNull3
    public final QWImageDecodeBudget.Reservation reservation;

    public DecodedOverview(@NonNull3 Bitmap bitmap, @NonNull3 QWImageDecodeBudget.Reservation reservation) {
        this.bitmap=bitmap;
        this.reservation = reservation;
    }

    @NonNull3
    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Recycles the bitmap unless it is already recycled. Reservation.close is idempotent, so
     * repeated close is harmless.
     */
    @Override
    public void close() {
        if (!this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.reservation.close();
    }

    public final boolean moveTo(@NonNull3 QWImageDecodeBudget.Pool pool) {
        // Returns false when the target pool lacks room or the reservation is closed. The
        // reservation then stays where it was.
        return this.reservation.moveTo(pool);
    }
}
