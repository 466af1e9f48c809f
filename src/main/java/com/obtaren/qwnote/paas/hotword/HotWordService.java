/*
 * Contract for adding one personal hot word and reporting the outcome through a callback.
 */
package com.obtaren.qwnote.paas.hotword;

import com.obtaren.qwnote.base.utils.QNCallback;

import android.annotation.NonNull;
import kotlin.Unit;
public interface HotWordService {
    void addPersonalHotWord(@NonNull String str, @NonNull QNCallback<Unit> qNCallback);
}
