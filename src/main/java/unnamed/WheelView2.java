package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelAdapter;
import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelViewStyle;

import java.util.List;

/**
 * Contract for a wheel picker over items of type T. Item lists are supplied through updateItems or
 * setData, click and selection listeners are attached, and appearance comes from a WheelViewStyle
 * and a WheelAdapter.
 */
public interface WheelView2<T> {

    void updateItems(List<T> items);

    void setData(List<T> items);

    void setOnWheelItemClickListener(WheelItemClickListener<T> wheelItemClickListener);

    void setOnWheelItemSelectedListener(IndexedConsumer<T> wheelItemSelectedListener);

    void setStyle(WheelViewStyle style);

    void setWheelAdapter(WheelAdapter<T> wheelAdapter);
}
