package com.alibaba.android.dingtalkbase.models.dos.space;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FieldKey;

/**
 * A space (cloud drive) file a message carries: where it is stored, what it is and the signed URL
 * its preview loads from. Read from the message extension by the field keys.
 */
public class SpaceDo implements Parcelable {

    @FieldKey("spaceId")
    public String spaceId;

    @FieldKey("fileId")
    public String fileId;

    @FieldKey("fileName")
    public String fileName;

    @FieldKey("fileType")
    public String fileType;

    /** "in_check" while the content check runs, "check_deny" when it failed. */
    @FieldKey("fileContentCheckStatus")
    public String fileContentCheckStatus;

    @FieldKey("picAuthUrl")
    public String picAuthUrl;

    public SpaceDo() {
    }

    protected SpaceDo(Parcel in) {
        spaceId = in.readString();
        fileId = in.readString();
        fileName = in.readString();
        fileType = in.readString();
        fileContentCheckStatus = in.readString();
        picAuthUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeString(fileContentCheckStatus);
        dest.writeString(picAuthUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpaceDo> CREATOR = new Creator<SpaceDo>() {
        @Override
        public SpaceDo createFromParcel(Parcel in) {
            return new SpaceDo(in);
        }

        @Override
        public SpaceDo[] newArray(int size) {
            return new SpaceDo[size];
        }
    };
}
