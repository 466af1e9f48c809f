/*
 * A panel fragment that lets the user add text labels and set each label's time range on a
 * scrolling thumbnail strip. Setup happens in onViewCreated, in this order: it empties the
 * module's shared label list and selection, subscribes to editor-state events, and registers a
 * label listener that shows or hides the clip range. It then wires the strip so that scrolling
 * seeks the player and dragging the clip handles edits the selected label's text track. Tapping
 * the font view leads to showTextInputDialog; the dialog's result returns through onActivityResult
 * and is turned into a new text track by applyTextTrack. onDestroy removes the state and label
 * listeners that onViewCreated registered.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.edit.font.TextInputDialogFragment;
import com.taobao.taopai.business.edit.font.model.FontViewModel;
import com.taobao.taopai.business.edit.view.TPVideoClipAreaView;
import com.taobao.taopai.business.edit.view.TPVideoHorizonScrollView;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.tixel.dom.v1.TextTrack;

import java.util.ArrayList;

import unnamed.FrameSource2;
import android.annotation.Nullable;
import unnamed.PlayerEventListener;
import unnamed.ProjectTimelineModel;
import unnamed.TextLabelPanelClickListener;
import unnamed.TextLabelPanelPage;
import unnamed.VideoPlayer2;

public final class TextLabelPanelFragment extends EditorFragment<TextLabelPanelPage> implements PlayerEventListener {
	/**
	 * Passed as the step size when the clip area is set up on the scroll view.
	 */
	public static final int CLIP_STEP_MS = 1000;
	public static final int REQUEST_TEXT_INPUT = 256;
	/**
	 * Compared with the size of the shared label list before the input dialog opens.
	 */
	public static final int MAX_FONT_LABELS = 4;
	/**
	 * Used for two things: the remaining playback time needed before a label can be added, and the
	 * span passed to showClipAroundCenter for a new label.
	 */
	public static final int MIN_TIME_LEFT_MS = 3000;

	public TextInputDialogFragment inputDialog;

	public TextView fontTextView;
	public TPVideoHorizonScrollView scrollView;
	public ArrayList<FontViewModel> fontModels;
	public ProjectTimelineModel clipModel;
	public DecorationEditor decorationEditor;
	public VideoPlayer2 player;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ly_textlabel_panel, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// These two lines undo the registrations from onViewCreated, so the module and editor
		// context stop calling back into this fragment.
		presenter.editorContext.removeStateListener(this);
		presenter.module.labelListener = null;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		presenter.module.fontModels.clear();
		presenter.module.selectedFont = null;
		clipModel = presenter.editorContext.getTimelineModel();
		decorationEditor = presenter.editorContext.getDecorationEditor();
		player = presenter.editorContext.getPlayer();

		fontModels = presenter.module.fontModels;

		presenter.editorContext.addStateListener(this);

		// The callbacks use the scrollView field, which is only assigned a few lines below, so
		// they depend on no label event arriving before setup finishes.
		presenter.module.setLabelListener(new TextLabelModule.LabelListener() {
			@Override
			public void onReset() {
				scrollView.hideClipArea();
			}

			@Override
			public void onSelectionChanged(FontViewModel model, boolean isSelected) {
				if (isSelected) {
					scrollView.showClipRange(ProjectCompat.getInPointMillis(model.track), ProjectCompat.getOutPointMillis(model.track));
				} else {
					scrollView.hideClipArea();
				}
			}
		});

		scrollView = view.findViewById(R.id.tp_edit_font_seekbar);
		FrameSource2 source = clipModel.getThumbnailSource();
		int duration = (int) clipModel.getDurationMillis();
		scrollView.setupClipArea(source, duration, CLIP_STEP_MS, new TPVideoClipAreaView.ClipAreaListener() {
			@Override
			public void onStartChanged(long start) {
				// Handle drags change the track only while a label is selected. After each change,
				// the range relative to the timeline's track group is written again.
				final FontViewModel viewModel = presenter.module.selectedFont;
				if (null != viewModel) {
					final TextTrack clip = viewModel.track;
					ProjectCompat.setOutPointMillis(clip, (int) start);
					ProjectCompat.writeRelativeTimeRange(clip, clipModel.getTrackGroup());
				}
			}

			@Override
			public void onEndChanged(long end) {
				final FontViewModel viewModel = presenter.module.selectedFont;
				if (null != viewModel) {
					final TextTrack clip = viewModel.track;
					ProjectCompat.setInPointMillis(clip, (int) end);
					ProjectCompat.writeRelativeTimeRange(clip, clipModel.getTrackGroup());
				}
			}

			@Override
			public void onDragStopped() {
				// Intercepting stays off from the start of a handle drag until it ends.
				scrollView.enableIntercept();
			}

			@Override
			public void onDragStarted() {
				scrollView.disableIntercept();
			}
		});
		scrollView.hideClipArea();
		scrollView.setScrollListener(new TPVideoHorizonScrollView.ScrollListener() {
			@Override
			public void onScrollFraction(float progress) {
				// Turns a scroll fraction into a seek position, for example 0.25 × 20000 ms = 5000
				// ms.
				int positionMs = (int) (player.getDurationMs() * progress);
				player.seekTo(positionMs);
			}

			@Override public void onUserTouch() {
				// Pausing stops progress events from moving the strip while the user is dragging
				// it.
				player.pause();
			}
		});

		fontTextView = view.findViewById(R.id.tev_edit_font);
		fontTextView.setOnClickListener(new TextLabelPanelClickListener(this));

	}

	@Override
	public void onDataStateChanged(String event) {

	}

	@Override
	public void onEditorStateChanged(String event, Object data) {

	}

	@Override
	public void onPlayerStateChanged(String event, Object data) {
		switch (event) {
			case "state_player_video_progress":
				// The data is the playback position in milliseconds; for example, 5000 / 20000
				// gives a fraction of 0.25. Each progress event also hides the clip area.
				float progress = (int) data * 1.0f / player.getDurationMs();
				scrollView.scrollToFraction(progress);
				scrollView.hideClipArea();
				break;
		}
	}

	public final void disableFontEditing() {
		// Before a new input dialog opens, every existing label is made non-editable and the clip
		// range is hidden.
		for (FontViewModel model : fontModels) {
			model.view.setEditable(false);
		}
		scrollView.hideClipArea();
	}

	public final void onAddFontClicked(View view) {
		// -1 is passed through as the builder's typeface.
		showTextInputDialog(-1);
	}

	public void applyTextTrack(String text, float textSize, int textColor, int typeFaceIndex) {
		final TextTrack clip = decorationEditor.createTextTrack();
		clip.setFontSize(textSize);
		clip.setTextColor(textColor);
		clip.setText(text);
		clip.setTypeface(typeFaceIndex);
		// The new track becomes the selection, so later handle drags edit its time range.
		presenter.module.selectedFont = new FontViewModel();
		presenter.module.selectedFont.track = clip;
		presenter.module.dismissPanel();
		scrollView.showClipAroundCenter(MIN_TIME_LEFT_MS);
	}

	public final void showTextInputDialog(int editFontPosition) {
		// The time check runs before the player is paused. For example, with a 10000 ms duration
		// and the position at 8000 ms, only 2000 ms are left, which is less than 3000, so the
		// toast shows and playback keeps running.
		int currentPosition = player.getCurrentPosition();
		int localTimeLeft = player.getDurationMs() - currentPosition;
		if (localTimeLeft < MIN_TIME_LEFT_MS) {
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.tp_edit_font_not_enough_time_left), Toast.LENGTH_SHORT).show();
			return;
		}
		player.pause();
		if (fontModels.size() == MAX_FONT_LABELS) {
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.tp_edit_font_max_tips), Toast.LENGTH_SHORT).show();
			return;
		}
		disableFontEditing();

		// Detaching the previous dialog's target stops it from delivering a result to this
		// fragment.
		if (null != inputDialog) {
			inputDialog.setTargetFragment(null, 0);
		}

		final TextInputDialogFragment.Builder builder = new TextInputDialogFragment.Builder();
		builder.typeface = editFontPosition;
		inputDialog = builder.build(null, -1);
		// The request code directs the result to handleTextResult through onActivityResult.
		inputDialog.setTargetFragment(this, REQUEST_TEXT_INPUT);

		inputDialog.show(getActivity().getSupportFragmentManager(), "text-input");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_TEXT_INPUT:
				handleTextResult(resultCode, data);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void handleTextResult(int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			// Results other than RESULT_OK are ignored. Missing extras fall back to typeface -1,
			// white text and size 1.
			final String text = data.getStringExtra("text");
			int typeface = data.getIntExtra("typeface", -1);
			int textColor = data.getIntExtra("text-color", Color.WHITE);
			float textSize = data.getFloatExtra("text-size", 1);

			applyTextTrack(text, textSize, textColor, typeface);
		}
	}
}
