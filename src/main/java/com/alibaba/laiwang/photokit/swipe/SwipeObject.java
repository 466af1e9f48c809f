package com.alibaba.laiwang.photokit.swipe;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where one item's view stands on screen: its key, its shown size and its center in screen
 * pixels (SwipeUtils.createSwipeObject fills it). It travels in an intent under
 * Constant.swipeObjectExtra / swipeObjectsExtra, so the opened page can animate from that spot.
 */
public class SwipeObject implements Parcelable {
    public long id;
    public int width;
    public int height;
    public float centerX;
    public float centerY;

    public SwipeObject() {
    }

    public SwipeObject(Parcel in) {
        id = in.readLong();
        width = in.readInt();
        height = in.readInt();
        centerX = in.readFloat();
        centerY = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(centerX);
        dest.writeFloat(centerY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SwipeObject> CREATOR = new Creator<SwipeObject>() {
        @Override
        public SwipeObject createFromParcel(Parcel in) {
            return new SwipeObject(in);
        }

        @Override
        public SwipeObject[] newArray(int size) {
            return new SwipeObject[size];
        }
    };
}
