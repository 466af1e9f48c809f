/*
 * Holds the outcome of one remote call: either a return value paired with its Method, or an error
 * code with the full stack trace text of a Throwable. On the sender, writeToParcel has the
 * serializers convert the return value. The receiver reads back the code and the message, and
 * reads a value only when the message is empty. loadResponse then turns the serialized value back
 * into the method's return type.
 */
package owt.base.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

import owt.base.utils.StringUtils;

public class IPCResponse implements Parcelable {
    private IPCContext mIPCContext;

    private Object mResponseRaw;

    private Object mResponseSerialized;

    private int mErrorCode;

    private String mExceptionMsg;

    private Method mMethod;

    private IPCResponse(IPCContext ipcContext, Method method, Object response) {
        this.mIPCContext = ipcContext;
        mMethod = method;
        mResponseRaw = response;
    }

    private IPCResponse(IPCContext ipcContext, int errorCode, Throwable t) {
        this.mIPCContext = ipcContext;
        StringWriter stringWriter = new StringWriter();
        // Captures the whole stack trace as text, since the Throwable itself is not sent; t must
        // not be null.
        t.printStackTrace(new PrintWriter(stringWriter));
        mErrorCode = errorCode;
        mExceptionMsg = stringWriter.toString();
    }

    public IPCResponse(Parcel parcel) {
        mErrorCode = parcel.readInt();
        mExceptionMsg = parcel.readString();
        // A non-empty message marks an error response, and the writer sent no value after it, so
        // reading one here would run past the data.
        if (StringUtils.isEmpty(mExceptionMsg)) {
            mResponseSerialized = parcel.readValue(getClass().getClassLoader());
        }
    }

    public static IPCResponse obtain(IPCContext ipcContext, Method method, Object response) {
        return new IPCResponse(ipcContext, method, response);
    }

    public static IPCResponse obtain(IPCContext ipcContext, int errorCode, Throwable t) {
        return new IPCResponse(ipcContext, errorCode, t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getExceptionMsg() {
        return mExceptionMsg;
    }

    public Object loadResponse(IPCContext ipcContext, Method method) {
        return ipcContext.getSerializers().deserializeMethodResponse(method, mResponseSerialized);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mErrorCode);
        dest.writeString(mExceptionMsg);
        // A success response leaves the message unset, so the serialized value follows; an error
        // response ends after the message. The error code is written in both cases, 0 when never
        // set.
        if (StringUtils.isEmpty(mExceptionMsg)) {
            Object serialized = mIPCContext.getSerializers().serializeMethodResponse(mMethod, mResponseRaw);
            dest.writeValue(serialized);
        }
    }

    public static final Creator<IPCResponse> CREATOR = new Creator<IPCResponse>() {
        @Override
        public IPCResponse createFromParcel(Parcel source) {
            return new IPCResponse(source);
        }

        @Override
        public IPCResponse[] newArray(int size) {
            return new IPCResponse[size];
        }
    };
}
