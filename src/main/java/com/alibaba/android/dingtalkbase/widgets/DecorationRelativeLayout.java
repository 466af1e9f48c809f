/*
 * A RelativeLayout that shows a URL-loaded image stretched over its whole area. initView adds the
 * image view as the first child during construction, and the addView override keeps it last in
 * child order as other children are appended, so by default it draws above them.
 * loadImageWithExtras decodes encoded media ids, loads GIFs as they are, and sizes other images to
 * tfsImageSize before handing them to the image loader.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.Map;

public class DecorationRelativeLayout extends RelativeLayout {
  public ImageView imageView;
  /**
   * Square edge passed to the image size adapter for non-GIF images; set it before loading.
   */
  public int tfsImageSize = 50;
  public ImageMagician imageMagician = null;

  @SuppressWarnings("unused")
  public DecorationRelativeLayout(Context context) {
    super(context);
    initView(context);
  }

  public final void initView(Context context) {
    imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    LayoutParams imageLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    addView(imageView, imageLayoutParams);
  }

  @Override
  public void addView(View child, final int index, ViewGroup.LayoutParams params) {
    // A negative index means append, and it becomes childCount-1, which inserts before the current
    // last child. Example: with children [image], adding A gives [A, image], then adding B gives
    // [A, B, image]. Explicit non-negative indexes and the very first child pass through
    // unchanged.
    int toAdd = index;
    if(toAdd < 0) {
      int childCount = getChildCount();
      if(childCount > 0) {
        toAdd = childCount-1;
      }
    }
    super.addView(child, toAdd, params);
  }

  public void loadImage(String url, AbsListView listView) {
    this.loadImageWithExtras(url, listView, null);
  }

  public void loadImageWithExtras(String url, AbsListView listView, Map<String, String> imageDrawableHolderExtras) {
    if (imageView != null) {
      // Visibility follows the raw url, before any decoding.
      imageView.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
    }
    // Without a loader nothing is loaded, though visibility has already been updated.
    if (imageMagician != null) {
      if (listView != null) {
        imageMagician.setFastScrollEnabled(listView, true);
      }
      String imageUrl = url;
      if (MediaIdManager.isEncodedId(imageUrl)) {
        try {
          imageUrl = MediaIdManager.decodeWithOptions(imageUrl, null, false);
        } catch (MediaIdEncodingException e) {
          e.printStackTrace();
        }
      }
      if (!TextUtils.isEmpty(imageUrl)) {
        if (imageUrl.endsWith(".gif")) {
          imageMagician.setImageDrawable(imageView, imageUrl, listView, 2, true, false, imageDrawableHolderExtras);
        } else {
          imageUrl = TFSImageStrategy.getInstance().adaptToPhone(imageUrl, tfsImageSize, tfsImageSize);
          imageMagician.setImageDrawable(imageView, imageUrl, listView, 9, true, false, imageDrawableHolderExtras);
        }
      }
    }
  }

  public void setTFSImageSize(int tfsImageSize) {
    this.tfsImageSize = tfsImageSize;
  }

  @SuppressWarnings("unused")
  public DecorationRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DecorationRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }
}
