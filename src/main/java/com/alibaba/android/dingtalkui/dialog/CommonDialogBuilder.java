/*
 * Collects the settings for a themed AlertDialog in a shared params object and turns them into a
 * DtCommonDialogFragment. Setters write into params and return the builder typed as the subclass
 * T, so chained calls keep the subclass's own methods. Getters read the same fields back.
 * createFragment wraps a factory that, when asked for a Dialog, builds the header through the
 * subclass's createHeaderView and passes the header's message view to the stored callback. It then
 * lets applyToBuilder add the body before creating the dialog. Subclasses supply the header and
 * the body, and may override getTheme to pick another style.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.StringRes;
import unnamed.ViewCallback;

/**
 * T is the concrete builder type. Each setter casts this to T, an unchecked cast that matches only
 * when a subclass names itself as T, as ListWithImageBuilder does.
 */
public abstract class CommonDialogBuilder<T extends CommonDialogBuilder>
        extends BaseBuilder<CommonDialogBuilder> {

    /**
     * Compared with getTheme() inside the dialog factory; any other theme makes the dialog cancel
     * on touches outside it.
     */
    public static final int DEFAULT_THEME_RES = R.style.DtTheme_DTUI_Widget_Dialog_Alert;
    public static final int DEFAULT_BUTTON_COUNT = 3;

    /**
     * Every setter and getter goes through the params created here, and the resource-based setters
     * resolve their strings with its context.
     */
    public CommonDialogBuilder(@NonNull Context context, @NonNull FragmentManager fm) {
        params = new CommonDialogParams(context, fm);
    }

    // Negative button plus at least one of the positive or neutral buttons
    private boolean hasValidButtonPair() {
        boolean isNegButtonTextEmpty = TextUtils.isEmpty(params.negativeText);
        boolean isPositiveButtonTextEmpty = TextUtils.isEmpty(params.positiveText)
                && TextUtils.isEmpty(params.primaryText);
        return !isNegButtonTextEmpty && !isPositiveButtonTextEmpty;
    }

    public static int getDefaultTheme() {
        return DEFAULT_THEME_RES;
    }

    public final String getPositiveText() {
        return params.positiveText;
    }

    public final String getTitle() {
        return params.title;
    }

    public final DialogInterface.OnClickListener getNeutralListener() {
        return params.primaryListener;
    }

    public final String getNeutralText() {
        return params.primaryText;
    }


    /**
     * True when at least one of the negative, positive or neutral texts is non-empty;
     * TextUtils.isEmpty counts both null and zero-length text as empty.
     */
    public boolean hasAnyButton() {
        return !TextUtils.isEmpty(params.negativeText)
                || !TextUtils.isEmpty(params.positiveText)
                || !TextUtils.isEmpty(params.primaryText);
    }

    /**
     * Called from the factory in createFragment each time a dialog is built. The returned view
     * becomes the custom title, and when onShowListener is set, its dialog_header_message child is
     * handed to that callback.
     */
    public abstract View createHeaderView(Context ctx);

    /**
     * Runs after the header is installed and before builder.create(), so subclasses add body
     * content such as list adapters here.
     */
    public abstract void applyToBuilder(Context context, AlertDialog.Builder builder);


    public T setCustomView(@Nullable View customView) {
        params.customView = customView;
        return (T) this;
    }

    public T setSubtitle(String subtitle) {
        params.subtitle = subtitle;
        return (T) this;
    }

    /**
     * Stored in params.iconColor, which getIcon returns.
     */
    public T setIcon(Integer iconRes) {
        params.iconColor = iconRes;
        return (T) this;
    }

    /**
     * The string is resolved once, here, through the params context, not when the dialog is built.
     */
    public T setMessageRes(@StringRes int resId) {
        params.message = params.context.getString(resId);
        return (T) this;
    }

    public T setMessage(String message) {
        params.message = message;
        return (T) this;
    }

    /**
     * Stored in params.iconResId, which getGravity reads back; ListWithImageBuilder treats 0 as
     * keeping the layout's own gravity.
     */
    public T setGravity(int gravity) {
        params.iconResId = gravity;
        return (T) this;
    }

    /**
     * Kept apart from the plain message; ListWithImageBuilder shows this one instead whenever it
     * is non-empty.
     */
    public T setSpannedMessage(CharSequence spannedMessage) {
        params.richMessage = spannedMessage;
        return (T) this;
    }


    public T setNegativeButtonRes(@StringRes int stringId) {
        return setNegativeButton(params.context.getString(stringId), null);
    }

    public T setNegativeButtonRes(@StringRes int stringId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(params.context.getString(stringId), listener);
    }


    public T setNegativeButton(String text) {
        return setNegativeButton(text, null);
    }

    /**
     * A null listener still sets the text. The listener is only stored here, and how it is used is
     * up to applyToBuilder.
     */
    public T setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return (T) this;
    }

    public T setPositiveButtonRes(@StringRes int stringId) {
        return setPositiveButton(params.context.getString(stringId), null);
    }

    public T setPositiveButtonRes(@StringRes int stringId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(params.context.getString(stringId), listener);
    }

    public T setPositiveButton(String text) {
        return setPositiveButton(text, null);
    }

    public T setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return (T) this;
    }

    public T setTitleRes(@StringRes int resId) {
        params.title = params.context.getString(resId);
        return (T) this;
    }

    public T setTitle(String title) {
        params.title = title;
        return (T) this;
    }

    public T setNeutralButtonRes(@StringRes int stringId) {
        return setNeutralButton(params.context.getString(stringId), null);
    }

    public T setNeutralButtonRes(@StringRes int stringId, DialogInterface.OnClickListener listener) {
        return setNeutralButton(params.context.getString(stringId), listener);
    }

    public T setNeutralButton(String text) {
        return setNeutralButton(text, null);
    }

    /**
     * The neutral button is kept in the primaryText and primaryListener fields, which
     * getNeutralText and getNeutralListener return.
     */
    public T setNeutralButton(String text, DialogInterface.OnClickListener listener) {
        params.primaryText = text;
        params.primaryListener = listener;
        return (T) this;
    }


    /**
     * Each call builds a new fragment and records it in this.fragment. The cancelable flag and the
     * cancel and dismiss listeners are read now, while the factory reads params only when it runs.
     */
    @Override
    @NonNull
    public DialogFragment createFragment() {
        DtCommonDialogFragment.DialogFactory factory =
                new DtCommonDialogFragment.DialogFactory() {
                    @Override
                    public Dialog create(Context ctx) {
                        // Only a non-default theme turns on cancel-on-touch-outside; the flag is
                        // never set back to false here, so once set it stays set on this params.
                        final int theme = getTheme();
                        if (theme != DEFAULT_THEME_RES && params != null) {
                            params.cancelOnTouchOutside = true;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, theme);

                        View headerView = createHeaderView(ctx);
                        builder.setCustomTitle(headerView);
                        // The callback receives the header's message view; if the header layout
                        // has no view with that id, findViewById hands it null.
                        ViewCallback viewCallback = params.onShowListener;
                        if (viewCallback != null) {
                            viewCallback.apply(headerView.findViewById(R.id.dialog_header_message));
                        }
                        // The order matters: the custom title is set first, the subclass then adds
                        // body content, and only after that is the dialog created.
                        applyToBuilder(ctx, builder);
                        return builder.create();
                    }
                };


        CommonDialogParams params = this.params;
        DtCommonDialogFragment dialogFragment = DtCommonDialogFragment.newInstance(
                factory,
                params.cancelable,
                params.onCancelListener,
                params.onDismissListener);
        // The fragment keeps the same params object as the builder, so setter calls made after
        // this point are still seen when the factory builds the dialog.
        dialogFragment.params = params;
        this.fragment = dialogFragment;
        return dialogFragment;
    }

    @Deprecated
    public final View getCustomViewDeprecated() {
        return params.customView;
    }

    public final View getCustomView() {
        return params.customView;
    }


    /**
     * Returning any value other than DEFAULT_THEME_RES from an override also makes the dialog
     * cancel on outside touches, as handled in createFragment.
     */
    public int getTheme() {
        return DEFAULT_THEME_RES;
    }

    public String getSubtitle() {
        return params.subtitle;
    }

    public Integer getIcon() {
        return params.iconColor;
    }

    public final String getMessage() {
        return params.message;
    }

    public int getGravity() {
        return params.iconResId;
    }

    public final CharSequence getSpannedMessage() {
        return params.richMessage;
    }

    public final DialogInterface.OnClickListener getNegativeListener() {
        return params.negativeListener;
    }

    public final String getNegativeText() {
        return params.negativeText;
    }

    public final DialogInterface.OnClickListener getPositiveListener() {
        return params.positiveListener;
    }
}
