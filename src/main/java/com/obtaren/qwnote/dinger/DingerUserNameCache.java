package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface DingerUserNameCache {
    /**
     * read must return non-null, and write takes a non-null string.
     */
    void clear();

    @NonNull3
    String read();

    void write(@NonNull3 String str);
}
