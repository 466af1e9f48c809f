/*
 * Keeps audio memo upload tasks only in memory, in a map keyed by task id, so nothing outlives the
 * store object. Every read and write locks on that map, and currentScope always reports one fixed
 * scope string. putIfAbsent removes duplicates by audio path, while save overwrites by task id, so
 * callers choose between adding a task once per file and replacing a task's stored state.
 * listIncomplete returns a new list, in insertion order, of the tasks that are neither completed
 * nor terminally failed.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nRpcAudioMemoService.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RpcAudioMemoService.kt\ncom/obtaren/qwnote/dinger/audiomemo/VolatileAudioMemoUploadTaskStore\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,745:1\n288#2,2:746\n766#2:749\n857#2,2:750\n1#3:748\n*S KotlinDebug\n*F\n+ 1 RpcAudioMemoService.kt\ncom/obtaren/qwnote/dinger/audiomemo/VolatileAudioMemoUploadTaskStore\n*L\n655#1:746,2\n669#1:749\n669#1:750,2\n*E\n")
final class VolatileAudioMemoUploadTaskStore implements AudioMemoUploadTaskStore {
    /**
     * The only value currentScope returns.
     */
    @Deprecated
    @NonNull
    public static final String TEST_SCOPE = "audio-memo-test";
    @NonNull
    private static final Companion Companion = new Companion(null);
    /**
     * Insertion-ordered map from task id to task that also serves as the lock for each method;
     * putting an existing id again keeps that entry's original position in iteration.
     */
    @NonNull
    private final LinkedHashMap<String, AudioMemoCreateTask> tasks = new LinkedHashMap<>();

    public VolatileAudioMemoUploadTaskStore() {
    }

    @Override
    @NonNull
    public String currentScope() {
        return TEST_SCOPE;
    }

    /**
     * Returns null both when the id is unknown and when the stored task has another scope; for
     * example, a task whose scope is "a" looked up with scope "b" gives null.
     */
    @Override
    @Nullable
    public AudioMemoCreateTask find(@NonNull String scope, @NonNull String taskId) {
        scope.getClass();
        taskId.getClass();
        Object object = tasks;
        synchronized (object) {
            AudioMemoCreateTask audioMemoCreateTask = tasks.get(taskId);
            if (audioMemoCreateTask == null) {
                audioMemoCreateTask = null;
            } else if (!Intrinsics.areEqual(audioMemoCreateTask.getScope(), scope)) {
                audioMemoCreateTask = null;
            }
            // The local that held the lock object is reused to carry the result out of the
            // synchronized block.
            object = audioMemoCreateTask;
        }
        return (AudioMemoCreateTask) object;
    }

    /**
     * Copies matching tasks into a new ArrayList while holding the lock, so the caller can iterate
     * the result without locking while other threads change the store.
     */
    @Override
    @NonNull
    public List<AudioMemoCreateTask> listIncomplete() {
        Object object = tasks;
        synchronized (object) {
            Collection tasks = this.tasks.values();
            tasks.getClass();
            Iterable taskIterable = (Iterable) tasks;
            Collection destination = new ArrayList();
            for (Object element : taskIterable) {
                AudioMemoCreateTask task = (AudioMemoCreateTask) element;
                // A task is left out if either flag is set; for example, completed=false with
                // terminalFailure=true is excluded.
                if (!task.getCompleted() && !task.getTerminalFailure()) {
                    destination.add(element);
                }
            }
            object = (List) destination;
        }
        return (List) object;
    }

    /**
     * Search and insert happen under one lock, so two concurrent calls with the same audio path
     * produce only one insert, and the other call receives the stored task.
     */
    @Override
    @NonNull
    public AudioMemoTaskPutResult putIfAbsent(@NonNull AudioMemoCreateTask task) {
        task.getClass();
        Object object = tasks;
        synchronized (object) {
            Collection tasks2 = tasks.values();
            tasks2.getClass();
            Iterable taskIterable = (Iterable) tasks2;
            Iterator iterator = taskIterable.iterator();
            // Look for a task that already holds the same audio file.
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    AudioMemoCreateTask candidate = (AudioMemoCreateTask) element;
                    // Paths are compared with null-safe equality, so two tasks whose audio paths
                    // are both null also count as duplicates.
                    if (!Intrinsics.areEqual(candidate.getAudioPath(), task.getAudioPath())) {
                        continue;
                    } else {
                        object = element;
                        break;
                    }
                } else {
                    object = null;
                    break;
                }
            }
            AudioMemoCreateTask existing = (AudioMemoCreateTask) object;
            // An existing task wins: the new task is not stored, even when its task id differs,
            // and the result's flag is false.
            if (existing != null) {
                object = new AudioMemoTaskPutResult(existing, false);
            } else {
                // Stored under its task id; if a task with a different path already had that id,
                // it is replaced.
                tasks.put(task.getTaskId(), task);
                object = new AudioMemoTaskPutResult(task, true);
            }
        }
        return (AudioMemoTaskPutResult) object;
    }

    /**
     * Stores or replaces the task by id without the audio path check, and returns true in every
     * case.
     */
    @Override
    public boolean save(@NonNull AudioMemoCreateTask task) {
        task.getClass();
        Object object = tasks;
        synchronized (object) {
            tasks.put(task.getTaskId(), task);
        }
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
