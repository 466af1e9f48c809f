package unnamed;

import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.util.List;

/**
 * Tells an album's listener that a page of results came in (GUESS: as a change of its items).
 */
public class ResultNotifier {

    public final BaseAlbumModel.AlbumListener listener;

    public ResultNotifier(BaseAlbumModel.AlbumListener listener) {
        this.listener = listener;
    }

    public void notifyResult(List<ImageItem> items, String tag) {
        AlbumTraceUtils.traceLog(tag, true, "notifyResult size:", items == null ? 0 : items.size());
        if (listener != null) {
            listener.onItemsChanged();
        }
    }
}
