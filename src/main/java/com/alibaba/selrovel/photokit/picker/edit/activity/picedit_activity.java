/*
 * Shows a photo just taken by the camera with text overlays and lets the user either discard it or
 * accept it. onCreate binds the views, decodes the image file named by the intent's data URI at a
 * reduced sample size, and rotates it by the "degree" extra. It mirrors the image when
 * "nonfacingback" is set and optionally resizes the photo view from surface-view size extras.
 * bindIntentData then fills the time, date, username and address overlays from intent extras.
 * Accepting deletes the captured file and saves a snapshot of regionView (photo plus overlays) as
 * a new JPEG, returned as the result data URI.
 */
package com.alibaba.selrovel.photokit.picker.edit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.performance.QuickClickInterceptor;
import com.alibaba.selrovel.photokit.picker.edit.util.Utils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.wukong.photokit.R;

/**
 * camera界面拍照后的图片处理
 */
public class picedit_activity extends Activity {

    // UI
    public TextView timeView;
    public TextView yearView;
    public TextView usernameView;
    public TextView locationView;
    public ImageView photoView;
    public View regionView;
    public View locationLayout;
    public View usernameLayout;
    public View locationInfoLayout;
    public View buttonLayout;
    public TextView retakeButton;
    public TextView usePhotoButton;
    /**
     * Starts as the intent's data URI of the captured image; the use-photo handler replaces it
     * with the URI of the saved composite JPEG.
     */
    public Uri mUri;


    /**
     * Must run after onCreate has bound the view fields, because every overlay view it touches is
     * read from those fields.
     */
    public final void bindIntentData() {
        // time
        timeView.setText(getIntent().getStringExtra("time"));

        // username
        String username = getIntent().getStringExtra("username");
        // address
        String address = getIntent().getStringExtra("address");

        // The "i18nlogo" extra defaults to false, so the layout's own logo stays unless a caller
        // opts in.
        boolean i18nLogoEnable = getIntent().getBooleanExtra("i18nlogo", false);
        if (i18nLogoEnable) {
            ImageView logoView = findViewById(R.id.iv_logo);
            logoView.setImageResource(R.drawable.camera_i18nlogo);
        }

        if (TextUtils.isEmpty(username)) {
            usernameLayout.setVisibility(View.GONE);
        } else {
            usernameView.setText(username);
        }

        if (TextUtils.isEmpty(address)) {
            locationInfoLayout.setVisibility(View.GONE);
        } else {
            locationView.setText(address);
        }
        // Each missing value hides only its own row; when both username and address are empty, the
        // whole location block is hidden as well.
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(address)) {
            locationLayout.setVisibility(View.GONE);
        }

        // year
        yearView.setText(getIntent().getStringExtra("dateWeather"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.picedit_activity);

        // bindView
        regionView = findViewById(R.id.picedit_region);
        photoView = findViewById(R.id.picedit_photo);
        timeView = findViewById(R.id.picedit_time);
        yearView = findViewById(R.id.picedit_year);
        usernameView = findViewById(R.id.picedit_username);
        locationView = findViewById(R.id.picedit_location);
        locationLayout = findViewById(R.id.picedit_location_lly);
        usernameLayout = findViewById(R.id.picedit_username_lly);
        locationInfoLayout = findViewById(R.id.picedit_location_info_lly);

        Uri uri = getIntent().getData();
        mUri = uri;
        // A null URI becomes an empty path, so both decodeFile calls below return no bitmap and
        // the display falls back to setImageURI(null).
        String path = uri == null ? "" : uri.toString();

        int degree = getIntent().getIntExtra("degree", 0);
        boolean nonFacingBack = getIntent().getBooleanExtra("nonfacingback", false);
        boolean surfaceViewResize = getIntent().getBooleanExtra("surfaceview_resize", false);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // pixels, so the size is known before choosing a sample size.
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        options.inJustDecodeBounds = false;
        PhotoGrayUtils.isSdkOrAboveGray();
        Matrix matrix = new Matrix();
        Bitmap srcBitmam = null;
        // Only exact quarter turns (±90, ±270) go to the else branch, where width and height trade
        // places; any other degree, including 0 and 180, keeps the original orientation.
        if (degree != 90 && degree != 270 && degree != -90 && degree != -270) {
            // use low scale during operation.
            options.inSampleSize = ImageUtils.calculateSampleSize(
                this, width, height, 1f);
            Bitmap tmpBitmap = BitmapFactory.decodeFile(path, options);
            if (tmpBitmap != null) {
                // Rotation is applied first and the horizontal mirror (-1, 1) is applied after it,
                // so the flip acts on the already rotated image.
                matrix.postRotate(degree);
                if(nonFacingBack){
                    matrix.postScale(-1,1);
                }
                srcBitmam = Bitmap.createBitmap(tmpBitmap, 0, 0,
                        tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
                // createBitmap can hand back the source itself when no new bitmap is needed, so
                // the temporary is recycled only when it differs from the displayed bitmap and the
                // switch allows recycling.
                if (srcBitmam != tmpBitmap && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                    tmpBitmap.recycle();
                }
            } else {
                PKLog.traceInfo("Pick", CommonUtils.getAppendString("picedit_activity tmpBitmap is null, height=", height, ", width=", width));
            }
            if (surfaceViewResize) {
                int surfaceViewWidth = getIntent().getIntExtra("surfaceview_width", 0);
                int surfaceViewHeight = getIntent().getIntExtra("surfaceview_height", 0);
                int displayHeight = getIntent().getIntExtra("display_height", 0);

                if (surfaceViewWidth > 0 && surfaceViewHeight > 0 && displayHeight > 0) {
                    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                    // Scales the surface-view size by screen width over display height and swaps
                    // the axes. For example, screenWidth 1080 and displayHeight 1920 give ratio
                    // 0.5625. A 1920x1080 surface view then yields params.width =
                    // (int)(1080*0.5625) = 607 and params.height = (int)(1920*0.5625) = 1080.
                    float ratio = (float) screenWidth / (float) displayHeight;

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                    params.width = (int) (surfaceViewHeight * ratio);
                    params.height = (int) (surfaceViewWidth * ratio);
                    params.gravity = Gravity.CENTER;
                    photoView.setLayoutParams(params);

                    FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) regionView.getLayoutParams();
                    parentParams.gravity = Gravity.CENTER;
                    // The region gets the photo's height, so the snapshot taken on accept matches
                    // the resized photo.
                    parentParams.height = params.height;
                    regionView.setLayoutParams(parentParams);
                }
            }

        } else {
            // Height and width are passed swapped, matching the bitmap's dimensions after the
            // quarter-turn rotation below.
            options.inSampleSize = ImageUtils.calculateSampleSize(
                this, height, width, 1f);
            Bitmap tmpBitmap = BitmapFactory.decodeFile(path, options);
            if (tmpBitmap != null) {
                matrix.postRotate(degree);
                if(nonFacingBack){
                    matrix.postScale(-1,1);
                }
                srcBitmam = Bitmap.createBitmap(tmpBitmap, 0, 0,
                        tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
                if (srcBitmam != tmpBitmap && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                    tmpBitmap.recycle();
                }
            } else {
                PKLog.traceInfo("Pick", CommonUtils.getAppendString("picedit_activity tmpBitmap is null, height=", height, ", width=", width));
            }

            if (surfaceViewResize) {
                int surfaceViewWidth = getIntent().getIntExtra("surfaceview_width", 0);
                int surfaceViewHeight = getIntent().getIntExtra("surfaceview_height", 0);

                // In the quarter-turn case the surface-view size is applied unscaled and without
                // axis swapping; zero or missing extras leave the layout untouched.
                if (surfaceViewWidth > 0 && surfaceViewHeight > 0) {
                    ViewGroup.LayoutParams params = photoView.getLayoutParams();
                    params.width = surfaceViewWidth;
                    params.height = surfaceViewHeight;
                    photoView.setLayoutParams(params);
                }
            }
        }

        if(srcBitmam != null){
            PKLog.traceInfo("Pick", StringUtils.concat("picedit_activity  degree=>" + degree,
                    " srcBitmam=>" + srcBitmam.hashCode()));
            photoView.setImageBitmap(srcBitmam);
        }else{
            PKLog.traceInfo("Pick", StringUtils.concat("picedit_activity  degree=>" + degree,
                    " srcBitmam=>null ", mUri!=null?mUri.toString():""));
            // When decoding produced nothing, the view loads the URI itself, unrotated and
            // unmirrored.
            photoView.setImageURI(mUri);
        }

        retakeButton = findViewById(R.id.picedit_retake);
        retakeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Retake deletes the captured file and returns RESULT_CANCELED with an empty
                // intent, so the caller gets no data URI.
                if (mUri != null) {
                    Utils.deleteImageUri(picedit_activity.this, mUri);
                }
                Intent intent = new Intent();
                picedit_activity.this.setResult(RESULT_CANCELED, intent);
                picedit_activity.this.finish();
            }
        });

        usePhotoButton = findViewById(R.id.picedit_usephoto);
        usePhotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PhotoGrayUtils.isPhotoQuickClickFixEnabled()) {
                    QuickClickInterceptor.intercept(v);
                }
                // The original capture is deleted before the composite is saved. If saving then
                // fails, the toast shows, the activity stays open, and mUri is null.
                if (mUri != null) {
                    Utils.deleteImageUri(picedit_activity.this, mUri);
                    PKLog.traceInfo("Pick", StringUtils.concat("picedit_activity onclick and mUri is not null, delete", PKLog.shortenForMediaSuffix(mUri.toString())));
                }
                // The saved image is the drawing cache of regionView, so it contains the photo
                // together with the time, date, username and location overlays.
                mUri = Utils.saveBitmapToJpegUri(picedit_activity.this, Utils.getViewDrawingCache(regionView));
                if (mUri == null) {
                    AndTools.showToast(R.string.sdcard_unavailable);
                    PKLog.traceError("Pick", "saveBitmapToUri uri is null!");
                    return;
                }

                PKLog.traceInfo("Pick", StringUtils.concat("picedit_activity bitmapToUri uri=", PKLog.shortenForMediaSuffix(mUri.toString())));

                Intent intent = new Intent();
                intent.setData(mUri);
                picedit_activity.this.setResult(RESULT_OK, intent);
                picedit_activity.this.finish();
            }
        });


        // Runs last, after all view fields have been bound above.
        bindIntentData();
    }
}
