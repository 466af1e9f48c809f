/*
 * Drives the text overlay panel. A FontManager built on this fragment's view requests text through
 * onShowInput, which opens a TextInputDialogFragment targeted back at this fragment. The dialog's
 * answer arrives in onActivityResult under REQUEST_TEXT_INPUT and is added to the panel. Seeks,
 * save and prepare are forwarded to the same FontManager.
 */
package com.taobao.taopai.business.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.edit.font.TextInputDialogFragment;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.media.MediaPlayer2;

import unnamed.FontManager;

public class FontFeatureFragment extends TPEditFeatureBaseFragment implements FontManager.InputRequester {

	public static final int REQUEST_TEXT_INPUT = 0x100;

	public FontManager fontPanel;
	public TextInputDialogFragment textInputDialog;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode){
			case REQUEST_TEXT_INPUT:
				handleTextInputResult(resultCode,data);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * Anything other than RESULT_OK is ignored. Missing extras fall back to typeface -1, color -1
	 * and size 1.0f.
	 */
	public final void handleTextInputResult(int resultCode, Intent data){
		if (Activity.RESULT_OK != resultCode){
			return;
		}

		final String text = data.getStringExtra("text");
		final int typeface = data.getIntExtra("typeface", -1);
		final int color = data.getIntExtra("text-color", -1);
		final float size = data.getFloatExtra("text-size", 1.f);

		fontPanel.addText(text, size, color, typeface);
	}

	@Override
	public void reportUsage() {
		TPUTUtil.trackSubtitle();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Created after the super call, because FontManager receives getEditor(), which is set
		// there.
		fontPanel = new FontManager(getActivity(), getView(), this, getEditor());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tp_edit_font_fragment, container, false);
	}

	@Override
	public void onDestroy() {
		if(textInputDialog != null) {
			// Detaches any open dialog so it stops targeting this fragment once the fragment is
			// destroyed.
			textInputDialog.setTargetFragment(null, 0);
		}
		super.onDestroy();
	}

	@Override
	public void seekTo2(MediaPlayer2 player, long position_ms) {
		if (null != fontPanel){
			// The position stays in milliseconds here, unlike the effect panel, which converts it
			// to seconds.
			fontPanel.seekTo(position_ms);
		}
	}

	@Override
	public void save() {
		if (null != fontPanel){
			fontPanel.relayout();
		}
	}

	@Override
	public void prepare() {
		// Assumes onActivityCreated has already run, because fontPanel is not null-checked here.
		fontPanel.readTimeRanges();
	}

	@Override
	public void onShowInput(FontManager manager, int typeface) {
		// Only one dialog targets this fragment at a time: the previous one is detached before a
		// new one is built with the requested typeface.
		if (null != textInputDialog){
			// detach the previous dialog from this fragment.
			textInputDialog.setTargetFragment(null, 0);
		}
		// prepare input fragment
		final TextInputDialogFragment.Builder builder = new TextInputDialogFragment.Builder();
		builder.typeface = typeface;
		textInputDialog = builder.build(null, -1);
		textInputDialog.setTargetFragment(this,REQUEST_TEXT_INPUT);
		textInputDialog.show(getActivity().getSupportFragmentManager(),"text-input");
	}
}
