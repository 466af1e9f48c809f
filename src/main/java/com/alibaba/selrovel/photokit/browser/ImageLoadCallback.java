/*
 * Receives the local URL of an encrypted photo's thumbnail, draws it into a grid cell, and then
 * sets up the cell's checkbox for the owning adapter's select mode. Before drawing, it compares
 * the image view's tag with the message id. A result that arrives after the cell was rebound to
 * another message is therefore dropped.
 */
package com.alibaba.selrovel.photokit.browser;

import com.alibaba.laiwang.photokit.browser.BasePictureListAdapter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Message;

import unnamed.PhotoMessagePair;
import unnamed.ResultCallback;

public class ImageLoadCallback implements ResultCallback<String> {

    /**
     * The cell that shows the image; bindHolder passes the same holder here and in holder.
     */
    public final BasePictureListAdapter.PhotoItemHolder imageHolder;
    public final Message message;
    public final PhotoMessagePair pair;
    public final BasePictureListAdapter.PhotoItemHolder holder;
    public final SelectablePictureListAdapter owner;

    public ImageLoadCallback(SelectablePictureListAdapter owner, BasePictureListAdapter.PhotoItemHolder imageHolder, Message message, PhotoMessagePair pair, BasePictureListAdapter.PhotoItemHolder holder) {
        this.owner = owner;
        this.imageHolder = imageHolder;
        this.message = message;
        this.pair = pair;
        this.holder = holder;
    }

    @Override
    public void onProgress(String s, int i) {
        // Do nothing.
    }

    @Override
    public void onSuccess(String localUrl) {
        if (imageHolder != null) {
            Object tag = imageHolder.imageView.getTag();
            // bindHolder tags the image view with the message id before requesting the URL. A
            // recycled cell that holds another id, or has no Long tag, fails this test and is left
            // alone.
            if (tag instanceof Long && ((Long) tag).longValue() == message.messageId()) {
                ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

                // A non-empty path uses the longer overload with the same fixed options the
                // adapters use for thumbnails; an empty path falls back to the three-argument
                // form.
                if (!TextUtils.isEmpty(localUrl)) {
                    imageMagician.setImageDrawable(imageHolder.imageView, localUrl, null, 5, true, false, null, null);
                } else {
                    imageMagician.setImageDrawable(imageHolder.imageView, localUrl, null);
                }

                // The checkbox is only set up once the image arrives, and it reflects selectedIds
                // at that moment.
                if (owner.selectMode) {
                    boolean isChecked = owner.selectedIds.contains(pair.getPhotoObject().id);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setEnabled(true);
                    holder.checkBox.setChecked(isChecked);
                    holder.checkBox.setOnClickListener(new CheckboxClickListener(this));

                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onException(String s, String s1) {

    }
}
