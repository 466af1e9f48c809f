/*
 * Passes a list of Bundles through a Binder in pages. In the same process, fromBinder reads the
 * list directly. Otherwise, fetchBundles keeps sending a start index, and onTransact answers with
 * as many bundles as fit, followed by an end marker.
 */
package unnamed;

import android.annotation.Nullable;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Keep;
import com.google.common.collect.ImmutableList;

import java.util.List;

@Keep
public final class IpcBundleBinder extends Binder {
    public static final int TRANSACT_GET_BUNDLES = 0;
    public static final int TRANSACT_HAS_MORE = 1;
    public static final int TRANSACT_END = 2;

    public final ImmutableList<Bundle> bundles;

    public IpcBundleBinder(List<Bundle> bundles) {
        // The copy fixes the list, so every page is cut from the same contents.
        this.bundles = ImmutableList.copyOf(bundles);
    }

    public static ImmutableList<Bundle> fromBinder(IBinder binder) {
        return binder instanceof IpcBundleBinder
                ? ((IpcBundleBinder) binder).bundles
                : IpcBundleBinder.fetchBundles(binder);
    }

    @WorkerThread
    public static ImmutableList<Bundle> fetchBundles(IBinder transactor) {
        boolean hasMore = true;
        int index = 0;
        ImmutableList.Builder builder = ImmutableList.builder();
        while (hasMore) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The start index lets each page resume after the bundles already received.
                data.writeInt(index);
                try {
                    transactor.transact(TRANSACT_HAS_MORE, data, reply, 0);
                } catch (RemoteException exception) {
                    throw new RuntimeException(exception);
                }
                do {
                    int marker = reply.readInt();
                    if (marker != TRANSACT_HAS_MORE) {
                        // a non-zero end marker means the reply was cut short and more remain
                        hasMore = marker != 0;
                        break;
                    }
                    Bundle bundle = reply.readBundle();
                    bundle.getClass();
                    builder.add(bundle);
                    index++;
                } while (true);
            } finally {
                // Both parcels are recycled even when the transaction or the parsing throws.
                reply.recycle();
                data.recycle();
            }
        }
        return builder.build();
    }

    @Override
    public boolean onTransact(int code, Parcel data, @Nullable Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACT_HAS_MORE) {
            if (reply == null) {
                return false;
            }
            int bundleCount = this.bundles.size();
            int index = data.readInt();
            while (index < bundleCount) {
                // Stops once the reply reaches BinderLimits.MAX_REPLY_SIZE. The check runs before
                // each write, so a page may overshoot by one bundle.
                if (reply.dataSize() >= BinderLimits.MAX_REPLY_SIZE) break;
                reply.writeInt(TRANSACT_HAS_MORE);
                reply.writeBundle(this.bundles.get(index));
                ++index;
            }
            // Suppose there are 5 bundles and the limit is reached after 3. The reply holds 3
            // entries and marker 2, and the next request starts at index 3 and ends with marker 0.
            int marker = index < bundleCount ? TRANSACT_END : 0;
            reply.writeInt(marker);
            return true;
        }
        // Other transaction codes fall back to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
    }
}
