/*
 * Static helpers over android.util.Range (API 21+). They intersect ranges, extend a range by
 * another range or by a value, and construct ranges. They also convert to and from
 * ComparableRange, whose start and end map to Range's lower and upper bounds.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.SuppressLint;
import android.util.Range;
import androidx.annotation.RequiresApi;

/**
 *  RangeKt 是一个只包含静态方法、不能继承的工具类。
 *
 *  用于操作 Range，并在 Range 与 ComparableRange 之间相互转换。
 */
@SuppressLint("ClassVerificationFailure")
public final class RangeKt{

    @RequiresApi(21)
    @NonNull
    public static final <T extends Comparable<? super T>> Range<T> intersectRanges(@NonNull Range<T> receiver, @NonNull Range<T> other){
        // Range.intersect throws IllegalArgumentException when the ranges do not overlap; e.g.
        // [1,5] and [3,8] give [3,5].
        return receiver.intersect(other);
    }

    @RequiresApi(21)
    @NonNull
    public static final <T  extends Comparable<? super T>> Range<T> unionRanges(@NonNull Range<T> receiver,@NonNull Range<T> other){
        // extend returns the smallest range covering both, so [1,3] and [6,8] give [1,8], gap
        // included.
        return receiver.extend(other);
    }

    @RequiresApi(21)
    @NonNull
    public static final <T extends Comparable<? super T>> Range<T> extendRangeWithValue(@NonNull Range<T> receiver, @NonNull T value){
        return receiver.extend(value);
    }

    @RequiresApi(21)
    @NonNull
    public static final <T extends Comparable<? super T>> Range<T> createRange(@NonNull T start,@NonNull T end){
        return new Range<T>(start, end);
    }

    @RequiresApi(21)
    @NonNull
    public static final <T extends Comparable<? super T>> ComparableRange<T> toClosedRange(@NonNull final Range<T> receiver){
        // The view reads the wrapped Range on each call instead of copying its bounds; contains
        // and isEmpty delegate to ComparableRange.RangeUtils.
        return new ComparableRange<T>() {

            @Override
            public T getEnd() {
                return receiver.getUpper();
            }

            @Override
            public T getStart() {
                return receiver.getLower();
            }

            @Override
            public boolean contains(@NonNull T value) {
                return ComparableRange.RangeUtils.contains(this, value);
            }

            @Override
            public boolean isEmpty() {
                return ComparableRange.RangeUtils.isEmpty(this);
            }

        };
    }

    @RequiresApi(21)
    @NonNull
    public static final <T extends Comparable<? super T>> Range<T> toRange(@NonNull ComparableRange<T> receiver){
        // The Range constructor throws for null bounds or for a start greater than the end.
        return new Range<T>(receiver.getStart(),receiver.getEnd());
    }
}
