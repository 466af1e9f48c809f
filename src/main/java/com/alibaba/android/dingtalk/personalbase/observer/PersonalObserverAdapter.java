/*
 * Gives empty bodies for four PersonalRedDotListener callbacks, so a subclass overrides only the
 * events it needs. The class stays abstract even though it declares no abstract method itself.
 */
package com.alibaba.android.dingtalk.personalbase.observer;

import com.alibaba.android.dingtalk.personalbase.model.PersonalRedDotModel;

import android.annotation.NonNull;
import unnamed.PersonalRedDotListener;

public abstract class PersonalObserverAdapter implements PersonalRedDotListener {

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onRedDotChangedFor(String key, @NonNull PersonalRedDotModel newModel) {

    }

    @Override
    public void onRedDotChanged(@NonNull PersonalRedDotModel newModel) {

    }
}
