/*
 * Dialog fragment that edits a caption's text, color and typeface and returns them in an Intent to
 * its target fragment. The Builder packs the initial values into the arguments bundle, onCreate
 * reads the color and typeface from it, and onCreateView builds the editor, two font buttons and a
 * swatch row from a color array resource. Confirm rejects empty text, dismisses, then
 * deliverResult copies every argument into the Intent and overwrites text, typeface, size and
 * color. Cancel delivers code -2 with null text and zeros. The fields typeface, textColor and
 * colorIndex hold the current selection, which the listeners write and submit reads.
 */
package com.taobao.taopai.business.edit.font;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.ui.common.OnActivityResult;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.view.FontEditText;
import com.taobao.taopai.business.view.TPRoundClipView;
import com.taobao.taopai.stage.Typefaces;

import android.annotation.Nullable;

public class TextInputDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Stored in the arguments by Builder.build, so it also travels back inside the result Intent.
     */
    public static final String REQUEST_CODE_KEY = "request-code";

    public static final String TEXT_KEY = "text";
    public static final String INDEX_KEY = "index";
    public static final String TYPEFACE_KEY = "typeface";
    public static final String TEXT_COLOR_KEY = "text-color";
    public static final String TEXT_SIZE_KEY = "text-size";
    public static final String RO_TEXT_COLOR_KEY = "ro-text-color";

    public Drawable drawable;
    public FontEditText editText;
    public ViewGroup colorPicker;
    public View confirmButton;
    public View cancelButton;
    /**
     * Typeface code handed to Typefaces.getTypeface: -1 selects the default font and -2 selects
     * monospace.
     */
    public int typeface = -1;
    public int textColor = -1;
    /**
     * Position of the selected swatch in colorPicker; -1 means no swatch has been selected yet.
     */
    public int colorIndex = -1;

    /**
     * These readers decode the result Intent. Their defaults apply when a key is missing: -1 for
     * index, color and typeface, and 1.0 for size. As an int, -1 is 0xFFFFFFFF, which is
     * Color.WHITE.
     */
    public static int getIndex(Intent data) {
        return data.getIntExtra(INDEX_KEY, -1);
    }

    public static String getText(Intent data) {
        return data.getStringExtra(TEXT_KEY);
    }

    public static int getTextColor(Intent data) {
        return data.getIntExtra(TEXT_COLOR_KEY, -1);
    }

    public static float getTextSize(Intent data) {
        return data.getFloatExtra(TEXT_SIZE_KEY, 1.0F);
    }

    public static int getTypeface(Intent data) {
        return data.getIntExtra(TYPEFACE_KEY, -1);
    }

    public final void applyColor(final View v) {
        // The view must be the TPRoundClipView swatch itself, not the clickable child laid over
        // it.
        TPRoundClipView circleView = (TPRoundClipView) v;
        textColor = circleView.getColor();
        editText.setTextColor(textColor);

    }

    public final void submit() {
        String text = editText.getText().toString();
        // Empty text keeps the dialog open and shows a toast, so a confirmed result always carries
        // non-empty text.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(getContext(), R.string.taopai_text_empty_error_toast);
            return;
        }

        // The size is read from the edit field in pixels and is not chosen by the user here.
        float size = editText.getTextSize();
        dismiss();
        deliverResult(Activity.RESULT_OK, text, size, textColor, typeface);
    }

    public final void deliverResult(
        int result,
        String text,
        float size,
        int textColor,
        int typeface) {
        Bundle arguments = getArguments();

        Intent data = new Intent();
        // Copying the arguments first carries the index, request code and read-only flag into the
        // result, which is what lets getIndex work on the receiving side. The four puts below then
        // replace the original text, typeface and color.
        data.putExtras(arguments);

        data.putExtra(TEXT_KEY, text);
        data.putExtra(TYPEFACE_KEY, typeface);
        data.putExtra(TEXT_SIZE_KEY, size);
        data.putExtra(TEXT_COLOR_KEY, textColor);

        Fragment target = getTargetFragment();
        arguments.getInt(REQUEST_CODE_KEY);
        // The result is delivered only when a target fragment is set; its own request code is
        // used, not the one stored in the arguments.
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), result, data);
        } else {
            getActivity();
        }
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Cancellation uses result code -2, unlike RESULT_OK (-1), so the receiver can tell it
        // apart; the text is null and size, color and typeface are all zero.
        deliverResult(-2, null, 0, 0, 0);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (R.id.tv_font_input_cancel == id) {
            // Cancel delivers the cancel result through onCancel before dismissing, the same path
            // a back-press cancellation takes.
            onCancel(getDialog());
            dismiss();
        } else if (R.id.tv_font_input_confirm == id) {
            submit();
        }
    }

    @Override
    public void onCreate(
        @Nullable
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.Theme_Taopai_Dialog_TextInput);

        Bundle arguments = getArguments();

        // White is the fallback when the key is absent, although the Builder always writes a
        // color.
        textColor = arguments.getInt(TEXT_COLOR_KEY, Color.WHITE);
        typeface = arguments.getInt(TYPEFACE_KEY, -1);
    }

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.tp_edit_font_input_panel, container, false);

        editText = root.findViewById(R.id.et_font_input);
        editText.setShowSoftInputOnFocus(true);
        cancelButton = root.findViewById(R.id.tv_font_input_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = root.findViewById(R.id.tv_font_input_confirm);
        confirmButton.setOnClickListener(this);

        View defaultBtn = root.findViewById(R.id.btn_edit_font_default);
        defaultBtn.setSelected(true);
        // Each font button selects itself, deselects the other and stores its typeface code. The
        // edit field's font changes only when Typefaces returns a non-null face.
        defaultBtn.setOnClickListener((view) -> {
            view.setSelected(true);
            root.findViewById(R.id.btn_edit_font_monospace).setSelected(false);
            typeface = -1;
            Typeface defaultTypeface = Typefaces.getTypeface(-1);
            if (defaultTypeface != null) {
                editText.setTypeface(defaultTypeface);
            }
        });

        root.findViewById(R.id.btn_edit_font_monospace).setOnClickListener((view) -> {
            view.setSelected(true);
            root.findViewById(R.id.btn_edit_font_default).setSelected(false);
            typeface = -2;
            Typeface monospaceTypeface = Typefaces.getTypeface(-2);
            if (monospaceTypeface != null) {
                editText.setTypeface(monospaceTypeface);
            }
        });

        Bundle arguments = getArguments();
        boolean isReadOnlyTextColor = arguments.getBoolean(RO_TEXT_COLOR_KEY, false);
        String text = arguments.getString(TEXT_KEY);

        // The local variable shadows the field, which holds the code read in onCreate.
        Typeface typeface = Typefaces.getTypeface(this.typeface);

        if (text != null) {
            editText.append(text);
        }
        editText.setTextColor(this.textColor);
        if (typeface != null) {
            editText.setTypeface(typeface);
        }

        // The clicked view is the centre child (index 1) of a swatch item, and child 0 is the
        // colored circle. The listener deselects the previous item's centre, selects this one, and
        // stores the item's tag as colorIndex. For example, clicking item 3 after item 0 unselects
        // item 0's centre and sets colorIndex to 3.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(((ViewGroup)v.getParent()).getChildAt(0));

                if (colorIndex != -1) {
                    ViewGroup childAt = (ViewGroup)colorPicker.getChildAt(colorIndex);
                    childAt.getChildAt(1).setSelected(false);
                }

                v.setSelected(true);
                colorIndex = (int)((ViewGroup)v.getParent()).getTag();
            }
        };

        colorPicker = root.findViewById(R.id.color_picker);

        TypedArray colorArray = getResources().obtainTypedArray(R.array.taopai_edit_color_picker);
        int size = colorArray.length();
        for (int i = 0; i < size; i++) {
            ViewGroup itemView = (ViewGroup)inflater.inflate(R.layout.taopai_item_color_picker_color, colorPicker, false);
            // Entries that cannot be read as a color fall back to black.
            int color = colorArray.getColor(i, Color.BLACK);
            ((TPRoundClipView)itemView.getChildAt(0)).setColor(color);
            View centerView = itemView.getChildAt(1);
            centerView.setOnClickListener(clickListener);
            // the tag is the child position inside the color picker
            itemView.setTag(i);

            colorPicker.addView(itemView);

            // Unless the color is read-only, performClick runs the listener, so the first swatch
            // is selected and its color replaces the textColor read from the arguments.
            if (i == 0 && !isReadOnlyTextColor) {
                itemView.getChildAt(1).performClick();
            }
        }
        colorArray.recycle();
        // With a read-only color, no swatch is clicked, so textColor stays as passed in and both
        // pickers are hidden.
        if (isReadOnlyTextColor) {
            colorPicker.setVisibility(View.GONE);
            root.findViewById(R.id.ll_style_picker).setVisibility(View.GONE);
        }

        // Running the default button's listener resets typeface to -1 and selects the default font
        // button, replacing the typeface applied from the arguments above.
        root.findViewById(R.id.btn_edit_font_default).performClick();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the callback stops the drawable from keeping a reference back to a destroyed
        // view.
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because setShowSoftInputOnFocus(true) was set on the field, focusing it on each resume
        // lets the soft keyboard appear.
        editText.requestFocus();
    }

    /**
     * Collects the initial dialog values. The defaults are index 0, white text, typeface -1 and an
     * editable color.
     */
    public static class Builder {
        public String text;
        public int index;
        public int textColor = Color.WHITE;
        public int typeface = -1;
        public boolean readOnlyTextColor = false;

        public Builder setIndex(final int index) {
            this.index = index;
            return this;
        }

        public Builder setReadOnlyTextColor(final boolean readOnlyTextColor) {
            this.readOnlyTextColor = readOnlyTextColor;
            return this;
        }

        public Builder setText(final String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(final int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTypeface(final int typeface) {
            this.typeface = typeface;
            return this;
        }

        /**
         * Only the request code is added to the arguments here, and the returned fragment has no
         * target set.
         */
        public TextInputDialogFragment build(OnActivityResult target, int requestCode) {
            Bundle arguments = buildArguments();
            arguments.putInt(REQUEST_CODE_KEY, requestCode);

            TextInputDialogFragment fragment = new TextInputDialogFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * Every field is written, including a null text, which onCreateView then skips when
         * filling the field.
         */
        public Bundle buildArguments() {
            Bundle bundle = new Bundle();
            bundle.putString(TEXT_KEY, text);
            bundle.putInt(INDEX_KEY, index);
            bundle.putInt(TYPEFACE_KEY, typeface);
            bundle.putInt(TEXT_COLOR_KEY, textColor);
            bundle.putBoolean(RO_TEXT_COLOR_KEY, readOnlyTextColor);
            return bundle;
        }
    }
}
