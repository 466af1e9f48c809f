/*
 * Describes a linked record that exposes its fields as a string list, along with metadata, an
 * integer range and a value; next() returns the following record or null. FieldAccessor wraps a
 * record and reads fields by fixed position, calling getFields() again on every access, so its
 * results follow the record's current list. RecordFactory.wrap is a shorthand for building an
 * accessor.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.text.MatchGroupCollection;

public interface Record {

    @NonNull
    FieldAccessor getAccessor();

    @NonNull
    MatchGroupCollection getMetadata();

    @NonNull
    List<String> getFields();
    @NonNull
    IntRange getDetails();
    @NonNull
    String getValue();

    @Nullable
    Record next();

    final class FieldAccessor {
        @NonNull
        public final Record record;

        /**
         * Keeps a reference to the record without copying its fields.
         */
        public FieldAccessor(@NonNull Record record) {
            this.record = record;
        }

        // 快捷方法：按位置取字段
        @IndexedAccess
        public final String getFieldAt1() { return record.getFields().get(1); }
        @IndexedAccess
        public final String getFieldAt2() { return record.getFields().get(2); }
        @IndexedAccess
        public final String getFieldAt3() { return record.getFields().get(3); }
        @IndexedAccess
        public final String getFieldAt4() { return record.getFields().get(4); }
        @IndexedAccess
        public final String getFieldAt5() { return record.getFields().get(5); }
        @IndexedAccess
        public final String getFieldAt6() { return record.getFields().get(6); }
        @IndexedAccess
        public final String getFieldAt7() { return record.getFields().get(7); }
        @IndexedAccess
        public final String getFieldAt8() { return record.getFields().get(8); }
        @IndexedAccess
        public final String getFieldAt9() { return record.getFields().get(9); }
        /**
         * Each positional getter indexes the list directly, so getFieldAt10 needs at least eleven
         * fields or it throws; position 0 has no getter.
         */
        @IndexedAccess
        public final String getFieldAt10() { return record.getFields().get(10); }

        // 获取子列表（不含头）
        @NonNull
        public final List<String> getFieldsTail() {
            // Returns a subList view from index 1 to the end, so fields [a, b, c] yield [b, c]; an
            // empty list makes subList(1, 0) throw.
            return record.getFields().subList(1, record.getFields().size());
        }

        // 获取原始 record
        @NonNull
        public final Record getRecord() {
            return record;
        }
    }

    final class RecordFactory {
        @NonNull
        public static FieldAccessor wrap(@NonNull Record record) {
            return new FieldAccessor(record);
        }
    }
}
