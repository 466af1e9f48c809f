/*
 * Gallery screen where one tap picks a picture: the bottom bar is hidden and taps on the grid go
 * to onItemClick. The tapped image is then compressed on the thread pool by CompressFinishTask,
 * which returns its path and finishes the activity.
 */
package com.taobao.taopai.business.image.album.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.external.FlowUtils;

import android.annotation.Nullable;

public class UnityGalleryFragment extends BasicGalleryFragment implements AdapterView.OnItemClickListener {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        gridFragment.setItemClickListener(this);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into the grid adapter's image list.
        MediaImage image = gridFragment.getImage(position);
        FlowUtils.getOutputUri();
        // The tapped picture is compressed and returned as the single result.
        new CompressFinishTask(this, getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When either of the two request codes checked here comes back with RESULT_OK, RESULT_OK
        // is passed up and this activity closes.
        if (resultCode == Activity.RESULT_OK && (requestCode == 135 || requestCode == 136)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }


}
