/*
 * Callback that receives a DingerDeviceNote when a note is created.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerDeviceNoteListener {
    void onDeviceNoteCreated(@NonNull DingerDeviceNote note);
}
