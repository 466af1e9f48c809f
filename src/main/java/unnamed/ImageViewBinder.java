package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.fastjson.JSONObject;
import com.taobao.taopai.utils.MapUtils;

/**
 * The DSL binder TPBaseViewFactory registers for "image" views, as TextStyleRenderer is for "text":
 * the data's "image" (a URL or path) is shown in the ImageView through Doraemon's IMAGE artifact,
 * as the taopai image adapter (DDImgAdapterImpl) loads images.
 */
public class ImageViewBinder extends ViewBinder<View> {
    public ImageViewBinder(View view) {
    }

    @Override
    public void bind(View view, JSONObject data) {
        // Views that are not ImageViews, null data and data without an image are left untouched.
        if ((view instanceof ImageView) && data != null) {
            String image = MapUtils.getString(data, "image");
            if (image != null) {
                ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable((ImageView) view, image, null);
            }
        }
    }
}
