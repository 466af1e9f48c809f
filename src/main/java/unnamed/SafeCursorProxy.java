/*
 * Adapts an Android Cursor to the IAmapCursor interface with one forwarding method per cursor
 * operation. Each method first asks the wrapped cursor whether it is closed, and only an open
 * cursor has the call forwarded, with the result passed back unchanged. Both the closed check and
 * the forwarded call sit inside the same try block, so a failure in either is logged under the tag
 * "CursorProxy".
 */
package unnamed;

import android.database.Cursor;

import com.amap.location.support.db.IAmapCursor;
import com.amap.location.support.log.ALLog;

/**
 * Wraps a Cursor so nothing throws. A closed cursor or any Exception is logged and turned into
 * null, 0, 0.0, false, or -1 for a column index. Callers cannot tell these from real values.
 */
public class SafeCursorProxy implements IAmapCursor {

    /**
     * Public and reassignable. A null cursor makes isClosed throw a NullPointerException inside
     * each try, which is logged and turned into the default value.
     */
    public Cursor cursor;

    public SafeCursorProxy(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void close() {
        try {
            // An already closed cursor is skipped, so calling close twice closes it only once.
            if (!this.cursor.isClosed()) {
                this.cursor.close();
            }
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
        }
    }

    @Override
    public byte[] getBlob(int index) {
        try {
            if (!this.cursor.isClosed()) {
                return this.cursor.getBlob(index);
            }
            return null;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return null;
        }
    }

    @Override
    public int getColumnIndex(String columnName) {
        try {
            if (!this.cursor.isClosed()) {
                return this.cursor.getColumnIndex(columnName);
            }
            // -1 matches what Cursor.getColumnIndex returns for a missing column.
            return -1;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return -1;
        }
    }

    @Override
    public int getCount() {
        try {
            if (!this.cursor.isClosed()) {
                // Reporting 0 for a closed cursor makes count-based loops run zero times instead
                // of failing.
                return this.cursor.getCount();
            }
            return 0;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return 0;
        }
    }

    @Override
    public double getDouble(int index) {
        try {
            if (!this.cursor.isClosed()) {
                return this.cursor.getDouble(index);
            }
            return 0.0;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return 0.0;
        }
    }

    @Override
    public float getFloat(int index) {
        try {
            if (!this.cursor.isClosed()) {
                return this.cursor.getFloat(index);
            }
            return 0.0f;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return 0.0f;
        }
    }

    @Override
    public int getInt(int index) {
        try {
            if (!this.cursor.isClosed()) {
                // When a stored 0 must be told apart from a closed cursor or a failed read, check
                // cursor.isClosed() on the public field first.
                return this.cursor.getInt(index);
            }
            return 0;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return 0;
        }
    }

    @Override
    public long getLong(int index) {
        try {
            if (!this.cursor.isClosed()) {
                return this.cursor.getLong(index);
            }
            return 0L;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return 0L;
        }
    }

    @Override
    public short getShort(int index) {
        try {
            if (!this.cursor.isClosed()) {
                return this.cursor.getShort(index);
            }
            return (short) 0;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return (short) 0;
        }
    }

    @Override
    public String getString(int index) {
        try {
            if (!this.cursor.isClosed()) {
                return this.cursor.getString(index);
            }
            return null;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return null;
        }
    }

    @Override
    public boolean moveToNext() {
        try {
            if (!this.cursor.isClosed()) {
                // Returning false on a closed cursor ends a while (moveToNext()) loop the same way
                // as reaching the last row.
                return this.cursor.moveToNext();
            }
            return false;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return false;
        }
    }

    @Override
    public boolean isAfterLast() {
        try {
            if (!this.cursor.isClosed()) {
                // A closed cursor reports false here, not true, so a loop that only waits for
                // isAfterLast would never end; such loops must also stop when moveToNext returns
                // false.
                return this.cursor.isAfterLast();
            }
            return false;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return false;
        }
    }

    @Override
    public boolean moveToFirst() {
        try {
            if (!this.cursor.isClosed()) {
                // False for a closed cursor looks the same as an empty result.
                return this.cursor.moveToFirst();
            }
            return false;
        } catch (Exception e) {
            ALLog.w("CursorProxy", e);
            return false;
        }
    }
}
