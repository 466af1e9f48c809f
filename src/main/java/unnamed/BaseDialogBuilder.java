package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.dialog.BaseBuilder;
import com.alibaba.android.dingtalkui.dialog.CommonDialogParams;
import androidx.annotation.StringRes;

/**
 * Fluent setters return this, cast to T without a check. T must be the concrete subclass, or the
 * caller's assignment fails.
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> extends BaseBuilder<BaseDialogBuilder> {
    public BaseDialogBuilder(@NonNull4 Context context, @NonNull4 FragmentManager fragmentManager) {
        // Each builder creates its own params object, so two builders start with separate dialog
        // state.
        this.a = new CommonDialogParams(context, fragmentManager);
    }

    public final View getCustomView() {
        return this.a.e;
    }

    public String getSubtitle() {
        return this.a.c;
    }

    public final String getTitle() {
        return this.a.b;
    }

    public final String getMessage() {
        return this.a.f;
    }

    public boolean hasAnyButton() {
        // TextUtils.isEmpty treats null and "" alike, so a button given empty text counts as
        // absent.
        return (TextUtils.isEmpty(this.a.k) && TextUtils.isEmpty(this.a.i)) ? false : true;
    }

    public boolean hasBothButtons() {
        return (TextUtils.isEmpty(this.a.k) || TextUtils.isEmpty(this.a.i)) ? false : true;
    }

    public T setCustomView(@Nullable3 View view) {
        this.a.e = view;
        return (T) this;
    }

    public T setMessage(String str) {
        this.a.f = str;
        return (T) this;
    }

    public T setMessageRes(@StringRes int i) {
        CommonDialogParams params = this.a;
        // The resource is turned into a string now; only the text is stored.
        params.f = params.a.getString(i);
        return (T) this;
    }

    public T setNegativeButton(String str) {
        // Passes a null listener, which replaces any listener set earlier for this button.
        return setNegativeButton(str, null);
    }

    public T setNegativeButtonRes(@StringRes int i) {
        return setNegativeButton(this.a.a.getString(i), null);
    }

    public T setPositiveButton(String str) {
        return setPositiveButton(str, null);
    }

    public T setPositiveButtonRes(@StringRes int i) {
        return setPositiveButton(this.a.a.getString(i), null);
    }

    public T setSubtitle(String str) {
        this.a.c = str;
        return (T) this;
    }

    public T setTitle(String str) {
        this.a.b = str;
        return (T) this;
    }

    public T setTitleRes(@StringRes int i) {
        CommonDialogParams params = this.a;
        params.b = params.a.getString(i);
        return (T) this;
    }

    public final DialogInterface.OnClickListener getNegativeButtonListener() {
        return this.a.j;
    }

    public final String getNegativeButtonText() {
        return this.a.i;
    }

    public final DialogInterface.OnClickListener getPositiveButtonListener() {
        return this.a.l;
    }

    public final String getPositiveButtonText() {
        return this.a.k;
    }

    /**
     * Text and listener are always set together, so neither one can be changed alone here.
     */
    public T setNegativeButton(String str, DialogInterface.OnClickListener onClickListener) {
        CommonDialogParams params = this.a;
        params.i = str;
        params.j = onClickListener;
        return (T) this;
    }

    public T setNegativeButtonRes(@StringRes int i, DialogInterface.OnClickListener onClickListener) {
        return setNegativeButton(this.a.a.getString(i), onClickListener);
    }

    public T setPositiveButton(String str, DialogInterface.OnClickListener onClickListener) {
        CommonDialogParams params = this.a;
        params.k = str;
        params.l = onClickListener;
        return (T) this;
    }

    public T setPositiveButtonRes(@StringRes int i, DialogInterface.OnClickListener onClickListener) {
        return setPositiveButton(this.a.a.getString(i), onClickListener);
    }
}
