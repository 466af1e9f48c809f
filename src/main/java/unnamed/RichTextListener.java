/*
 * Receives rich-text model, image and video events, and because each method has a default body,
 * implementers override only the ones they need. The image and video callbacks get an ItemCallback
 * through which a ready item is handed back.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseRichTextItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoItem;

public interface RichTextListener {

    default void onModel(RichTextModel richTextModel) {
        //空回调
    }

    default void onImage(ImageItem imageItem, ItemCallback base) {
        //空回调
    }

    default void onVideo(VideoItem videoItem, ItemCallback base) {
        //空回调
    }

    interface ItemCallback {
        void onItemReady(BaseRichTextItem<?, ?> item);
    }
}
