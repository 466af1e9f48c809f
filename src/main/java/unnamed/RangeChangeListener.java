/*
 * Callback for a change over a ChangeRange that receives two lists of elements, with the method
 * marked ExperimentalApi2.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.utils.ChangeRange;

import java.util.List;

public interface RangeChangeListener<T> {
    @ExperimentalApi2
    void onRangeChanged(@NonNull ChangeRange changeRange, @NonNull List<? extends T> list, @NonNull List<? extends T> list2);
}
