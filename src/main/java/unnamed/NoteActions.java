/*
 * Intent action strings for creating, appending to and deleting a note, plus the extra keys for a
 * note's name, text and query.
 */
package unnamed;

import android.annotation.NonNull;

/**
 * Intent actions and extras for notes.
 */
public class NoteActions {
    /**
     * These are compile-time constants, so callers inline the string values.
     */
    @NonNull
    public static final String ACTION_CREATE_NOTE = "com.google.android.gms.actions.CREATE_NOTE";
    @NonNull
    public static final String ACTION_APPEND_NOTE = "com.google.android.gms.actions.APPEND_NOTE";
    @NonNull
    public static final String ACTION_DELETE_NOTE = "com.google.android.gms.actions.DELETE_NOTE";
    @NonNull
    public static final String EXTRA_NAME = "com.google.android.gms.actions.extra.NAME";
    @NonNull
    public static final String EXTRA_TEXT = "com.google.android.gms.actions.extra.TEXT";
    @NonNull
    public static final String EXTRA_NOTE_QUERY = "com.google.android.gms.actions.extra.NOTE_QUERY";
}
