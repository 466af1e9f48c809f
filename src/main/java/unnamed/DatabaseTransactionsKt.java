package unnamed;

import android.annotation.NonNull;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class DatabaseTransactionsKt {

    /**
     * Executes {@code block} in transaction and returns its result.
     *
     * @param db the database.
     * @param exclusive if {@code true} a transaction will be started with [SQLiteDatabase.beginTransaction],
     * or if {@code false} with [SQLiteDatabase.beginTransactionNonExclusive].
     * @param block the function to execute within a transaction that has been started successfully.
     * @return the result of [block].
     */
    public static final <T> T inTransaction(@NonNull SQLiteDatabase db, boolean exclusive, @NonNull Function1<? super SQLiteDatabase, ? extends T> block) {
        if (exclusive) {
            db.beginTransaction();
        } else {
            db.beginTransactionNonExclusive();
        }
        try {
            final T result = block.invoke(db);
            // Reached only if block returns. If block throws, endTransaction below rolls back and
            // the exception propagates.
            db.setTransactionSuccessful();
            return result;
        } finally {
            // Commits or rolls back; the result is returned only after this runs.
            db.endTransaction();
        }
    }
}
