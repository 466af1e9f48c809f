/*
 * Fluent builder for a common dialog. Setters write the title, subtitle, message and custom view,
 * plus the text and click listener of a positive and a negative button, into one
 * CommonDialogParams created by the constructor, and each setter returns the builder typed as T so
 * calls chain. Resource-id variants resolve the string through the params' context at call time
 * and store the text, not the id. Getters read the same fields back, and the two button checks
 * decide from button text only, ignoring listeners.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.dialog.BaseBuilder;
import com.alibaba.android.dingtalkui.dialog.CommonDialogParams;
import androidx.annotation.StringRes;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> extends BaseBuilder<BaseDialogBuilder> {
    public BaseDialogBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
        // Every getter and setter works on this params object, and the resource-id setters call
        // getString on the context stored in it.
        this.params = new CommonDialogParams(context, fragmentManager);
    }

    public final View getCustomView() {
        return this.params.customView;
    }

    public String getSubtitle() {
        return this.params.subtitle;
    }

    public final String getTitle() {
        return this.params.title;
    }

    public final String getMessage() {
        return this.params.message;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as missing, so positive "OK" with a null negative
     * returns true; the result is false only when both texts are missing.
     */
    public boolean hasAnyButton() {
        return (TextUtils.isEmpty(this.params.positiveText) && TextUtils.isEmpty(this.params.negativeText)) ? false : true;
    }

    /**
     * Needs both texts non-empty: positive "OK" with negative "" returns false even if a negative
     * listener is set.
     */
    public boolean hasBothButtons() {
        return (TextUtils.isEmpty(this.params.positiveText) || TextUtils.isEmpty(this.params.negativeText)) ? false : true;
    }

    public T setCustomView(@Nullable View view) {
        this.params.customView = view;
        // Returns this cast to T so a subclass keeps its own type through chained calls.
        return (T) this;
    }

    public T setMessage(String str) {
        this.params.message = str;
        return (T) this;
    }

    public T setMessageRes(@StringRes int i) {
        CommonDialogParams params = this.params;
        // The string is looked up once here and stored, so the params hold text rather than the
        // resource id.
        params.message = params.context.getString(i);
        return (T) this;
    }

    public T setNegativeButton(String str) {
        // Passes a null listener, which replaces any listener set earlier for this button.
        return setNegativeButton(str, null);
    }

    public T setNegativeButtonRes(@StringRes int i) {
        return setNegativeButton(this.params.context.getString(i), null);
    }

    public T setPositiveButton(String str) {
        return setPositiveButton(str, null);
    }

    public T setPositiveButtonRes(@StringRes int i) {
        return setPositiveButton(this.params.context.getString(i), null);
    }

    public T setSubtitle(String str) {
        this.params.subtitle = str;
        return (T) this;
    }

    public T setTitle(String str) {
        this.params.title = str;
        return (T) this;
    }

    public T setTitleRes(@StringRes int i) {
        CommonDialogParams params = this.params;
        params.title = params.context.getString(i);
        return (T) this;
    }

    public final DialogInterface.OnClickListener getNegativeButtonListener() {
        return this.params.negativeListener;
    }

    public final String getNegativeButtonText() {
        return this.params.negativeText;
    }

    public final DialogInterface.OnClickListener getPositiveButtonListener() {
        return this.params.positiveListener;
    }

    public final String getPositiveButtonText() {
        return this.params.positiveText;
    }

    /**
     * Text and listener are always overwritten together, even when only one of them changes.
     */
    public T setNegativeButton(String str, DialogInterface.OnClickListener onClickListener) {
        CommonDialogParams params = this.params;
        params.negativeText = str;
        params.negativeListener = onClickListener;
        return (T) this;
    }

    public T setNegativeButtonRes(@StringRes int i, DialogInterface.OnClickListener onClickListener) {
        return setNegativeButton(this.params.context.getString(i), onClickListener);
    }

    public T setPositiveButton(String str, DialogInterface.OnClickListener onClickListener) {
        CommonDialogParams params = this.params;
        params.positiveText = str;
        params.positiveListener = onClickListener;
        return (T) this;
    }

    public T setPositiveButtonRes(@StringRes int i, DialogInterface.OnClickListener onClickListener) {
        return setPositiveButton(this.params.context.getString(i), onClickListener);
    }
}
