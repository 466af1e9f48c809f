/*
 * Declares what the photo browser's host offers its pages: the current position, playback rate
 * control, the page items, the activity, per-position like state, messages, saving an image
 * through a result callback, and image paths or bitmaps by position.
 */
package com.alibaba.selrovel.photokit.browser;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;

import unnamed.ResultCallback15;

public interface PhotoBrowserCallback {
    int getCurrentPosition();

    float getPlaybackRate();

    void applyPlaybackRate(float rate);

    void onPlaybackRateChanged(float rate);

    ArrayList<PhotoBrowserFragment.PhotoPageItem> getPageItems();

    FragmentActivity getActivity();

    void setLikeStatus(int pos, boolean state);

    void setMessage(Message message, int pos);

    void saveImage(int pos, boolean gif, ResultCallback15<String> resultCallback);

    Object getTag();

    PhotoObject getPhotoObject();

    String getImagePath(int pos);

    Bitmap getBitmap(int pos);

}
