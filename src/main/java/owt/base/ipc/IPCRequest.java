/*
 * Carries one method call across processes: the declaring class name, a string describing the
 * method, a service id and the call's arguments. The sending side builds it with obtain and keeps
 * the raw Method and arguments. The context's serializers turn them into parcelable values only
 * inside writeToParcel. The receiving side rebuilds it from the Parcel holding only the serialized
 * arguments, and loadArguments converts them back once the caller has resolved the target Method.
 */
package owt.base.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Method;

public class IPCRequest implements Parcelable {
    private IPCContext mIPCContext;

    private Method mMethod;

    private Object[] mArgsRaw;

    private Object[] mArgsSerialized;

    private String mClassName;

    private String mMethodName;

    private String mServiceId;

    private IPCRequest(IPCContext ipcContext, Class aClass, Method method, String serviceId, Object[] args) {
        this.mIPCContext = ipcContext;
        mClassName = aClass.getName();
        // Stored as the serializers' key for the method, its name plus each parameter type such as
        // foo,int, so the receiver can pick the right overload by this text.
        mMethodName = ipcContext.getSerializers().serializeMethod(method);
        mServiceId = serviceId;
        mMethod = method;
        mArgsRaw = args;
    }

    public IPCRequest(Parcel parcel) {
        mClassName = parcel.readString();
        mMethodName = parcel.readString();
        mServiceId = parcel.readString();
        ClassLoader classLoader = getClass().getClassLoader();
        int argLen = parcel.readInt();
        // With a count of 0 the array stays null, and loadArguments then yields null rather than
        // an empty array.
        if (argLen > 0) {
            mArgsSerialized = new Object[argLen];
            for (int i = 0; i < argLen; i++) {
                mArgsSerialized[i] = parcel.readValue(classLoader);
            }
        }
    }

    public static IPCRequest obtain(IPCContext ipcContext, Class aClass, Method method, String serviceId, Object[] args) {
        return new IPCRequest(ipcContext, aClass, method, serviceId, args);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getDesc() {
        // Joins class name, method key and service id with '#', so the same method on different
        // services gives different strings.
        return mClassName + "#" + mMethodName + "#" + mServiceId;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public Object[] loadArguments(IPCContext ipcContext, Method method) {
        return ipcContext.getSerializers().deserializeMethodArguments(method, mArgsSerialized);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mClassName);
        dest.writeString(mMethodName);
        dest.writeString(mServiceId);
        // Field order here must match the Parcel constructor exactly. The count comes from the raw
        // arguments, and the serializers return one value per raw argument, so the count and the
        // values written agree. This step needs the context and Method that only obtain sets.
        int argsLen = mArgsRaw == null ? 0 : mArgsRaw.length;
        dest.writeInt(argsLen);
        Object[] serializedArgs = mIPCContext.getSerializers().serializeMethodArguments(mMethod, mArgsRaw);
        if (serializedArgs != null) {
            for (Object arg : serializedArgs) {
                dest.writeValue(arg);
            }
        }
    }

    public static final Creator<IPCRequest> CREATOR = new Creator<IPCRequest>() {
        @Override
        public IPCRequest createFromParcel(Parcel source) {
            return new IPCRequest(source);
        }

        @Override
        public IPCRequest[] newArray(int size) {
            return new IPCRequest[size];
        }
    };
}
