/*
 * Sends one-way calls through an IBinder. newParcel starts a Parcel with the fixed interface
 * descriptor, the caller writes the arguments, and transact sends it with code i and then recycles
 * it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class SplitInstallBinder implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public SplitInstallBinder(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.play.core.splitinstall.protocol.ISplitInstallService";
    }

    public final Parcel newParcel() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    // Flag 1 makes this a one-way call without a reply parcel.
    public final void transact(int i, Parcel parcel) throws RemoteException {
        try {
            this.binder.transact(i, parcel, null, 1);
        } finally {
            // The parcel is recycled even if transact throws, so it must not be used after this
            // call.
            parcel.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
