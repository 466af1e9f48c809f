/*
 * Base for picker screens. Subclasses supply the album model, the selection mode and the counts,
 * and accept pick and action listeners. Camera display and select-all default to false, and the
 * album click listener is ignored unless a subclass overrides it.
 */
package com.alibaba.selrovel.photokit.picker;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;

public abstract class AbstractPickerFragment extends Fragment {

	public abstract void setOnPickListener(OnPickListener l);

	public abstract BaseAlbumModel getAlbumModel();

	public abstract void setOnActionClickListener(final View.OnClickListener listener);

	public abstract boolean isMultiSelect();

	public abstract long getMaxCount();

	public abstract long getTotalCount();

	public boolean isShowCamera() {
		return false;
	}

	public boolean isSelectAll() {
		return false;
	}

	public void setOnAlbumClickListener(View.OnClickListener listener) {

	}
}
