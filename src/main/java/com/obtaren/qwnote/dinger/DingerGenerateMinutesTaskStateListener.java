/*
 * Receives a list of minutes generation task snapshots on each update.
 */
package com.obtaren.qwnote.dinger;

import java.util.List;

import android.annotation.NonNull;

public interface DingerGenerateMinutesTaskStateListener {
    void onGenerateMinutesTasksChanged(@NonNull List<DingerGenerateMinutesTaskSnapshot> tasks);
}
