package unnamed;

import android.graphics.Bitmap;

/**
 * Takes the text the photo editor's text input (EditTextActionLayoutV2) commits: the rendered
 * text bitmap and its text info, or (null, null) when nothing was entered.
 */
public interface AddTextCallback {

    void onTextAdded(Bitmap textBitmap, Message2 textInfo);
}
