package com.obtaren.qwnote.dinger;

import unnamed.Nullable2;

public interface DingerSessionListener {
    /**
     * The session argument may be null.
     */
    void onActiveSessionChanged(@Nullable2 DingerSession session);
}
