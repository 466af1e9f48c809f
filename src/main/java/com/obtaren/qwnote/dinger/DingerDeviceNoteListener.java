package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface DingerDeviceNoteListener {
    void onDeviceNoteCreated(@NonNull3 DingerDeviceNote note);
}
