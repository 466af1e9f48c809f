/*
 * Base class for bottom sheets that fill the screen below the status bar. Subclasses supply a
 * layout and initialise its views. onStart sizes the sheet, sets its background, and opens it
 * expanded, and hiding the sheet dismisses the fragment. The stopped flag makes a restart after
 * onStop skip this setup and only turn off the window animations.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.external_open.ExternalAppChooseDialogFragment;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class DDBottomSheetDialogFragment extends BottomSheetDialogFragment {

	/**
	 * Set in onStop and cleared in onResume; because onStart runs before onResume, onStart sees
	 * true only when the fragment is coming back from a stop.
	 */
	public boolean stopped;

	public boolean fitToContents = true;

    public boolean isCancelableOutside(){
        return false;
    }

	public boolean isExternalAppChooser() {
		return this instanceof ExternalAppChooseDialogFragment;
	}

	public boolean isFullScreen() {
		return false;
	}
    public void disableWindowAnimations() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(-1);
        }
    }

	public boolean isDraggable() {
		return true;
	}
	
	public Drawable getSheetBackground() {
		if (getContext() != null) {
			Drawable tmp = getContext().getDrawable(R.drawable.bg_bottom_sheet_dialog);
			if (BaseGrayUtil.isImmerseDrawableFixEnabled() && tmp != null) {
				// The tint is cleared only when the gray-util flag is on; without a context the
				// method returns null.
				tmp.setTintList(null);      
			}
			return tmp;
		}
		return null;

	}

	public int getPeekHeight() {
		// For example, a screen height of 2340 px and a status bar of 80 px give a peek height of
		// 2260 px.
		return AndTools.getScreenHeight(null) - AndTools.getStatusBarHeight(getActivity());
	}

	public void setupBottomSheet(int height) {
		Window window = getDialog().getWindow();
		if (window != null) {
			// A transparent window background lets the sheet's own background drawable show as the
			// visible shape.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			View bottomSheetView = window.findViewById(com.google.android.material.R.id.design_bottom_sheet);
			if (bottomSheetView != null) {
				ViewGroup.LayoutParams layoutParams = bottomSheetView.getLayoutParams();
				layoutParams.height = height;
				bottomSheetView.setLayoutParams(layoutParams);
				ViewCompat.setBackground(bottomSheetView, getSheetBackground());
				BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
				// Using the same value for the view height and the peek height opens the sheet at
				// its full size.
				behavior.setPeekHeight(height);
				// fitToContents is read only here, so setFitToContents must be called before
				// onStart to take effect.
				behavior.setFitToContents(fitToContents);
				behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
					@Override
					public void onStateChanged(@NonNull View bottomSheet, int newState) {
						// For the external app chooser, a drag is turned back into the expanded
						// state, so that sheet cannot be dragged down; for other sheets, reaching
						// the hidden state dismisses the fragment, even after its state is saved.
						if (isExternalAppChooser() && newState == BottomSheetBehavior.STATE_DRAGGING) {
							behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
						} else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
							dismissAllowingStateLoss();
						}
					}

					@Override
					public void onSlide(@NonNull View bottomSheet, float slideOffset) {
					}
				});
				behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			}
		}
	}

	public void setFitToContents(boolean fitToContents) {
		this.fitToContents = fitToContents;
	}

	public abstract int getLayoutResId();

	public abstract void initViews(View v);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating with no parent means the root view's layout parameters from the XML are not
		// applied.
		View view = inflater.inflate(getLayoutResId(), null);
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		stopped = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// On a restart the sheet is already set up, so only the window animations are turned off
		// before returning.
		if (stopped) {
            disableWindowAnimations();
			return;
		}
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						// the back key is left to the dialog's default handling
					}
					// Returning false leaves every key, including back, to the dialog's normal
					// handling.
					return false;
				}
			});
			setupBottomSheet(getPeekHeight());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		stopped = true;
	}
}
