/*
 * Collects the options of a dialog into one CommonDialogParams object and reads them back; the
 * class is marked @Deprecated. Each setter writes one or two params fields and returns this for
 * chaining. Each getter returns a field as stored, so values set here are exactly what a consumer
 * of the getters sees. Overloads taking a @StringRes id resolve the string through params.context
 * at call time, which means a later locale change does not update it. The two list setters copy
 * into lists owned by params rather than keeping the caller's list.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.List;

import android.annotation.Nullable;
import android.annotation.NonNull;
import androidx.annotation.StringRes;

@Deprecated
public class DtDialogBuilder {
    /**
     * Single store for every option, created once per builder in the constructor. All getters and
     * setters go through it.
     */
    public CommonDialogParams params;

    /**
     * Generic one-method callback. This class only stores a Callback3<String> and never invokes
     * it.
     */
    public interface Callback3<T> {
        void onResult(T data);
    }

    /**
     * Stored by setImageLoader and returned by getImageLoader. Calling load with an ImageView is
     * left to whoever reads it.
     */
    public interface ImageLoader2 {
        void load(ImageView imageView);
    }

    public DtDialogBuilder(@NonNull Context context) {
        params = new CommonDialogParams(context);
    }

    /**
     * Returns the live list held by params, so changes made to it change the builder's items.
     */
    public final List<DtActionSheetItemBuilder> getActionSheetItems() {
        return this.params.actionSheetItems;
    }

    public final boolean isCancelable() {
        return this.params.cancelable;
    }

    public final View getCustomView() {
        return this.params.customView;
    }

    /**
     * Returns the same view as getCustomView; both read params.customView.
     */
    public final View getContentView() {
        return this.params.customView;
    }

    public final List<DtDialogItemBuilder> getDialogItems() {
        return this.params.items;
    }

    public final ImageLoader2 getImageLoader() {
        return this.params.legacyBuilder;
    }

    /**
     * Returns the callback stored by setCallback, which is kept in params.deprecatedInputCallback.
     */
    public final Callback3<String> getCallback() {
        return this.params.deprecatedInputCallback;
    }

    /**
     * Returns what either setFooter overload stored, which is kept in params.inputHint.
     */
    public final String getFooter() {
        return this.params.inputHint;
    }

    /**
     * Returns what either setSummary overload stored, which is kept in params.inputText.
     */
    public final String getSummary() {
        return this.params.inputText;
    }

    /**
     * Returns the value from setTitleColor, which is kept in params.messageColor.
     */
    public final Integer getTitleColor() {
        return this.params.messageColor;
    }

    public final String getMessage() {
        return this.params.message;
    }

    public final DialogInterface.OnClickListener getPositiveListener() {
        return this.params.positiveListener;
    }

    public final String getPositiveButtonText() {
        return this.params.positiveText;
    }

    public final DialogInterface.OnCancelListener getCancelListener() {
        return this.params.onCancelListener;
    }

    public final DialogInterface.OnDismissListener getDismissListener() {
        return this.params.onDismissListener;
    }

    /**
     * Returns the one shared click listener written by both setDialogItems and
     * setActionSheetItems, whichever of them ran last.
     */
    public final DialogInterface.OnClickListener getItemsListener() {
        return this.params.neutralListener;
    }

    public final DialogInterface.OnClickListener getNegativeListener() {
        return this.params.negativeListener;
    }

    public final String getNegativeButtonText() {
        return this.params.negativeText;
    }

    public final String getTitle() {
        return this.params.title;
    }

    /**
     * Clears before copying, so each call replaces the previous items. Passing the list from
     * getDialogItems back in therefore leaves it empty, since it is cleared before being copied.
     */
    public DtDialogBuilder setDialogItems(List<DtDialogItemBuilder> items, DialogInterface.OnClickListener itemsListener) {
        this.params.items.clear();
        this.params.items.addAll(items);
        // Shares params.neutralListener with setActionSheetItems, so the later call of the two
        // replaces the other's listener.
        this.params.neutralListener = itemsListener;
        return this;
    }

    public DtDialogBuilder setTitleColor(Integer titleColor) {
        this.params.messageColor = titleColor;
        return this;
    }

    public DtDialogBuilder setFooter(String footer) {
        this.params.inputHint = footer;
        return this;
    }

    public DtDialogBuilder setCancelable(boolean cancelable) {
        this.params.cancelable = cancelable;
        return this;
    }

    public DtDialogBuilder setCustomView(@Nullable View customView) {
        this.params.customView = customView;
        return this;
    }

    public DtDialogBuilder setImageLoader(ImageLoader2 imageLoader2) {
        this.params.legacyBuilder = imageLoader2;
        return this;
    }

    public DtDialogBuilder setCallback(Callback3<String> callback) {
        this.params.deprecatedInputCallback = callback;
        return this;
    }

    /**
     * Looks up the string right away through params.context. An unknown id makes getString throw
     * Resources.NotFoundException.
     */
    public DtDialogBuilder setTitle(@StringRes int resId) {
        this.params.title = this.params.context.getString(resId);
        return this;
    }

    public DtDialogBuilder setTitle(String title) {
        this.params.title = title;
        return this;
    }

    public DtDialogBuilder setSummary(@StringRes int resId) {
        this.params.inputText = this.params.context.getString(resId);
        return this;
    }

    public DtDialogBuilder setSummary(String summary) {
        this.params.inputText = summary;
        return this;
    }

    public DtDialogBuilder setFooter(@StringRes int resId) {
        this.params.inputHint = this.params.context.getString(resId);
        return this;
    }

    /**
     * Stores the label and the listener together, so passing a null listener clears any earlier
     * one.
     */
    public DtDialogBuilder setPositiveButton(@StringRes int resId, DialogInterface.OnClickListener listener) {
        this.params.positiveText = this.params.context.getString(resId);
        this.params.positiveListener = listener;
        return this;
    }

    public DtDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.params.positiveText = text;
        this.params.positiveListener = listener;
        return this;
    }

    public DtDialogBuilder setCancelListener(DialogInterface.OnCancelListener listener) {
        this.params.onCancelListener = listener;
        return this;
    }

    public DtDialogBuilder setDismissListener(DialogInterface.OnDismissListener listener) {
        this.params.onDismissListener = listener;
        return this;
    }

    /**
     * Sets only the label. Any listener stored earlier by another overload stays in
     * params.negativeListener.
     */
    public DtDialogBuilder setNegativeButton(@StringRes int resId) {
        this.params.negativeText = this.params.context.getString(resId);
        return this;
    }

    public DtDialogBuilder setNegativeButton(@StringRes int resId, DialogInterface.OnClickListener listener) {
        this.params.negativeText = this.params.context.getString(resId);
        this.params.negativeListener = listener;
        return this;
    }

    public DtDialogBuilder setNegativeButton(String text) {
        this.params.negativeText = text;
        return this;
    }

    public DtDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.params.negativeText = text;
        this.params.negativeListener = listener;
        return this;
    }

    public DtDialogBuilder setMessage(@StringRes int resId) {
        this.params.message = this.params.context.getString(resId);
        return this;
    }

    public DtDialogBuilder setMessage(String message) {
        this.params.message = message;
        return this;
    }

    /**
     * Follows the same clear-then-copy rule as setDialogItems, applied to params.actionSheetItems.
     */
    public DtDialogBuilder setActionSheetItems(List<DtActionSheetItemBuilder> items, DialogInterface.OnClickListener neutralListener) {
        this.params.actionSheetItems.clear();
        this.params.actionSheetItems.addAll(items);
        this.params.neutralListener = neutralListener;
        return this;
    }
}
