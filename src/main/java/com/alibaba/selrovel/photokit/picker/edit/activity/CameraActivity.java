/*
 * Runs a full-screen camera screen: it previews on a SurfaceView, focuses on touch, toggles the
 * torch, switches between two camera ids and takes a photo. Each photo is saved as a JPEG and
 * opened in picedit_activity, together with the caption extras, a rotation and the surface
 * geometry. When that editor returns OK, the URI is set as this activity's result and also
 * broadcast. Surface callbacks and onResume/onPause open and release the camera through
 * CameraManager. The flags surfaceReady, previewStarted and captureReady decide when touch focus
 * and capture may touch the camera.
 */
package com.alibaba.selrovel.photokit.picker.edit.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.picker.edit.camera.CameraManager;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.picker.edit.util.OrientationUtil;
import com.alibaba.selrovel.photokit.picker.edit.util.RoundUtil;
import com.alibaba.selrovel.photokit.picker.edit.util.Utils;
import com.alibaba.laiwang.photokit.picker.edit.view.DrawCaptureRect;
import com.alibaba.laiwang.photokit.picker.edit.view.RotableLinearLayout;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.wukong.photokit.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.BroadcastRegistry;
import unnamed.Errors;

/**
 * Serves as its own preview callback, keeping the newest frame for the capture fallback, and as
 * the holder callback that sets surfaceReady.
 */
public class CameraActivity
  extends Activity
  implements Camera.PreviewCallback, SurfaceHolder.Callback
{
  /**
   * Extra keys read in initInfoViews and written for the editor in onPictureTaken; those methods
   * repeat the same strings as literals, so a key change must be made in both places.
   */
  public static final String EXTRA_ADDRESS = "address";
  public static final String EXTRA_DATE_WEATHER = "dateWeather";
  public static final String EXTRA_DEGREE = "degree";
  public static final String EXTRA_DISPLAY_HEIGHT = "display_height";
  public static final String EXTRA_I18N_LOGO = "i18nlogo";
  public static final String EXTRA_NON_FACING_BACK = "nonfacingback";
  public static final String EXTRA_SURFACE_HEIGHT = "surfaceview_height";
  public static final String EXTRA_SURFACE_RESIZE = "surfaceview_resize";
  public static final String EXTRA_SURFACE_VISIBLE_HEIGHT = "surfaceview_visible_height";
  public static final String EXTRA_SURFACE_VISIBLE_WIDTH = "surfaceview_visible_width";
  public static final String EXTRA_SURFACE_WIDTH = "surfaceview_width";
  public static final String EXTRA_TIME = "time";
  public static final String EXTRA_USERNAME = "username";
  /**
   * Match the floor that chooseOptimalSize applies as literals.
   */
  public static final int MIN_PREVIEW_HEIGHT = 1280;
  public static final int MIN_PREVIEW_WIDTH = 720;
  public static final String STAT_GROUP = "General";
  public String address;
  public Camera.AutoFocusCallback autoFocusCallback;
  /**
   * Shutter gate: set by startPreview, cleared when takePicture is issued and by releaseCamera,
   * and set again after the editor launches or the preview restarts after a failed capture.
   */
  public boolean captureReady = false;
  public ImageView flashButton;
  public boolean frontCamera = false;
  public boolean fromAlbum = false;
  public Activity hostActivity;
  public boolean i18nLogo;
  public RotableLinearLayout infoLayout;
  public int lastOrientation = 0;
  public View locationInfoLayout;
  public RotableLinearLayout locationLayout;
  public TextView locationText;
  public OrientationEventListener orientationListener;
  public int previewHeight;
  /**
   * Newest NV21 preview buffer, stored only while surfaceReady and dropped in onPause;
   * onPictureTaken falls back to it.
   */
  public byte[] previewFrame;
  /**
   * True between startPreview finishing and releaseCamera; touch focus and capture require it.
   */
  public boolean previewStarted = false;
  public int previewWidth;
  public SurfaceHolder surfaceHolder;
  /**
   * Set in surfaceCreated and cleared in surfaceDestroyed and onPause; startPreview does nothing
   * while it is false.
   */
  public boolean surfaceReady = false;
  public SurfaceView surfaceView;
  /**
   * Becomes true once adjustSurfaceSize runs and is never reset; it decides whether the surface
   * geometry extras are sent to the editor.
   */
  public boolean surfaceViewResized = false;
  public String time;
  public TextView timeText;
  public FrameLayout regionLayout;
  public ImageView alternateButton;
  public CameraManager cameraManager;
  public TextView cancelButton;
  /**
   * Either 0 or 1, passed to CameraManager.setCameraId; set to 1 by the front_camera extra and
   * flipped by the alternate button.
   */
  public int cameraFacing = 0;
  public String dateWeather;
  public int displayHeight;
  public int displayWidth;
  public DrawCaptureRect focusRect;
  public ScaleAnimation focusAnimation;
  /**
   * Device rotation, rounded by RoundUtil in the orientation listener and read when a photo's
   * degree is computed.
   */
  public int rotation = 0;
  /**
   * Last touch-down point on the surface; the focus square is centred on it after a successful
   * autofocus.
   */
  public float touchX;
  public float touchY;
  public String username;
  public View usernameLayout;
  public TextView usernameText;
  /**
   * Reused by every chooseOptimalSize call to sort picture sizes.
   */
  public SizeComparator sizeComparator = new SizeComparator();
  public ImageView takePhotoButton;
  public TextView yearText;
  
  /**
   * Called only after an album-started capture comes back OK and the switch allows it.
   */
  public static void reportUploadCount() {
		ZeroUsability.reportCount("General", "attendance_camera_upload_count");
  }
  
  /**
   * Any earlier square is removed first, so at most one is shown; focusAnimation must already
   * exist, which onCreate ensures before any autofocus can succeed.
   */
  public final void showFocusRect(int x, int y, int width, int height) {
    if (this.focusRect != null)
      removeFocusRect();
    this.focusRect = new DrawCaptureRect(this, x, y, width, height, Color.parseColor("#ffff0f"));
    this.regionLayout.addView(this.focusRect);
    this.focusRect.startAnimation(this.focusAnimation);
  }
  
  // Picks a size supported for both picture and preview that is closest to the given display size.
  public Camera.Size chooseOptimalSize(List<Camera.Size> pictureSizes, List<Camera.Size> previewSizes, int width, int height)
  {
    // The target is treated as portrait, and a height under 1280 replaces both sides: a 1080x1000
    // region is matched as 720x1280.
    if (height < 1280)
    {
      width = 720;
      height = 1280;
    }
    // With no sizes to compare it returns null, and startPreview then keeps the camera's default
    // sizes.
    if ((pictureSizes == null) || (pictureSizes.size() <= 0) || (previewSizes == null) || (previewSizes.size() <= 0)) {
      return null;
    }

    // Sorts the caller's list in place, widest first; this order decides which size wins a tie
    // below.
    Collections.sort(pictureSizes, this.sizeComparator);
    ArrayList<Camera.Size> sizes = new ArrayList<Camera.Size>();
    Iterator<Camera.Size> supportedSizes = pictureSizes.iterator();
    Iterator<Camera.Size> previewSizesIterator;
    Camera.Size supportedSize;
    Camera.Size previewSize;
    // Keeps the sizes offered both for pictures and for preview, so the chosen size can be used
    // for both.
    while (supportedSizes.hasNext()) {
      supportedSize = supportedSizes.next();
      previewSizesIterator = previewSizes.iterator();
      while (previewSizesIterator.hasNext()) {
        previewSize = previewSizesIterator.next();
        if (supportedSize.equals(previewSize))
          sizes.add(supportedSize);
      }
    }
    int minDiff;
    int diff;
    if (sizes.size() > 0) {
      minDiff = Integer.MAX_VALUE;
      Camera.Size optimalSize = null;
      Iterator<Camera.Size> supportedSizesIterator = sizes.iterator();
      while (supportedSizesIterator.hasNext()) {
        supportedSize = supportedSizesIterator.next();
        if (supportedSize == null)
          continue;
        
        // Camera sizes are landscape, so the target width is compared with size.height; an exact
        // swap match returns at once.
        if ((width == supportedSize.height) && (height == supportedSize.width))
          return supportedSize;
        
        // Score is the absolute product of both gaps. With target 720x1280 and size 1920x1080 it
        // is |(720-1080)*(1280-1920)| = 230400. A size that matches one side exactly scores 0 and
        // cannot be beaten.
        int dH = width - supportedSize.height;
        int dW = height - supportedSize.width;
        diff = Math.abs(dH * dW);
        // Strict less-than keeps the earliest, widest size on equal scores.
        if (diff < minDiff) {
          optimalSize = supportedSize;
          minDiff = diff;
        }
      }
      return optimalSize;
    }
    
    // With no size common to both lists, the first preview size is returned in the camera's own
    // order.
    return previewSizes.get(0);
  }
  
  /**
   * Broadcasts result code 0, the RESULT_CANCELED value, so a listener can tell this apart from
   * the -1 sent on success.
   */
  public final void sendCancelResultAndFinish()
  {
    Intent b = new Intent("intent_key_photokit_take_photo_result");
    b.putExtra("intent_extra_key_photokit_take_photo_result_code", 0);
    BroadcastRegistry.getInstance(getApplication()).sendBroadcast(b);
    finish();
  }
  
  public final void startPreview(SurfaceHolder holder)
    throws Exception
  {
    // Returns silently until the surface exists; surfaceCreated and onResume call again once it
    // does.
    if (!this.surfaceReady)
      return;
    
    if (this.cameraManager == null)
      return;
    
    // Errors from opening the camera propagate; each caller catches them and shows the
    // open-confirm toast.
    this.cameraManager.setCameraId(this.cameraFacing);
    this.cameraManager.openCamera(holder);
    // The region's laid-out size becomes the display size that sizing and the editor extras use.
    this.displayWidth = this.regionLayout.getWidth();
    this.displayHeight = this.regionLayout.getHeight();
    
    Camera hardwareCameraInterface = this.cameraManager.camera;
    Camera.Parameters parameters = hardwareCameraInterface.getParameters();
    List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
    List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
    
    Camera.Size size = chooseOptimalSize(pictureSizes, previewSizes, this.displayWidth, this.displayHeight);
    if (size != null)
    {
      parameters.setPreviewSize(size.width, size.height);
      parameters.setPictureSize(size.width, size.height);
      PhotoGrayUtils.onPreviewSizeChosen();
      hardwareCameraInterface.setParameters(parameters);
      // Runs only when a size was chosen, so surfaceViewResized stays false if chooseOptimalSize
      // returned null.
      adjustSurfaceSize(size, this.displayWidth, this.displayHeight);

      PKLog.info("Pick", StringUtils.concat(new String[] { "getPropSize width=", String.valueOf(size.width), " height=", String.valueOf(size.height) }));

    }
    
    // Preview must run before autoFocus is called. Only after this do both flags allow touch focus
    // and the shutter.
    this.cameraManager.startPreview();
    this.cameraManager.setPreviewCallback(this);
    this.cameraManager.camera.autoFocus(this.autoFocusCallback);
    this.previewStarted = true;
    this.captureReady = true;
  }
  
  // Scales the surface so the preview fills the region while keeping the preview aspect ratio.
  public final void adjustSurfaceSize(Camera.Size size, int surface_x, int surface_y) {
    // Each region side is divided by the swapped camera side, and the larger ratio scales both.
    // Region 1080x1800 with size 1920x1080 gives 1.0 and 0.9375, so the surface becomes 1080x1920
    // and reaches past the region vertically without distortion.
    float s_aspect_ratio = surface_x / (float)size.height;
    float p_aspect_ratio = surface_y / (float)size.width;
    ViewGroup.LayoutParams lp = this.surfaceView.getLayoutParams();
    if (s_aspect_ratio >= p_aspect_ratio) {
      lp.width = surface_x;
      int h = (int)(size.width * s_aspect_ratio);
      lp.height = h;
    } else {
      int w = (int)(size.height * p_aspect_ratio);
      lp.height = surface_y;
      lp.width = w;
    }
    // Stores the resulting layout size for the editor extras sent in onPictureTaken.
    this.surfaceViewResized = true;
    this.previewWidth = lp.width;
    this.previewHeight = lp.height;
    this.surfaceView.setLayoutParams(lp);
  }
  
  public final void showOpenConfirm()
  {
    Toast.makeText(this.hostActivity, R.string.camera_open_confirm, Toast.LENGTH_SHORT).show();
  }
  
  /**
   * Switches only between torch and off; any other current mode is switched to torch.
   */
  public final void toggleFlash(ImageView flashButton) {
    Camera cam = this.cameraManager.camera;
    if (cam == null)
      return;
    try
    {
      // Restarts the preview before reading parameters, so the torch is changed on a running
      // camera.
      cam.startPreview();
      Camera.Parameters params = cam.getParameters();
      // A camera without flash reports a null mode, so this throws and the catch shows the
      // not-available toast.
      if (params.getFlashMode().equals("torch")) {
        params.setFlashMode("off");
        cam.setParameters(params);
        flashButton.setImageResource(R.drawable.camera_flash_off);
      }
      else {
        params.setFlashMode("torch");
        cam.setParameters(params);
        flashButton.setImageResource(R.drawable.camera_flash_on);
      }
    } catch (Throwable t) {
      Toast.makeText(this, getApplication().getResources().getString(R.string.dt_device_flash_not_available), Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * The two layouts get opposite angles.
   */
  public void rotateInfoViews(int orientation) {
    this.infoLayout.setChangDegree(orientation);
    this.locationLayout.setChangDegree(-orientation);
  }
  
  /**
   * Reads the same extras that onPictureTaken later passes on to the editor.
   */
  public final void initInfoViews() {
    Intent intent = getIntent();
    this.username = intent.getStringExtra("username");
    this.address = intent.getStringExtra("address");
    this.time = intent.getStringExtra("time");
    this.dateWeather = intent.getStringExtra("dateWeather");
    this.i18nLogo = intent.getBooleanExtra("i18nlogo", false);
    
    this.timeText.setText(this.time);
    this.yearText.setText(this.dateWeather);
    
    if (TextUtils.isEmpty(this.username)) {
      // GONE, so an empty value removes its row from the layout.
      this.usernameLayout.setVisibility(View.GONE);
    } else {
      this.usernameText.setText(this.username);
    }
    if (TextUtils.isEmpty(this.address)) {
      this.locationInfoLayout.setVisibility(View.GONE);
    } else {
      this.locationText.setText(this.address);
    }
    // With both username and address empty, the whole location block is hidden, not just its rows.
    if ((TextUtils.isEmpty(this.username)) && (TextUtils.isEmpty(this.address))) {
      this.locationLayout.setVisibility(View.GONE);
    }
    
    if (this.i18nLogo) {
      ImageView ivLogo = (ImageView)findViewById(R.id.iv_logo);
      ivLogo.setImageResource(R.drawable.camera_i18nlogo);
    }
  }
  
  /**
   * Relies on request 0 returning OK with a data Intent; data.getData() is called without a null
   * check.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 0 is the editor started from onPictureTaken. Other results keep
    // the camera open.
    if (resultCode == Activity.RESULT_OK)
    {
      if (requestCode == 0) { 
        Intent i = new Intent();
        Uri uri = data.getData();
        i.setData(uri);
        setResult(Activity.RESULT_OK, i);
        if (this.fromAlbum)
          PhotoGrayUtils.onAlbumCameraResult();
        PKLog.info("camera", "CameraActivity onActivityResult and send broadcast");

        // Success broadcast carries -1, the RESULT_OK value, plus the edited URI, mirroring the
        // cancel broadcast.
        Intent b = new Intent("intent_key_photokit_take_photo_result");
        b.putExtra("intent_extra_key_photokit_take_photo_result_code", -1);
        b.putExtra("intent_extra_key_photokit_take_photo_result_uri", uri);
        BroadcastRegistry.getInstance(getApplication()).sendBroadcast(b);
        
        if ((this.fromAlbum) && (GaeaSwitchUtils.isUploadCountReportEnabled())) {
          reportUploadCount();
        }
        finish();
      }
      
    }
    // The focus square is cleared after every result, including cancel.
    removeFocusRect();
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    int orientation = newConfig.orientation;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // No title and fullscreen must be requested before setContentView.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.camera_activity);
    Doraemon.init(getApplication());
    
    // The front_camera extra selects camera id 1 before the first startPreview.
    this.frontCamera = getIntent().getBooleanExtra("front_camera", false);
    if (this.frontCamera)
      this.cameraFacing = 1;
    this.fromAlbum = getIntent().getBooleanExtra("action_from_album_to_camera", false);
    
    this.yearText = ((TextView)findViewById(R.id.camera_year));
    this.usernameText = ((TextView)findViewById(R.id.camera_username));
    this.locationText = ((TextView)findViewById(R.id.camera_location));
    this.timeText = ((TextView)findViewById(R.id.camera_time));
    this.infoLayout = ((RotableLinearLayout)findViewById(R.id.camera_info_lly));
    this.locationLayout = ((RotableLinearLayout)findViewById(R.id.camera_location_lly));
    this.usernameLayout = findViewById(R.id.camera_username_lly);
    this.locationInfoLayout = findViewById(R.id.camera_location_info_lly);
    
    this.regionLayout = ((FrameLayout)findViewById(R.id.camera_region));
    this.surfaceView = ((SurfaceView)findViewById(R.id.camera_glsurfaceview));
    // Returning false leaves the touch unconsumed; only ACTION_DOWN is acted on.
    this.surfaceView.setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
          boolean supportAutoFocus = false;
          CameraActivity.this.touchX = event.getX();
          CameraActivity.this.touchY = event.getY();
          
          Camera hardwareCameraInterface = CameraActivity.this.cameraManager.camera;
          // Touch focus works only while a camera is open, the surface exists and the preview is
          // running.
          if ((hardwareCameraInterface != null) && (CameraActivity.this.surfaceReady) && (CameraActivity.this.previewStarted))
          {
            String defaultModes = "";
            try {
              Camera.Parameters params = hardwareCameraInterface.getParameters();
              defaultModes = params.getFocusMode();
            } catch (Throwable e) {
              e.printStackTrace();
            }
            
            // Autofocus is started only for the four listed modes. A fixed mode, or the empty
            // string left when getParameters fails, skips it.
            if ((!android.text.TextUtils.equals(defaultModes, "auto")) &&
              (!android.text.TextUtils.equals(defaultModes, "macro")) && 
              (!android.text.TextUtils.equals(defaultModes, "continuous-picture")) &&
              (!android.text.TextUtils.equals(defaultModes, "continuous-video"))) {
              supportAutoFocus = false;
            } else {
              supportAutoFocus = true;
            }
            
            if (supportAutoFocus) {
              try {
                CameraActivity.this.cameraManager.camera.autoFocus(CameraActivity.this.autoFocusCallback);
              } catch (Throwable t) {
                // Autofocus errors are passed to Errors.rethrow unless the running mode equals 4,
                // in which case they are ignored.
                if (4 != Doraemon.getRunningMode())
                  Errors.rethrow(t);
              }
            }
          }
        }
        return false;
      }
    });

    this.alternateButton = ((ImageView)findViewById(R.id.camera_alternate));
    this.alternateButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        // Flips between ids 0 and 1, then releases and reopens so the new id takes effect; a
        // failed reopen shows the toast.
        if (CameraActivity.this.cameraFacing == 0)
          CameraActivity.this.cameraFacing = 1;
        else
          CameraActivity.this.cameraFacing = 0;
        CameraActivity.this.releaseCamera();
        CameraActivity.this.cameraManager.setCameraId(CameraActivity.this.cameraFacing);
        try {
          CameraActivity.this.startPreview(CameraActivity.this.surfaceHolder);
        } catch (Exception e) {
          e.printStackTrace();
          PKLog.error("camera", CommonUtils.getStackMsg(e));
          CameraActivity.this.showOpenConfirm();
        }
      }
    });
    this.flashButton = ((ImageView)findViewById(R.id.camera_flash));
    this.flashButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        CameraActivity.this.toggleFlash(CameraActivity.this.flashButton);
      }
    });

    this.takePhotoButton = ((ImageView)findViewById(R.id.camera_takephoto));
    this.takePhotoButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        Camera.PictureCallback pictureCallback = new Camera.PictureCallback()
        {
          public void onPictureTaken(byte[] data, Camera camera) {
            // Only the icon is reset here; the flash mode itself is left unchanged.
            CameraActivity.this.flashButton.setImageResource(R.drawable.camera_flash_off);
            int degree = 0;
            
            // A 90 or 270 rotation is mirrored, so 90 becomes 270 and the reverse; 0 and 180 stay.
            int displayRotation = CameraActivity.this.rotation;
            if (displayRotation % 180 != 0) {
              displayRotation = 360 - displayRotation;
            }
            
            // Rotation stored with the picture, depending on camera facing and device rotation
            if (CameraActivity.this.cameraFacing != 0) {
              // Camera id 1 maps rotation 0, 90, 180, 270 to -90, -180, 90, 0. Id 0 starts at 90
              // and adds the rotation's offset, giving 90, 180, 270, 0.
              if (CameraActivity.this.rotation == 0)
                degree = -90;
              else if (CameraActivity.this.rotation == 90)
                degree = -180;
              else if (CameraActivity.this.rotation == 180)
                degree = 90;
            }
            else {
              degree = 90;
            }
            if (CameraActivity.this.cameraFacing == 0) {
              if (CameraActivity.this.rotation == 90)
                degree += 90;
              else if (CameraActivity.this.rotation == 180)
                degree += 180;
              else if (CameraActivity.this.rotation == 270) {
                degree -= 90;
              }
            }
            // When CameraManager knows the sensor orientation, it replaces the table: orientation
            // 90 at rotation 90 gives (90 + 270) % 360 = 0.
            if ((CameraActivity.this.cameraManager != null) && (CameraActivity.this.cameraManager.cameraOrientation != null))
              degree = (CameraActivity.this.cameraManager.cameraOrientation + displayRotation) % 360;
            
            // Decodes bounds only, which measures the JPEG without allocating pixels; an
            // unreadable buffer leaves the out sizes at 0 or below.
            int len = (data != null) ? data.length : 0;
            BitmapFactory.Options dbfo = new BitmapFactory.Options();
            dbfo.inJustDecodeBounds = true;
            if (data != null) {
            	BitmapFactory.decodeByteArray(data, 0, len, dbfo);
            }
            // Fall back to the last preview frame when the picture data can't be decoded
            if ((dbfo.outWidth <= 0 || dbfo.outHeight <= 0) && CameraActivity.this.previewFrame != null) {
              PKLog.info("Pick", "CameraActivity onPictureTaken invalid data, use frame");

              ByteArrayOutputStream baos = null;
              try {
                Camera.Size camSize = camera.getParameters().getPreviewSize();
                // Rebuilds a full-quality JPEG from the cached NV21 frame at the current preview
                // size; a failure is logged and the original data is kept.
                YuvImage yuvImage = new YuvImage(CameraActivity.this.previewFrame, ImageFormat.NV21, camSize.width, camSize.height, null);
                baos = new ByteArrayOutputStream();
                yuvImage.compressToJpeg(new Rect(0, 0, camSize.width, camSize.height), 100, baos);
                data = baos.toByteArray();

                BitmapFactory.decodeByteArray(data, 0, data.length, dbfo);
              } catch (Throwable t) {
                PKLog.info("Pick", StringUtils.concat(new String[] { "onPreviewFrame parse err=", CommonUtils.getStackMsg(t) }));
              } finally {
                IOUtils.close(baos);
              }
            }
            
            PKLog.info("Pick", CommonUtils.getAppendString(new Object[] { "CameraActivity onPictureTaken outHeight=", Integer.valueOf(dbfo.outHeight), "; outWidth=", Integer.valueOf(dbfo.outWidth) }));
            if (data != null) {
              Uri uri = Utils.saveBytesToJpegUri(CameraActivity.this, data);
              if (uri != null)
              {
                PKLog.info("Pick", CommonUtils.getAppendString(new Object[] { "CameraActivity onPictureTaken data length =>", Integer.valueOf(data.length), " uri=>", uri.toString() }));
                PhotoGrayUtils.onPictureSaved();
                // Request code 0 ties this launch to the success branch of onActivityResult.
                Intent intent = new Intent(CameraActivity.this, picedit_activity.class);
                intent.setData(uri);
                intent.putExtra("time", CameraActivity.this.time);
                intent.putExtra("username", CameraActivity.this.username);
                intent.putExtra("address", CameraActivity.this.address);
                intent.putExtra("dateWeather", CameraActivity.this.dateWeather);
                intent.putExtra("degree", degree);
                intent.putExtra("i18nlogo", CameraActivity.this.i18nLogo);
                
                if(CameraActivity.this.cameraFacing != 0){
                	intent.putExtra("nonfacingback", true);
                }
                // Surface geometry is sent only after adjustSurfaceSize has run; the visible rect
                // shows how much of the resized surface is on screen.
                if (CameraActivity.this.surfaceViewResized) {
                  Rect rect = new Rect();
                  CameraActivity.this.surfaceView.getGlobalVisibleRect(rect);
                  intent.putExtra("surfaceview_resize", CameraActivity.this.surfaceViewResized);
                  intent.putExtra("surfaceview_width", CameraActivity.this.previewWidth);
                  intent.putExtra("surfaceview_height", CameraActivity.this.previewHeight);
                  intent.putExtra("display_height", CameraActivity.this.displayHeight);
                  intent.putExtra("surfaceview_visible_height", rect.height());
                  intent.putExtra("surfaceview_visible_width", rect.width());
                }
                
                try {
                  CameraActivity.this.startActivityForResult(intent, 0);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                // When saving yields no URI, the preview is restarted and the shutter re-armed below.
                CameraActivity.this.captureReady = true;
               } else {
                CameraActivity.this.resumeAfterFailedCapture(camera);
               }
            } else {
              PKLog.info("Pick", "CameraActivity onPictureTaken is null!");
              CameraActivity.this.resumeAfterFailedCapture(camera);
            }
          }
        };
        // Capture needs an open camera, a running preview, a ready surface and captureReady.
        if ((CameraActivity.this.cameraManager.camera != null) && (CameraActivity.this.previewStarted) && (CameraActivity.this.surfaceReady) && (CameraActivity.this.captureReady))
          try
          {
            CameraActivity.this.cameraManager.camera.takePicture(null, null, pictureCallback);
            // Cleared only after takePicture returns, so more taps are ignored until the callback
            // runs; if takePicture throws, the flag stays set.
            CameraActivity.this.captureReady = false;
          } catch (Exception e) {
            e.printStackTrace();
          }
      }
    });

    cancelButton = (TextView)findViewById(R.id.camera_cancel);

    cancelButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        CameraActivity.this.sendCancelResultAndFinish();
      }
    });
    
    surfaceHolder = this.surfaceView.getHolder();
    this.cameraManager = new CameraManager(this);
    this.hostActivity = this;

    // Lives from onResume to onPause; it updates rotation and rotates the info views when the
    // combined angle changes.
    orientationListener = new OrientationEventListener(this) {
      public void onOrientationChanged(int orientation) {
        // -1 is ORIENTATION_UNKNOWN, for example when the device lies flat; the last rotation is
        // kept.
        if (orientation == -1)
          return;

        CameraActivity.this.rotation = RoundUtil.roundOrientation(orientation, CameraActivity.this.rotation);
        // Adds the screen's own rotation to the rounded device rotation, wrapped to 0..359.
        int result = (CameraActivity.this.rotation + RoundUtil.getDisplayRotation(CameraActivity.this)) % 360;
        
        if (CameraActivity.this.lastOrientation != result) {
          CameraActivity.this.lastOrientation = result;
          if (result == -1)
            result = 0;
          // Publishes the angle in a static field of OrientationUtil that other code can read.
          OrientationUtil.orientation = result;
          CameraActivity.this.rotateInfoViews(result);
        }
      }
    };

    // Used both by the autofocus in startPreview and by touch focus.
    this.autoFocusCallback = new Camera.AutoFocusCallback()
    {
      public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
          CameraActivity.this.cameraManager.camera.setOneShotPreviewCallback(null);
          // Draws a 60dp square, offset 30dp on each axis so it is centred on the last touch
          // point.
          CameraActivity.this.showFocusRect((int)CameraActivity.this.touchX - AndTools.dip2px(CameraActivity.this, 30.0F), (int)CameraActivity.this.touchY - AndTools.dip2px(CameraActivity.this, 30.0F), AndTools.dip2px(CameraActivity.this, 60.0F), AndTools.dip2px(CameraActivity.this, 60.0F));
        }
      }
    };

    // Shrinks from 1.2x to 1x around the view's own centre (mode 1 is RELATIVE_TO_SELF) over 500
    // ms.
    this.focusAnimation = new ScaleAnimation(1.2F, 1.0F, 1.2F, 1.0F, 1, 0.5F, 1, 0.5F);
    this.focusAnimation.setDuration(500L);

    // Runs last, after every view it writes to has been looked up.
    initInfoViews();
  }
  
  /**
   * Safe to call with no square shown; it also clears the field so showFocusRect starts fresh.
   */
  public final void removeFocusRect() {
    if (this.focusRect != null) {
      this.regionLayout.removeView(this.focusRect);
      this.focusRect = null;
    }
  }

  /**
   * takePicture stops the preview, so it is restarted before the shutter is re-armed. If the
   * restart fails, only a log is written and captureReady stays false until the next startPreview.
   */
  private void resumeAfterFailedCapture(Camera camera) {
    try {
      camera.startPreview();
      this.captureReady = true;
    } catch (Throwable t) {
      PKLog.error("camera", CommonUtils.getStackMsg(t));
    }
  }
  
  /**
   * Orientation tracking and the camera are released on every pause.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    if (this.orientationListener.canDetectOrientation())
      this.orientationListener.disable();
    releaseCamera();

    // Drops the holder callback and hides the surface, so onResume must re-add it and a new
    // surfaceCreated reopens the camera.
    if (this.surfaceReady) {
      this.surfaceView.getHolder().removeCallback(this);
      this.surfaceView.setVisibility(View.INVISIBLE);
      this.surfaceReady = false;
    }
    // Drops the cached frame so a later fallback cannot use an image from before the pause.
    this.previewFrame = null;
  }

  /**
   * Keeps only the latest frame, and only while the surface exists.
   */
  @Override
  public void onPreviewFrame(byte[] data, Camera camera)
  {
    if (this.surfaceReady) {
      this.previewFrame = data;
    }
  }
  
  /**
   * On resume the camera is reopened at once if the surface survived; otherwise it waits for
   * surfaceCreated.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    if (this.orientationListener.canDetectOrientation()) {
      this.orientationListener.enable();
    }
    // On a surface that was kept, startPreview is called directly because surfaceCreated will not
    // fire again.
    if (this.surfaceReady) {
      try {
        startPreview(this.surfaceHolder);
      } catch (Exception e) {
        e.printStackTrace();
        PKLog.error("camera", CommonUtils.getStackMsg(e));
        showOpenConfirm();
      }
    } else {
	  // Registers this activity as the holder callback and shows the surface, which leads to
	  // surfaceCreated.
	  this.surfaceHolder.addCallback(this);
	  this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	  this.surfaceView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Clears both flags first, so touch focus and the shutter stop before the camera is closed.
   */
  public final void releaseCamera() {
    if (this.cameraManager == null)
      return;
    
    this.previewStarted = false;
    this.captureReady = false;
    
    try
    {
      Camera hardwareCameraInterface = this.cameraManager.camera;
      if (hardwareCameraInterface != null) {
        hardwareCameraInterface.cancelAutoFocus();
      }
    } catch (Throwable t) {
      // When the error is rethrown, the method stops before the preview is stopped or the camera
      // is closed.
      if (4 != Doraemon.getRunningMode()) {
        Errors.rethrow(t);
        return;
      }
    }
    this.cameraManager.setPreviewCallback(null);
    this.cameraManager.stopPreview();
    this.cameraManager.closeCamera();
  }
  
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
  }
  
  /**
   * Opens the camera only on the first creation after surfaceReady was cleared.
   */
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (!this.surfaceReady) {
      try {
        // The flag is set before startPreview, because startPreview returns at once while it is
        // false.
        this.surfaceReady = true;
        startPreview(this.surfaceHolder);
      } catch (Exception e1) {
        e1.printStackTrace();
        showOpenConfirm();
      }
    }
  }
  
  /**
   * Only the flag is cleared here; the camera is released in onPause.
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    this.surfaceReady = false;
  }

  // Orders sizes by width, largest first.
  public class SizeComparator
    implements Comparator<Camera.Size> {
    public SizeComparator() {
    }
    
    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
      if (lhs.width == rhs.width) return 0;
      if (lhs.width > rhs.width) {
        return -1;
      }
      return 1;
    }
  }
}
