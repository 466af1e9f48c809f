/*
 * Storage for a single user-name string, with read, write and clear.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerUserNameCache {
    void clear();

    @NonNull
    String read();

    void write(@NonNull String str);
}
