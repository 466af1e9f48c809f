/*
 * Binder client proxy for the IGmsCallbacks descriptor. Only onPostInitComplete sends anything: it
 * writes status, binder and bundle into a request parcel and makes transaction 1. The other two
 * methods execute throw null, which throws NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzj;

public final class GmsCallbacksProxy extends RemoteProxy implements GmsCallbacks {

    public GmsCallbacksProxy(IBinder proxy) {
        super(proxy, "com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    public final void onBundleResult(int status, Bundle bundle) throws RemoteException {
        throw null;
    }

    @Override
    public final void onCallbackResult(int status, IBinder binder, zzj info) throws RemoteException {
        throw null;
    }

    @Override
    public final void onPostInitComplete(int status, IBinder binder, Bundle bundle) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeInt(status);
        data.writeStrongBinder(binder);
        // The writes go in the order the receiving side reads them: int, binder, bundle.
        ParcelHelper.writeBundle(data, bundle);
        transactAndReadException(1, data);
    }
}
