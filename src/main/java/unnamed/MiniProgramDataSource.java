package unnamed;

import com.alibaba.android.tangle.sdk.widgets.OnDataChangedListener;
import com.alibaba.lightapp.runtime.pull.MiniProgramObject;

import java.util.List;

/**
 * 数据源接口
 */
public interface MiniProgramDataSource {

    /**
     * The tag is opaque to this interface and is handed back by getTag.
     */
    void setTag(Object tag);

    /**
     * Data-changed, load and update listeners each have an add and a remove method. All listener
     * and item parameters are marked nullable, so implementations must accept null.
     */
    void addDataChangedListener(@Nullable3 OnDataChangedListener<List<MiniProgramObject>> listener);

    void removeDataChangedListener(@Nullable3 OnDataChangedListener<List<MiniProgramObject>> listener);

    void addLoadListener(@Nullable3 OnDataChangedListener<List<MiniProgramObject>> listener);

    void addItem(@Nullable3 MiniProgramObject appView);

    boolean removeItem(@Nullable3 MiniProgramObject appView);

    void removeLoadListener(@Nullable3 OnDataChangedListener<List<MiniProgramObject>> listener);

    Object getTag();

    void addUpdateListener(@Nullable3 OnDataChangedListener<List<MiniProgramObject>> listener);

    void removeUpdateListener(@Nullable3 OnDataChangedListener<List<MiniProgramObject>> listener);
}
