/*
 * Serializable source of confirmation dialog text: subclasses build the title and message from a
 * Context plus a serializable state, while the button labels default to the sure and cancel string
 * resource ids.
 */
package com.alibaba.android.dingtalkim.base.fetcher;

import android.content.Context;

import com.alibaba.android.dingtalkim.base.R;

import java.io.Serializable;

import androidx.annotation.StringRes;

public abstract class ConfirmFetcher implements Serializable {

    private static final long serialVersionUID = 2518894402813288411L;

    public abstract String title(Context context, Serializable state);

    public abstract String message(Context context, Serializable state);

    @StringRes
    public int positiveButton() {
        return R.string.sure;
    }

    @StringRes
    public int negativeButton() {
        return com.alibaba.android.dingtalkbase.R.string.cancel;
    }

}
