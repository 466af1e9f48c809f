/*
 * Client-side proxy that marshals calls to a remote binder using the
 * com.google.android.gms.dynamite.IDynamiteLoaderV2 interface token. Each call writes the token,
 * then the context wrapper, module id, minimum client version and extra wrapper in that order. It
 * sends the parcel with a transaction code and turns the binder in the reply into an
 * IObjectWrapper. The two methods write the same arguments and differ only in their transaction
 * code, 2 or 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class DynamiteLoaderProxy extends BaseBinderProxy implements IInterface {
   public DynamiteLoaderProxy(IBinder binder) {
      super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
   }

   public final IObjectWrapper loadModule(IObjectWrapper context, String moduleId, int minClientVersion, IObjectWrapper extra) throws RemoteException {
      Parcel parcel = this.obtainAndWriteInterfaceToken();
      ParcelHelper.writeStrongInterface(parcel, context);
      parcel.writeString(moduleId);
      parcel.writeInt(minClientVersion);
      ParcelHelper.writeStrongInterface(parcel, extra);
      parcel = this.transactForReply(2, parcel);
      // A null binder in the reply yields a null IObjectWrapper, because the AIDL stub's
      // asInterface returns null for null.
      IObjectWrapper objectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
      // The parcel here is the reply returned by transactForReply; it is recycled only after the
      // binder has been read from it.
      parcel.recycle();
      return objectWrapper;
   }

   public final IObjectWrapper loadModuleV2(IObjectWrapper context, String moduleId, int minClientVersion, IObjectWrapper extra) throws RemoteException {
      Parcel parcel = this.obtainAndWriteInterfaceToken();
      ParcelHelper.writeStrongInterface(parcel, context);
      parcel.writeString(moduleId);
      parcel.writeInt(minClientVersion);
      ParcelHelper.writeStrongInterface(parcel, extra);
      parcel = this.transactForReply(3, parcel);
      IObjectWrapper objectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
      parcel.recycle();
      return objectWrapper;
   }
}
