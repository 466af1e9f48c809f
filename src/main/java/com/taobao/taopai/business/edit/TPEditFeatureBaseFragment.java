/*
 * Serves as the base class for editor feature fragments. It finds the EditPresenter through the
 * activity, which must be an ObjectLocator, registers the fragment as a playback controller, and
 * listens to both the presenter and its EffectTrackEditor. These registrations happen in
 * onActivityCreated and are undone in onDestroy. Subclasses override the empty hooks, and
 * visibility changes trigger showFilterPanel and reportUsage.
 */
package com.taobao.taopai.business.edit;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taobao.taopai.business.SocialPreviewComponent2;
import com.taobao.taopai.business.TPEditVideoActivity;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.media.MediaPlayer2;

import unnamed.EditPresenter;
import android.annotation.Nullable;
import unnamed.PlaybackController;

public abstract class TPEditFeatureBaseFragment extends Fragment implements PlaybackController {

	public EditPresenter editor;
	public boolean skipRefresh = false;

	/**
	 * Looks up the SocialPreviewComponent2 through the activity, which must implement
	 * ObjectLocator.
	 */
	public final SocialPreviewComponent2 getFeatureHost() {
		ObjectLocator locator = (ObjectLocator)getActivity();
		return (SocialPreviewComponent2) locator.locate(null, SocialPreviewComponent2.class);
	}

	public EditPresenter getEditor() {
		return editor;
	}

	/**
	 * Show the filter panel.
	 */
	public void showFilterPanel(){

	}

	/**
	 * Update information when the state of editor changed.
	 */
	public void onEditorStateChanged(){

	}

	/**
	 * Update information when the start position changed.
	 */
	public void updateStartPosition(){

	}

	/**
	 * Update information when the end position changed.
	 */
	public void updateEndPosition(){

	}

	public void onFeatureHidden(){

	}

	public void setSkipRefresh(boolean skipRefresh) {
		this.skipRefresh = skipRefresh;
	}

	/**
	 * Report usage.
	 */
	public void reportUsage(){

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// editor stays null until this point, so subclasses call getEditor only after calling this
		// super method.
		editor = (EditPresenter) ((ObjectLocator)getActivity()).locate(null, EditPresenter.class);
		editor.addPlaybackController(this);
		editor.addOnPropertyChangedCallback(editorCallback);
		editor.getEffectTrackEditor().addOnPropertyChangedCallback(trackCallback);
	}

	@Override
	public void onDestroy() {
		// editor is still null if onActivityCreated never ran; in that case unregistration is
		// skipped.
		if(editor != null) {
			editor.removePlaybackController(this);
			editor.removeOnPropertyChangedCallback(editorCallback);
			editor.getEffectTrackEditor().removeOnPropertyChangedCallback(trackCallback);
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentActivity activity = getActivity();
		// The panel opens when the activity's current edit type is "filter" and this fragment is
		// the visible one.
		boolean showFilterPanel = (((TPEditVideoActivity)activity).getCurrentEditType() != null) && ((activity instanceof TPEditVideoActivity) && ((TPEditVideoActivity)activity).getCurrentEditType().equals("filter"));
		if (getUserVisibleHint()&&showFilterPanel) {
			showFilterPanel();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible, it shows its filter panel if attached and
		// reports usage. setSkipRefresh(true) suppresses exactly one report, after which the flag
		// resets.
		if (isVisibleToUser) {
			if (getActivity() != null) {
				showFilterPanel();
			}
			if(skipRefresh) {
				skipRefresh = false;
			}else {
				reportUsage();
			}
		}
	}

	/**
	 * Any change the EffectTrackEditor notifies redraws the overlay first (updateEndPosition) and
	 * then the committed track (updateStartPosition).
	 */
	public final Observable.OnPropertyChangedCallback trackCallback = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(Observable observable, int i) {
			updateEndPosition();
			updateStartPosition();
		}
	};

	public Observable.OnPropertyChangedCallback editorCallback = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(Observable observable, int i) {
			// Only property id 1 is forwarded to onEditorStateChanged; all other ids are ignored.
			switch (i){
				case 1:
					onEditorStateChanged();
					break;
			}
		}
	};


	/**
	 * The default PlaybackController hooks do nothing; subclasses override the ones they need.
	 */
	@Override
	public void prepare() {
	}

	@Override
	public void save() {
	}

	@Override
	public void seekTo2(MediaPlayer2 player, long position_ms) {
	}

	@Override
	public void pausePlayback() {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void attachPlayer(MediaPlayer2 player) {
	}

}
