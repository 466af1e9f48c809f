/*
 * Horizontal snapping list of record modes, picture and video, that reports the chosen mode to a
 * RecordModeController. setup must run first, since it creates the layout manager, snap helper and
 * adapter that the other methods use. Clicks and selectNext or selectPrevious compute a snap
 * distance, which fires onSnapped, and then scroll the target into place. onSnapped is what
 * updates the adapter's selection and the controller.
 */
package com.taobao.taopai.ui.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bean.DDRecordMode;

import java.util.ArrayList;

import android.annotation.Nullable;
import unnamed.RecordModeController;

/**
 * 选择录制模式的控件
 * 可支持只显示当前模式，即 onlyCurrentMode 为 true 的情况
 */
public class DDRecordModeSelector extends RecyclerView implements RecordModeAdapter.OnModeClickListener, CustomSnapHelper.OnSnapListener {

    /**
     * MODE_TAGS[i] pairs with the title at MODE_TITLES[i]; the tag strings are what the adapter's
     * selected mode and the controller receive.
     */
    public static final String[] MODE_TAGS = new String[]{
            "record_mode_pic",
            "record_mode_video"
    };

    public static final int[] MODE_TITLES = new int[]{
            R.string.taopai_dingding_mode_pic,
            R.string.taopai_dingding_mode_video
    };

    public RecordModeAdapter adapter;

    public LinearLayoutManager layoutManager;

    public CustomSnapHelper snapHelper;

    public boolean onlyCurrentMode;

    public RecordModeController modeListener;

    public DDRecordModeSelector(Context context) {
        super(context);
    }

    public DDRecordModeSelector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // returns MODE_TAGS.length when the mode is not found
    public final int indexOfMode(String mode) {
        // A null mode matches nothing and so also yields the length.
        for (int i = 0; i < MODE_TAGS.length; i++) {
            if (MODE_TAGS[i].equals(mode))
                return i;
        }
        return MODE_TAGS.length;
    }

    public void setup(RecordModeController listener, String selectedMode, boolean onlyCurrentMode) {
        modeListener = listener;
        // The controller is told the initial mode before any view exists.
        if (listener != null)
            listener.setOutputFile(selectedMode);
        this.onlyCurrentMode = onlyCurrentMode;
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper = new CustomSnapHelper();
        snapHelper.setListener(this);
        snapHelper.attachToRecyclerView(this);

        ArrayList<DDRecordMode> modeList = new ArrayList<>();
        for (int i = 0; i < MODE_TAGS.length; i++) {
            // In single-mode use, only the selected mode is listed, and a selectedMode that is not
            // among the tags leaves the list empty.
            if (onlyCurrentMode && !MODE_TAGS[i].equals(selectedMode))
                continue;
            DDRecordMode recordMode = new DDRecordMode();
            recordMode.name = MODE_TAGS[i];
            recordMode.value = getContext().getString(MODE_TITLES[i]);
            modeList.add(recordMode);
        }

        adapter = new RecordModeAdapter(getContext(), modeList, this);
        adapter.selectedMode = selectedMode;
        setAdapter(adapter);

        int selectedModeIndex = indexOfMode(selectedMode);
        // Moves the list left by one mode width per index: with video at index 1 and a mode width
        // of W pixels, position 0 is placed at offset -W. Index 0 needs no scroll, and an unknown
        // mode gives index 2 and a scroll of -2W.
        if (selectedModeIndex > 0) {
            int offset = getContext().getResources().getDimensionPixelSize(R.dimen.taopai_dd_record_mode_width);
            layoutManager.scrollToPositionWithOffset(0, -offset * selectedModeIndex);
        }
    }

    private void setRecordModeByIndex(int index) {
        // The view looked up is at adapter position index + 1. It is null when that position is
        // not laid out, and onModeClick then does nothing. Example: from picture, selectNext
        // passes 1, while from video it passes 2 and nothing happens.
        if (index >= 0 && index < MODE_TAGS.length) {
            View v = layoutManager.findViewByPosition(index + 1);
            onModeClick(v);
        }
    }

    /**
     * 选择下一个模式
     */
    public void selectNext() {
        if (onlyCurrentMode)
            return;
        int index = indexOfMode(adapter.getSelectedMode());
        setRecordModeByIndex(index + 1);
    }

    /**
     * 选择前一个模式
     */
    public void selectPrevious() {
        if (onlyCurrentMode)
            return;
        // With an unknown selected mode the index is 2, so selectPrevious moves to video while
        // selectNext does nothing.
        int index = indexOfMode(adapter.getSelectedMode());
        setRecordModeByIndex(index - 1);
    }

    @Override
    public void onSnapped(View v) {
        // Tags must be strings. A view whose tag equals the current mode changes nothing, so
        // repeated snaps to the same view are reported only once.
        if (v == null || v.getTag() == null)
            return;
        String selectedMode = (String) v.getTag();
        if (selectedMode.equals(adapter.getSelectedMode()))
            return;
        adapter.setSelectedMode(selectedMode);
        adapter.notifyDataSetChanged();
        if (modeListener != null)
            modeListener.setOutputFile(selectedMode);
    }

    @Override
    public void onModeClick(View v) {
        if (v == null)
            return;
        // Computing the distance also triggers onSnapped through CustomSnapHelper, so the
        // selection and the controller update before the smooth scroll starts; only the horizontal
        // component is used.
        int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, v);
        smoothScrollBy(distance[0], 0);
    }
}
