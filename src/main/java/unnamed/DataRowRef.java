/*
 * Reads typed values from a single row of a DataHolder, passing column, dataRow and windowOffset
 * to the holder on each call. setDataRow keeps the row and its window offset in step, and equality
 * depends on row, offset and holder identity.
 */
package unnamed;

import android.database.CharArrayBuffer;
import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzab;

public abstract class DataRowRef
{
    public int dataRow;

    public final DataHolder dataHolder;

    public int windowOffset;

    public DataRowRef(DataHolder dataHolder, int dataRow) {
        // The holder is passed through zzab.zzy before it is stored.
        this.dataHolder = ((DataHolder) zzab.zzy(dataHolder));
        setDataRow(dataRow);
    }

    public boolean getBoolean(String column) {
        return dataHolder.A1(
                column, dataRow, windowOffset);
    }

    public byte[] getByteArray(String column) {
        return dataHolder.c2(
                column, dataRow, windowOffset);
    }

    public float getFloat(String column) {
        return dataHolder.D1(column,
                dataRow, windowOffset);
    }

    public int getInteger(String column) {
        return dataHolder.f1(column, dataRow,
                windowOffset);
    }

    public long getLong(String column) {
        return dataHolder.b1(column, dataRow,
                windowOffset);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataRowRef) {
            DataRowRef dataRowRef = (DataRowRef) o;
            // Holders are compared with ==, so references to the same row of two distinct holders
            // are never equal.
            return ObjectEquality.equal(dataRowRef.dataRow, dataRow) &&
                    ObjectEquality.equal(dataRowRef.windowOffset, windowOffset) &&
                    dataRowRef.dataHolder == dataHolder;
        }
        return false;
    }

    public String getString(String column) {
        return dataHolder.h1(column, dataRow,
                windowOffset);
    }

    public boolean isDataValid() {
        // Stays true until the holder is closed.
        return !dataHolder.isClosed();
    }

    public void copyStringToBuffer(String column, CharArrayBuffer charArrayBuffer) {
        dataHolder.u(column, dataRow,
                windowOffset, charArrayBuffer);
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal references share a hash.
        return ObjectEquality.hashCode(new Object[]{
                dataRow, windowOffset,
                dataHolder});
    }

    public int getDataRow() {
        return dataRow;
    }

    public void setDataRow(int dataRow) {
        // Accepts only rows with 0 <= dataRow < dataHolder.h, checked through zzab.zzbn before the
        // row is stored.
        zzab.zzbn(dataRow >= 0 && dataRow < this.dataHolder.h);
        this.dataRow = dataRow;
        // The offset is recomputed from the new row, so every later accessor passes a matching row
        // and offset pair.
        this.windowOffset = this.dataHolder.U1(this.dataRow);
    }

    public boolean hasColumn(String column) {
        // True when dataHolder.c has the column name as a key.
        return this.dataHolder.c.containsKey(column);
    }

    public Uri getUri(String column) {
        return this.dataHolder.o2(column, this.dataRow, this.windowOffset);
    }

    public boolean hasNull(String column) {
        return this.dataHolder.C2(column, this.dataRow, this.windowOffset);
    }
}
