/*
 * Popup that shows a color picker and reports one choice. createContentView builds the
 * ColorPickerView, keeps it in colorPickerView and wires it to an inner listener that forwards the
 * color to the caller's listener and then dismisses the popup. getDefaultColor and
 * setSelectedColor work only after createContentView has run.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.popup.RichEditPopupWindow;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.popup.colorpicker.ColorPickerView;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class ColorPickerPopup extends RichEditPopupWindow {
	@NonNull
	public final ColorSelectionListener listener;
	public ColorPickerView colorPickerView;

	public ColorPickerPopup(@NonNull Context context, @NonNull ColorSelectionListener listener) {
		super(context);
		this.listener = Objects.requireNonNull(listener);
	}

	public final int getDefaultColor() {
		ColorPickerView view = this.colorPickerView;
		// Before createContentView runs the field is null, and the Kotlin intrinsic throws
		// UninitializedPropertyAccessException naming mColorPickerView.
		if(view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mColorPickerView");
		}

		return view.getDefaultColor();
	}

	@NonNull
	public final ColorSelectionListener getListener() {
		return this.listener;
	}

	public final void setSelectedColor(@Nullable Integer colorHex) {
		ColorPickerView view = this.colorPickerView;
		if(view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mColorPickerView");
		}

		view.setSelectedColor(colorHex);
	}

	@Override
	@NonNull
	public View createContentView(@NonNull ViewGroup parent) {
		Context context = Objects.requireNonNull(this.context);
		ColorSelectionListener selectionListener = new ColorSelectionListener() {
			@Override
			public void onColorSelected(@Nullable Integer color) {
				// The caller's listener sees the color, which may be null, before the popup
				// closes.
				ColorPickerPopup.this.listener.onColorSelected(color);
				ColorPickerPopup.this.dismiss();
			}
		};
		ColorPickerView view = new ColorPickerView(context, null, 0, selectionListener);
		this.colorPickerView = view;
		return (View)view;
	}
}
