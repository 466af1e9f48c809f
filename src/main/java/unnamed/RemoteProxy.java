/*
 * Sends Binder transactions to one remote object under a fixed interface descriptor. Callers take
 * a parcel from newRequestParcel, which already carries the descriptor token, fill it, and pass it
 * to one of the three send methods, each of which recycles that request parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder iBinder, String str) {
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel newRequestParcel() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    /**
     * Waits for the reply only to rethrow any remote exception it carries; both parcels are
     * recycled even when that throws.
     */
    public final void transactAndReadException(int i, Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, parcelObtain, 0);
            parcelObtain.readException();
        } finally {
            parcel.recycle();
            parcelObtain.recycle();
        }
    }

    /**
     * Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call does not wait.
     */
    public final void transactOneway(int i, Parcel parcel) throws RemoteException {
        try {
            this.remote.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The caller must read and recycle the returned reply; it is recycled here only if a
     * RuntimeException escapes.
     */
    public final Parcel transactForReply(int i, Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, parcelObtain, 0);
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
