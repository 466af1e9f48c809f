/*
 * Runs the inherited compression, then sends the resulting image's path as the single result
 * through the owning gallery fragment's context. It then marks that fragment's activity RESULT_OK
 * and closes it.
 */
package com.taobao.taopai.business.image.album.fragment;

import android.app.Activity;
import android.content.Context;

import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.image.task.CompressTask;
import com.taobao.taopai.business.image.util.Utils;

public class CompressFinishTask extends CompressTask {

    public final UnityGalleryFragment fragment;

    public CompressFinishTask(UnityGalleryFragment fragment,Context context) {
        super(context);
        this.fragment=fragment;
    }

    @Override
    public void onPostExecute(Image results) {
        super.onPostExecute(results);
        Utils.sendSingleResult(fragment.getContext(), results.getPath());
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
