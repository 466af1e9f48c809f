/*
 * Click handler that ignores the clicked view and passes the bound option's key to the callback
 * given at construction.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.view.View;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserQuestion;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
public final class OptionClickListener implements View.OnClickListener {
    public final Function1<String, Unit> onClick;
    public final ChatUserQuestion.Option option;

    @SuppressWarnings("unchecked")
    public OptionClickListener(Function1<? super String, Unit> function1, ChatUserQuestion.Option option) {
        // The unchecked cast holds in use, since the callback is only ever invoked with a String
        // key.
        this.onClick = (Function1<String, Unit>) function1;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        this.onClick.invoke(this.option.key);
    }
}
