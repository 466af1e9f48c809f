/*
 * Client side of a Binder interface identified by one descriptor string. asInterface returns the
 * local implementation when the binder lives in this process and otherwise wraps it in Proxy.
 * Proxy's getOpenId marshals three strings under transaction code 1 and reads back one string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenID extends IInterface {
  public static abstract class Stub extends Binder implements IOpenID {
    public static IOpenID asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      // queryLocalInterface is non-null only for a binder in the same process, which then takes no
      // IPC; a null binder gives null above.
      IInterface iInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
      if (iInterface != null && iInterface instanceof IOpenID)
        return (IOpenID)iInterface; 
      return new Proxy(binder);
    }
    
    public static class Proxy implements IOpenID {
      public IBinder remote;
      
      public Proxy(IBinder remote) {
        this.remote = remote;
      }
      
      @Override
      public IBinder asBinder() {
        return this.remote;
      }
      
      public String getOpenId(String first, String second, String third) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          // The token and the three strings must be written in the order the service reads them.
          parcel1.writeInterfaceToken("com.heytap.openid.IOpenID");
          parcel1.writeString(first);
          parcel1.writeString(second);
          parcel1.writeString(third);
          this.remote.transact(1, parcel1, parcel2, 0);
          // readException rethrows an exception reported by the remote side before the reply
          // string is read; the finally block recycles both parcels either way.
          parcel2.readException();
          return parcel2.readString();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
    }
  }
}
