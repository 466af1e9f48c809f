/*
 * Parcelable holder that carries one value across a binder call together with its Class. The class
 * is written first so the reading side can pick a class loader before it reads the value.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public class IpcResult<T> implements Parcelable {
    private T value;
    /**
     * May be null. It is used only to choose the loader in readFromParcel.
     */
    private Class clazzType;

    public IpcResult() {
    }

    public IpcResult(T value, Class clazz) {
        this.value = value;
        clazzType = clazz;
    }

    public IpcResult(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<IpcResult> CREATOR = new Creator<IpcResult>() {
        @Override
        public IpcResult createFromParcel(Parcel in) {
            return new IpcResult(in);
        }

        @Override
        public IpcResult[] newArray(int size) {
            return new IpcResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class must be written before the value, matching the read order in readFromParcel.
        dest.writeSerializable(clazzType);
        dest.writeValue(value);
    }

    public void readFromParcel(Parcel parcel) {
        clazzType = (Class) parcel.readSerializable();
        // With no class written, readValue is given a null loader.
        value = (T) parcel.readValue(clazzType != null ? clazzType.getClassLoader() : null);
    }

    public T getValue() {
        return value;
    }
}
