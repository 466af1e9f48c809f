package cn.dalrinia.mobile.android.base.download;

import android.annotation.NonNull;
import unnamed.Unreachable;

public final class DestinationLabelKt {
    /** Builds a stable text label for a download destination. */
    @NonNull
    public static final String toLabel(@NonNull DownloadDestination destination) {
        // Null and empty subDirectory both give "app-private:"; "exports" gives
        // "app-private:exports".
        if (destination instanceof DownloadDestination.AppPrivateDestination) {
            String subDirectory = ((DownloadDestination.AppPrivateDestination) destination).subDirectory;
            return "app-private:".concat(subDirectory == null ? "" : subDirectory);
        }
        // Matches by type, because these classes keep identity equality.
        if (destination instanceof DownloadDestination.PublicDownloadsDestination) {
            return "public-downloads:";
        }
        if (destination instanceof DownloadDestination.PublicMediaDestination) {
            return "public-media:";
        }
        // Any other destination ends here.
        Unreachable.fail();
        return null;
    }
}
