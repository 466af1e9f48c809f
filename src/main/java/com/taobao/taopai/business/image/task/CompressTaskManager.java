/*
 * Compresses a list of MediaImages in parallel and reports them once, as a single sorted list,
 * while a progress dialog is shown. Each image gets its list index as its sequence before its
 * CompressTask starts on the shared thread pool. Results are collected in onPostExecute on the
 * main thread under mLock. The callback fires when the number of results reaches the list size.
 */
package com.taobao.taopai.business.image.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.view.ProgressDialog;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.image.util.Collections;

import java.util.ArrayList;
import java.util.List;

public class CompressTaskManager {

    public Object mLock = new Object();
    public Context mContext;
    public ProgressDialog mProgressDialog;

    public CompressTaskManager(Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(context);
    }

    /**
     * Dismisses only when the dialog exists and is currently showing.
     */
    public final void hideProgressDialog() {
        Dialog dialog = mProgressDialog;
        if (dialog != null && dialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }




    public void compressImages(List<MediaImage> mediaImages, final CompressCallback callback) {
        // An empty list returns at once: no dialog is shown and the callback is not called.
        if (Collections.isEmpty(mediaImages)) return;
        final List<Image> results = new ArrayList<>();
        mProgressDialog.show();

        for (int i = 0, count = mediaImages.size(); i < mediaImages.size(); i++) {
            MediaImage mediaImage = mediaImages.get(i);
        //添加压缩图片的顺序
        mediaImage.setSequence(i);
            new CompressTask(mContext) {
                @Override
                public void onPostExecute(Image image) {
                    super.onPostExecute(image);
                    synchronized (mLock) {
                        results.add(image);
                        if (results.size() == count) {
                            // Tasks can finish in any order, so results are put into Image's
                            // natural order before delivery.
                            java.util.Collections.sort(results);
                            callback.onImagesReady(results);

                            // 隐藏进度对话框
                            if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                                hideProgressDialog();
                            }
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,mediaImage);
        }
    }

    public interface CompressCallback {
        void onImagesReady(List<Image> results);
    }
}
