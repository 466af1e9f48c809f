/*
 * Opens the image picker page and stores the given config in a static field that the picker
 * activity reads when it is created. Both entry points run the same checks in order. A null config
 * returns silently, keeping the old config. A missing image loader or an unavailable SD card shows
 * a toast and stops. Only after these checks does the page open for result with the config's
 * request code. The fragment variant opens the page through the fragment and does nothing if the
 * fragment has no activity.
 */
package com.taobao.taopai.business.share.imgpicker;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.share.imgpicker.utils.Utils;

/**
 * 图片选择器
 */
public class ImageSelector {
  public static final int REQUEST_CODE_SELECT = 1002;
  public static final int REQUEST_CODE_CROP = 1003;
  /**
   * Shared with ImageSelectorActivity: a start call must come first, or the activity reads null or
   * a config from an earlier launch.
   */
  public static ImageConfig config;

  public static ImageConfig getConfig() {
    return config;
  }

  public static void start(Activity activity, ImageConfig config) {
    if (config == null) {
      return;
    }
    // Stored before the checks, so a start that then fails on loader or SD card still replaces the
    // previous config.
    ImageSelector.config = config;
    if (ImageSelector.config.getImageLoader() == null) {
      Toast.makeText(activity, R.string.taopai_image_selector_open_camera_fail, Toast.LENGTH_SHORT).show();
      return;
    }
    if (!Utils.isSdcardAvailable()) {
      Toast.makeText(activity, R.string.taopai_image_selector_empty_sdcard, Toast.LENGTH_SHORT).show();
      return;
    }
    ControllerManager.getInstance(activity).openPageForResult("http://h5.m.shop.example/taopai/image_select.html",
      null,
      ImageSelector.config.getRequestCode());
  }

  public static void startFromFragment(Fragment fragment, ImageConfig config) {
    if (config == null) {
      return;
    }
    ImageSelector.config = config;
    if (ImageSelector.config.getImageLoader() == null) {
      Toast.makeText(fragment.getActivity(), R.string.taopai_image_selector_open_camera_fail, Toast.LENGTH_SHORT).show();
      return;
    }
    if (!Utils.isSdcardAvailable()) {
      Toast.makeText(fragment.getActivity(), R.string.taopai_image_selector_empty_sdcard, Toast.LENGTH_SHORT).show();
      return;
    }

    FragmentActivity activity = fragment.getActivity();
    if (activity != null) {
      ControllerManager.getInstance(activity).startFragment(fragment,
        "http://h5.m.shop.example/taopai/image_select.html",
        null,
        ImageSelector.config.getRequestCode());
    }
  }
}
