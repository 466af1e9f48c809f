package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface returning an IObjectWrapper and an int code. Either call may throw
 * RemoteException.
 */
public interface ViewWrapperDelegate extends IInterface {
    IObjectWrapper getObjectWrapper() throws RemoteException;

    int getCode() throws RemoteException;
}
