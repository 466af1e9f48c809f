/*
 * Contract for a source of MiniProgramObject items. It carries an arbitrary tag object and offers
 * three listener kinds (data-changed, load and update), each with add and remove, plus addItem and
 * removeItem, where removeItem reports its outcome as a boolean. Every parameter is marked
 * Nullable, so implementations must accept null.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.android.tangle.sdk.widgets.OnDataChangedListener;
import com.alibaba.lightapp.runtime.pull.MiniProgramObject;

import java.util.List;

/**
 * 数据源接口
 */
public interface MiniProgramDataSource {

    void setTag(Object tag);

    void addDataChangedListener(@Nullable OnDataChangedListener<List<MiniProgramObject>> listener);

    void removeDataChangedListener(@Nullable OnDataChangedListener<List<MiniProgramObject>> listener);

    void addLoadListener(@Nullable OnDataChangedListener<List<MiniProgramObject>> listener);

    void addItem(@Nullable MiniProgramObject appView);

    boolean removeItem(@Nullable MiniProgramObject appView);

    void removeLoadListener(@Nullable OnDataChangedListener<List<MiniProgramObject>> listener);

    Object getTag();

    void addUpdateListener(@Nullable OnDataChangedListener<List<MiniProgramObject>> listener);

    void removeUpdateListener(@Nullable OnDataChangedListener<List<MiniProgramObject>> listener);
}
