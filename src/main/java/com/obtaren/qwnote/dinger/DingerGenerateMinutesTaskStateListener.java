package com.obtaren.qwnote.dinger;

import java.util.List;

import unnamed.NonNull3;

public interface DingerGenerateMinutesTaskStateListener {
    /**
     * Receives the full list of task snapshots, not one changed task.
     */
    void onGenerateMinutesTasksChanged(@NonNull3 List<DingerGenerateMinutesTaskSnapshot> tasks);
}
