package com.alibaba.android.dingtalk.common.base.face;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): one detected face: its box (x0, y0, x1, y1), detection score,
 * sharpness (definition), pose (cosTheta), estimated maximum age and anti-spoofing label and score,
 * and its landmark points (null when the model gives none).
 * Parcelable, as the smart album stores it.
 */
public class FaceBox implements Parcelable {

    public int[] box;
    public float score;
    public float definition;
    public float cosTheta;
    public int maxAge;
    public int fasLabel;
    public float fasScore;
    public Point[] landmark;

    public FaceBox() {
    }

    protected FaceBox(Parcel in) {
        box = in.createIntArray();
        score = in.readFloat();
        definition = in.readFloat();
        cosTheta = in.readFloat();
        maxAge = in.readInt();
        fasLabel = in.readInt();
        fasScore = in.readFloat();
        landmark = in.createTypedArray(Point.CREATOR);
    }

    public int left() {
        return null != box && box.length == 4 ? box[0] : 0;
    }

    public int top() {
        return null != box && box.length == 4 ? box[1] : 0;
    }

    public int right() {
        return null != box && box.length == 4 ? box[2] : 0;
    }

    public int bottom() {
        return null != box && box.length == 4 ? box[3] : 0;
    }

    public int width() {
        return right() - left();
    }

    public int height() {
        return bottom() - top();
    }

    /** The box as a Rect (left, top, right, bottom). */
    public Rect transform2Rect() {
        return new Rect(left(), top(), right(), bottom());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(box);
        dest.writeFloat(score);
        dest.writeFloat(definition);
        dest.writeFloat(cosTheta);
        dest.writeInt(maxAge);
        dest.writeInt(fasLabel);
        dest.writeFloat(fasScore);
        dest.writeTypedArray(landmark, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceBox> CREATOR = new Creator<FaceBox>() {
        @Override
        public FaceBox createFromParcel(Parcel in) {
            return new FaceBox(in);
        }

        @Override
        public FaceBox[] newArray(int size) {
            return new FaceBox[size];
        }
    };
}
