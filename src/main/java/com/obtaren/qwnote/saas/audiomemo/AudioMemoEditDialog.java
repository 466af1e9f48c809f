/*
 * Shows a dialog for editing a memo's text and hands the edited text to a callback.
 * Companion.show, also reached through the static show, builds and shows the dialog. onCreate
 * binds the input, done and close views and wires their clicks, and onStart sizes the window,
 * focuses the editor and raises the keyboard. The done button only passes the current text to
 * onSave without closing the dialog, while setSaving lets the caller lock the button and input
 * while it works.
 */
package com.obtaren.qwnote.saas.audiomemo;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.obtaren.qwnote.saas.R;
import com.obtaren.qwnote.ui.dialog.QNDialog;
import com.obtaren.qwnote.ui.widget.QNTextInputLayout;

import kotlin.jvm.functions.Function1;

import unnamed.Preconditions2;
import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nAudioMemoEditDialog.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AudioMemoEditDialog.kt\ncom/obtaren/qwnote/saas/audiomemo/AudioMemoEditDialog\n+ 2 Context.kt\nandroidx/core/content/ContextKt\n*L\n1#1,99:1\n31#2:100\n*S KotlinDebug\n*F\n+ 1 AudioMemoEditDialog.kt\ncom/obtaren/qwnote/saas/audiomemo/AudioMemoEditDialog\n*L\n65#1:100\n*E\n")
public final class AudioMemoEditDialog extends QNDialog {

    /**
     * Preferred width, capped in onStart by the screen width minus a 16 dp margin on each side.
     */
    private static final int EDIT_DIALOG_WIDTH_DP = 370;
    private static final int SCREEN_MARGIN_DP = 16;
    private static final float EDITOR_TEXT_SIZE_DP = 16.0f;
    /**
     * Opacity of the done button while saving, marking it as disabled.
     */
    private static final float SAVING_ALPHA = 0.6f;
    @NonNull
    public static final Companion Companion = new Companion(null);

    private final String initialContent;
    private final Function1<String, Unit> onSave;
    /**
     * Assigned in onCreate; setSaving and onStart dereference input and done, so they need
     * onCreate to have found both views.
     */
    private QNTextInputLayout input;
    private View done;

    private AudioMemoEditDialog(Context context, String initialContent,
                                Function1<? super String, Unit> onSave) {
        super(context);
        this.initialContent = initialContent;
        // The cast only narrows the wildcard; invoking it with a String suits any function that
        // accepts a supertype of String.
        this.onSave = (Function1<String, Unit>) onSave;
    }

    public AudioMemoEditDialog(Context context, String initialContent, Function1<? super String, Unit> onSave,
                               DefaultConstructorMarker marker) {
        this(context, initialContent, onSave);
    }

    /**
     * True disables and dims done and disables the input; false restores both and full opacity.
     */
    public final void setSaving(boolean saving) {
        done.setEnabled(!saving);
        done.setAlpha(saving ? SAVING_ALPHA : 1.0f);
        input.setEnabled(!saving);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_minutes_audio_memo_edit);
        // A stray tap outside cannot discard an edit in progress.
        setCanceledOnTouchOutside(false);

        QNTextInputLayout inputLayout = findViewById(R.id.minutes_audio_memo_edit_input);
        // Each required view is looked up in turn, and setup stops at the first one missing.
        if (inputLayout == null) {
            Preconditions2.fail("Required value was null.");
            return;
        }
        inputLayout.setClearButtonEnabled(false);
        inputLayout.setCursorColor(inputLayout.getContext().getColor(R.color.qwennote_common_green1_color));
        inputLayout.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, EDITOR_TEXT_SIZE_DP);
        inputLayout.setText(initialContent);
        this.input = inputLayout;

        View doneView = findViewById(R.id.minutes_audio_memo_edit_done);
        if (doneView == null) {
            Preconditions2.fail("Required value was null.");
            return;
        }
        done = doneView;

        View closeButton = findViewById(R.id.minutes_audio_memo_edit_close);
        if (closeButton == null) {
            Preconditions2.fail("Required value was null.");
            return;
        }
        closeButton.setOnClickListener(v -> AudioMemoEditDialog.this.dismiss());
        done.setOnClickListener(v -> {
            // The isEnabled check drops clicks while setSaving(true) holds; null text is sent as
            // an empty string.
            if (done.isEnabled()) {
                onSave.invoke(input.getText() != null ? input.getText().toString() : "");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: at density 3 on a 1080 px screen, min(1110, 1080 - 96) gives 984 px; the floor
        // of 1 keeps the width positive on very narrow screens.
        int target = Math.min(dpToPx(EDIT_DIALOG_WIDTH_DP), screenWidth - dpToPx(SCREEN_MARGIN_DP) * 2);
        int width = target < 1 ? 1 : target;
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            // Keeps the keyboard visible and resizes the window to make room for it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        input.getEditText().requestFocus();
        // Posted to the editor's message queue so the keyboard request runs on a later pass, after
        // the focus request above.
        input.getEditText().post(() -> showSoftKeyboard());
    }

    private int dpToPx(int dp) {
        // Truncates rather than rounds: 370 dp at density 2.75 gives 1017.5, cut to 1017 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            // SHOW_IMPLICIT marks this as an implicit request rather than one forced by the user.
            imm.showSoftInput(input.getEditText(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @NonNull
    public static AudioMemoEditDialog show(@NonNull Context context, @NonNull String initialContent,
                                           @NonNull Function1<? super String, Unit> onSave) {
        return Companion.show(context, initialContent, onSave);
    }

    @SourceDebugExtension("SMAP\nAudioMemoEditDialog.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AudioMemoEditDialog.kt\ncom/obtaren/qwnote/saas/audiomemo/AudioMemoEditDialog$Companion\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,99:1\n1#2:100\n*E\n")
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final AudioMemoEditDialog show(@NonNull Context context,
                                               @NonNull String initialContent,
                                               @NonNull Function1<? super String, Unit> onSave) {
            // show() runs onCreate on first display, so the returned dialog already has its views
            // bound and setSaving can be called on it.
            AudioMemoEditDialog dialog = new AudioMemoEditDialog(context, initialContent, onSave, null);
            dialog.show();
            return dialog;
        }
    }
}
