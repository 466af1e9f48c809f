package com.taobao.taopai.business.share.imgpicker;

import android.content.Context;
import android.widget.ImageView;

/**
 * How the image picker shows a picture: the host hands one in with the picker's config.
 */
public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
