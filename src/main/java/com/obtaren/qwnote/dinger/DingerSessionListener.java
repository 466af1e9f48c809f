/*
 * Callback receiving the active DingerSession whenever it changes; the argument may be null.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.Nullable;

public interface DingerSessionListener {
    void onActiveSessionChanged(@Nullable DingerSession session);
}
