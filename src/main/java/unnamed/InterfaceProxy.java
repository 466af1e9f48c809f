/*
 * Client-side Binder helper: createRequest starts a Parcel with the interface token, and transact
 * sends it synchronously and returns the checked reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceProxy implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public InterfaceProxy(IBinder iBinder, String str) {
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public final Parcel createRequest() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    /**
     * The request parcel is always recycled, so callers must not reuse it, and the caller owns and
     * recycles the returned reply. Runtime exceptions written by the remote side are rethrown by
     * readException after the reply is recycled.
     */
    public final Parcel transact(int i, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
