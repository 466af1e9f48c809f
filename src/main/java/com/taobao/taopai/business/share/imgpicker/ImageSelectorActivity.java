/*
 * Hosts the image grid fragment and collects picked paths in selectedImages, starting from the
 * config's preselected paths. Grid callbacks add or remove paths. A click without crop mode adds
 * the path and finishes at once with the list. In crop mode a click first checks the image's size,
 * then opens a crop page that writes to outputPath. When the crop page returns OK, outputPath is
 * added and the list is returned. outputPath is saved across recreation so a crop result still
 * arrives after the activity is rebuilt.
 */
package com.taobao.taopai.business.share.imgpicker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.share.imgpicker.utils.Utils;
import com.taobao.taopai.business.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import unnamed.PageImportPhoto;
import unnamed.PageTracker;

/**
 * 多图选择
 */
public class ImageSelectorActivity extends ShareBaseActivity implements ImageSelectorFragment.Callback {
  public static final String SELECT_RESULT_KEY = "select_result";
  public ArrayList<String> selectedImages = new ArrayList<>();
  public ImageConfig config;
  public String outputPath;
  public TextView titleView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.taopai_activity_share_image_selector);
    this.setupToolbar(
      R.id.toolbar_taopai_share_img_picker,
      R.id.title_text,
      "所有图片");
    // Reads the static config set by ImageSelector.start. If it is null, preselection is skipped
    // and clicks finish without cropping.
    this.config = ImageSelector.getConfig();
    if (savedInstanceState != null) {
      // Restores the crop target so onActivityResult can still add it if the activity was
      // recreated while the crop page was open.
      this.outputPath = savedInstanceState.getString("crop_output_path");
    }
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    Fragment fragment = Fragment.instantiate(this,
      com.taobao.taopai.business.share.imgpicker.ImageSelectorFragment.class.getName(), null);
    transaction.add(R.id.image_grid, fragment);
    transaction.commit();

    this.titleView = this.findViewById(R.id.title_text);

    this.initSelectedFromConfig();
  }

  //初始化跟入参有关的操作
  private void initSelectedFromConfig() {
    if (config != null) {
      // Replaces the empty default list. If the config gives null, every add and remove callback
      // does nothing, since each one checks for null.
      selectedImages = config.getSelectedPaths();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("crop_output_path", outputPath);
  }

  @Override
  public void onTitleChanged(String newTitle) {
    titleView.setText(newTitle);
  }

  @Override
  public void onPause() {
    ((PageTracker) PageImportPhoto.INSTANCE).onPageDisappear(this);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    ((PageTracker) PageImportPhoto.INSTANCE).onPageAppear(this, null);
  }

  @Override
  public void onImageSelected(String path) {
    // The contains check keeps a path selected twice from being listed twice.
    if (selectedImages != null && !selectedImages.contains(path)) {
      selectedImages.add(path);
    }
  }

  @Override
  public void onImageClicked(String path) {
    if (config != null && config.isCrop()) {   // 进入裁剪模式
      //首先判断图片尺寸是否支持裁剪
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Reads only the image bounds without decoding pixels, so checking a large file allocates no
      // bitmap.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);

      // The limit assumes portrait: 1440x2560 passes, but a landscape 2560x1440 image fails
      // because its width is above 1440.
      if (options.outHeight > 2560 || options.outWidth > 1440) {
        ToastUtil.showToast(getApplicationContext(), "当前图片过大，请选择其他图片");
      } else {
        cropImage(path,
          config.getCropRatioX(), config.getCropRatioY(), config.getOutputX(), config.getOutputY());
      }
    } else {
      if (selectedImages != null) {
        // Adds the clicked path even if it was already selected, then returns at once with the
        // preselected paths plus this one.
        selectedImages.add(path);
        finishWithResult();
      }
    }
  }

  @Override
  public void onImageDeselected(String path) {
    if (selectedImages != null && selectedImages.contains(path)) {
      selectedImages.remove(path);
    }
  }

  @Override
  public void onCameraPhotoTaken(File imageFile) {
    if (imageFile != null) {
      // A camera photo follows the same crop-or-finish choice as a clicked image, but without the
      // size check.
      if (config.isCrop()) {
        cropImage(imageFile.getAbsolutePath(),
          config.getCropRatioX(), config.getCropRatioY(), config.getOutputX(), config.getOutputY());
      } else {
        if (selectedImages != null) {
          selectedImages.add(imageFile.getAbsolutePath());
          finishWithResult();
        }
      }
    }
  }

  public final void finishWithResult() {
    Intent data = new Intent();
    // Returns the whole list, including any paths preselected through the config.
    data.putStringArrayListExtra(ImageSelectorActivity.SELECT_RESULT_KEY, selectedImages);
    setResult(RESULT_OK, data);
    finish();
  }

  public final void cropImage(String path, int rx, int ry, int rw, int rh) {
    // The crop target goes under external storage plus the config's output dir when the SD card is
    // available, otherwise in the app cache, with a name from Utils.newImageFileName.
    if (Utils.isSdcardAvailable()) {  //判断是否存在sd卡
      File outputFile = new File(
        Environment.getExternalStorageDirectory() + config.getOutputDir(),
        Utils.newImageFileName());
      outputPath = outputFile.getAbsolutePath();
    } else {
      File outputFile = new File(getCacheDir(), Utils.newImageFileName());
      outputPath = outputFile.getAbsolutePath();
    }
    Bundle bundle = new Bundle();
    bundle.putInt("video_cover_crop_ratio_x", rx);
    bundle.putInt("video_cover_crop_ratio_y", ry);
    bundle.putString("IMAGE_PATH", path);
    // The crop page writes to outputPath, and onActivityResult reads the same field, so starting a
    // second crop before the first returns replaces the target.
    bundle.putString("output", outputPath);
    ControllerManager.getInstance(this)
      .openPageForResult("http://h5.m.shop.example/taopai/crop.html", bundle, ImageSelector.REQUEST_CODE_CROP);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful crop result is handled here. Other request codes and cancelled crops only
    // go on to super.
    if (selectedImages != null && requestCode == ImageSelector.REQUEST_CODE_CROP && resultCode == RESULT_OK) {
      selectedImages.add(outputPath);
      finishWithResult();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
