/*
 * Extends the linear snap helper so that a listener learns which view is being snapped to, each
 * time the snap distance is computed.
 */
package com.taobao.taopai.ui.record;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import android.annotation.NonNull;

public class CustomSnapHelper extends LinearSnapHelper {

    public OnSnapListener listener;

    public interface OnSnapListener {

        void onSnapped(View v);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // The listener runs before the distance is computed, on every call, including direct calls
        // such as the one in DDRecordModeSelector.onModeClick.
        if (listener != null)
            listener.onSnapped(targetView);
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    public void setListener(OnSnapListener listener) {
        this.listener = listener;
    }
}
