package unnamed;

import com.alibaba.android.mozisdk.utils.ChangeRange;

import java.util.List;

public interface RangeChangeListener<T> {
    @ExperimentalApi2
    void onRangeChanged(@NonNull3 ChangeRange changeRange, @NonNull3 List<? extends T> list, @NonNull3 List<? extends T> list2);
}
