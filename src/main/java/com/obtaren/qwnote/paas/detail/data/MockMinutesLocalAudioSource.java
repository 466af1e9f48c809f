/*
 * Serves local audio lookups from a concurrent map that put and remove keep current. A lookup sees
 * the latest entry for a task UUID and gets null when there is none.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.obtaren.qwnote.paas.detail.model.MinutesLocalAudio;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.MapsKt;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * In-memory local audio source keyed by task UUID; results are delivered synchronously.
 */
public final class MockMinutesLocalAudioSource implements MinutesLocalAudioSource {
    @NonNull()
    private final ConcurrentHashMap<String, MinutesLocalAudio> audioByTask;
    
    public MockMinutesLocalAudioSource(@NonNull()
    Map<String, MinutesLocalAudio> audioByTask) {
        super();
        // Copies the caller's map so that later put and remove calls leave it untouched; a null
        // key or value in that map makes the copy throw.
        this.audioByTask = new ConcurrentHashMap<>(audioByTask);
    }
    
    @java.lang.Override()
    public void findByTaskUuid(@NonNull()
    String taskUuid, @NonNull()
    MinutesLocalAudioCallback callback) {
        callback.onResult(audioByTask.get(taskUuid));
    }
    
    public final void put(@NonNull()
    MinutesLocalAudio audio) {
        // Replaces any earlier audio stored under the same task UUID.
        audioByTask.put(audio.getTaskUuid(), audio);
    }
    
    public final void remove(@NonNull()
    String taskUuid) {
        audioByTask.remove(taskUuid);
    }
    
    public MockMinutesLocalAudioSource() {
        this(null, 1, null);
    }
    
    public MockMinutesLocalAudioSource(Map<String, MinutesLocalAudio> audioByTask, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 of the mask selects an empty map instead of the argument, which is how the
        // no-argument constructor starts empty.
        this((defaultsMask & 1) != 0 ? MapsKt.<String, MinutesLocalAudio>emptyMap() : audioByTask);
    }
}
