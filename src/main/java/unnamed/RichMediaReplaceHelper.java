package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseRichTextItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a rich text model's images and videos to a listener that may replace each (e.g. with its
 * uploaded or downloaded form), puts every replacement in its item's place, and reports the model
 * once every media item has come back (at once when it has none).
 */
public final class RichMediaReplaceHelper {

    private RichMediaReplaceHelper() {
    }

    /**
     * isEditMode is handed on by the callers for the editor's own models; the replacement works the
     * same either way.
     */
    public static void replaceMediaItems(RichTextModel model, boolean isEditMode, RichTextListener listener) {
        if (model == null || listener == null) {
            return;
        }
        final List<BaseRichTextItem<?, ?>> items = model.items();
        final List<Integer> mediaIndexes = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ImageItem || items.get(i) instanceof VideoItem) {
                mediaIndexes.add(i);
            }
        }
        if (mediaIndexes.isEmpty()) {
            listener.onModel(model);
            return;
        }
        final int[] pending = {mediaIndexes.size()};
        for (final int index : mediaIndexes) {
            RichTextListener.ItemCallback callback = item -> {
                synchronized (pending) {
                    if (item != null) {
                        items.set(index, item);
                    }
                    pending[0]--;
                    if (pending[0] != 0) {
                        return;
                    }
                }
                listener.onModel(model);
            };
            BaseRichTextItem<?, ?> item = items.get(index);
            if (item instanceof ImageItem) {
                listener.onImage((ImageItem) item, callback);
            } else {
                listener.onVideo((VideoItem) item, callback);
            }
        }
    }
}
