/*
 * Binds a JSON object to a TextView. The text comes from the "text" key, and a nested "style" map
 * gives alignment and font size. Missing keys fall back to empty text, horizontally centered
 * gravity and size 18. Views that are not TextViews, or null data, are left unchanged.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.taopai.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class TextStyleRenderer extends ViewBinder<View> {
    public TextStyleRenderer(View view) {
    }

    @Override
    public void bind(View view, JSONObject data) {
        if ((view instanceof TextView) && data != null) {
            String text = MapUtils.getString(data, "text");
            if (text == null) {
                text = "";
            }
            TextView textView = (TextView) view;
            textView.setText(text);
            // An empty map is used when style is absent, so the lookups below fall to their
            // defaults.
            Map style = MapUtils.getMap(data, "style");
            if (style == null) {
                style = new HashMap();
            }
            String vAlign = MapUtils.getString(style, "vAlign");
            if (vAlign == null) {
                vAlign = "Center";
            }
            // Matching is case-sensitive. Anything other than "left" or "right", including the
            // "Center" fallback, gets CENTER_HORIZONTAL.
            if (!vAlign.equals("left")) {
                if (!vAlign.equals("right")) {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    textView.setGravity(Gravity.RIGHT);
                }
            } else {
                textView.setGravity(Gravity.LEFT);
            }
            Integer fontSize = MapUtils.getInteger(style, "fontSize");
            // TextView.setTextSize(float) takes scaled pixels, so a missing fontSize gives 18sp.
            textView.setTextSize((fontSize == null ? Integer.valueOf(18) : fontSize).intValue());
        }
    }
}
