package com.alibaba.android.dingtalkim.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One recipient picked for a forwarded message: a group conversation (its data a
 * DingtalkConversation) or a contact (a UserIdentityObject), under an id. Parcelable, as the
 * recipient views pass their selection to each other in a broadcast.
 */
public class MessageRecipientDataObject implements Parcelable {

    public enum MessageDataType {
        GROUP_CONVERSATION,
        CONTACT
    }

    private String id;
    private MessageDataType dataType;
    private Serializable data;

    public MessageRecipientDataObject(String id, MessageDataType dataType, Serializable data) {
        this.id = id;
        this.dataType = dataType;
        this.data = data;
    }

    protected MessageRecipientDataObject(Parcel in) {
        id = in.readString();
        String type = in.readString();
        dataType = type != null ? MessageDataType.valueOf(type) : null;
        data = in.readSerializable();
    }

    public String getId() {
        return id;
    }

    public MessageDataType getDataType() {
        return dataType;
    }

    public Serializable getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(dataType != null ? dataType.name() : null);
        dest.writeSerializable(data);
    }

    public static final Creator<MessageRecipientDataObject> CREATOR = new Creator<MessageRecipientDataObject>() {
        @Override
        public MessageRecipientDataObject createFromParcel(Parcel in) {
            return new MessageRecipientDataObject(in);
        }

        @Override
        public MessageRecipientDataObject[] newArray(int size) {
            return new MessageRecipientDataObject[size];
        }
    };
}
