/*
 * Binder interface for fetching an open identifier from a remote service. Stub.asInterface returns
 * the in-process implementation when the binder offers one, and otherwise wraps the binder in
 * Proxy2, which marshals each call into parcels.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface {

    abstract class Stub extends Binder implements OpenIdService {

        public static OpenIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A null binder yields null; a local object that is not an OpenIdService falls through
            // to the proxy.
            IInterface iInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iInterface != null && iInterface instanceof OpenIdService)
                return (OpenIdService) iInterface;
           return new Proxy2(binder);
        }
        public static class Proxy2 implements OpenIdService {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getOpenId(String str1, String str2, String pkg) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.heytap.openid.IOpenID");
                    obtain.writeString(str1);
                    obtain.writeString(str2);
                    obtain.writeString(pkg);
                    // Sends transaction code 1 with the three strings in this order and flags 0
                    // for a blocking call; readException rethrows a remote failure before the
                    // result string is read, and both parcels are recycled even when that throws.
                    remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

        }
    }

}
