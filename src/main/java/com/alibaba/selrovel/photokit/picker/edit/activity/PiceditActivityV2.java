/*
 * Shows a full-screen confirmation screen for a freshly taken photo. onCreate reads the photo path
 * from the intent data and decodes it through decodeScaledBitmap with rotation, optional mirroring
 * and an optional crop that matches the camera preview. It then fills the overlay texts from
 * extras via bindExtraInfo. Retake deletes the photo and finishes with RESULT_CANCELED. Use photo
 * deletes it, saves a snapshot of regionView as a JPEG and finishes with RESULT_OK and the new
 * URI. When a general switch is on, the busy flag keeps a second tap from repeating this work.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.picker.edit.util.Utils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.wukong.photokit.R;

import unnamed.StringConcat;

public class PiceditActivityV2 extends Activity {

    public View regionView;

    public ImageView photoView;

    public TextView timeView;

    public TextView yearView;

    public TextView usernameView;

    public TextView locationView;

    public View locationLayout;

    public View usernameLayout;

    public View locationInfoLayout;

    public View reservedView;

    public TextView retakeButton;

    public TextView usePhotoButton;

    public Uri photoUri;

    public boolean busy;

    /**
     * Read once when the activity is created and off by default; while off, busy is set but never
     * checked.
     */
    public final boolean doubleTapFixEnabled =
            GaeaSwitchUtils.isGeneralSwitchEnabledDefaultOff("fix_picedit_activity_double_tap_android");

    /**
     * Reads the overlay texts from intent extras. An empty username or address hides its own row,
     * and when both are empty the whole location block is hidden too. This must run after onCreate
     * has looked up the views.
     */
    public final void bindExtraInfo() {
        timeView.setText(getIntent().getStringExtra("time"));

        String username = getIntent().getStringExtra("username");
        String location = getIntent().getStringExtra("address");

        // The alternate logo replaces the layout's default only when the i18nlogo extra is true.
        if (getIntent().getBooleanExtra("i18nlogo", false)) {
            ((ImageView) findViewById(R.id.iv_logo)).setImageResource(R.drawable.camera_i18nlogo);
        }

        if (TextUtils.isEmpty(username)) {
            usernameLayout.setVisibility(View.GONE);
        } else {
            usernameView.setText(username);
        }

        if (TextUtils.isEmpty(location)) {
            locationInfoLayout.setVisibility(View.GONE);
        } else {
            locationView.setText(location);
        }
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(location)) {
            locationLayout.setVisibility(View.GONE);
        }

        yearView.setText(getIntent().getStringExtra("dateWeather"));
    }

    /**
     * Decodes path with the sample size and the matrix applied. Returns null when decoding yields
     * no bitmap or an empty one, and the caller then falls back to setImageURI.
     */
    public final Bitmap decodeScaledBitmap(BitmapFactory.Options options, Matrix matrix, String path,
                                      int degree, int photoHeight, int photoWidth,
                                      boolean nonFacingBackCamera,
                                      boolean surfaceviewResize, boolean rotateTwoPointsBitMap) {
        // For quarter turns the dimension arguments are swapped, so the sample size is computed
        // for the shape the photo has after rotation.
        if (rotateTwoPointsBitMap) {
            options.inSampleSize = ImageUtils.calculateSampleSize(this, photoWidth, photoHeight, 1.0f);
        } else {
            options.inSampleSize = ImageUtils.calculateSampleSize(this, photoHeight, photoWidth, 1.0f);
        }
        // postRotate comes before postScale, so the mirror across the vertical axis is applied
        // after rotating; createBitmap below applies this matrix.
        matrix.postRotate(degree);
        if (nonFacingBackCamera) {
            matrix.postScale(-1, 1);
        }

        int regionSize = -1;
        int photoSize = -1;
        int photoSizeForAdjust = -1;
        // These are preview sizes from the camera screen. A missing extra reads 0, which disables
        // the resize and crop below.
        if (surfaceviewResize) {
            regionSize = getIntent().getIntExtra("surfaceview_height", 0);
            photoSize = getIntent().getIntExtra("surfaceview_visible_width", 0);
            photoSizeForAdjust = getIntent().getIntExtra("surfaceview_visible_height", 0);
        }
        float regionScale = -1;
        // Example: a visible width of 1080 and a visible height of 1440 give regionScale 1440/1080
        // ≈ 1.33 when rotated, so photoView becomes 1080 × 1440. Unrotated, 1080/1440 = 0.75 gives
        // 1080 × 810.
        if (surfaceviewResize && regionSize > 0 && photoSize > 0 && photoSizeForAdjust > 0) {
            if (rotateTwoPointsBitMap) {
                regionScale = photoSizeForAdjust / (float) photoSize;
            } else {
                regionScale = photoSize / (float) photoSizeForAdjust;
            }

            // Resize photoView
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
            params.width = photoSize;
            params.height = (int) (photoSize * regionScale);
            photoView.setLayoutParams(params);
        }

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        Bitmap resultBitmap;

        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            PKLog.traceInfo("Pick", CommonUtils.getAppendString("picedit_activity tmpBitmap is null, height=", photoWidth, ", width=", photoHeight));
            return null;
        }

        if (regionScale > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Example: surfaceview_height 1920 and a bitmap width of 3840 give 0.5. With visible
            // height 1440 and visible width 1080, cropWidth = min(3840, 2880) = 2880 and
            // cropHeight = min(2160, 2160) = 2160, so for a 3840 × 2160 bitmap startY is 0.
            float resizedFinalScale = regionSize / (float) width;
            int cropWidth = (int) Math.min(width, photoSizeForAdjust / resizedFinalScale);
            int cropHeight = (int) Math.min(height, photoSize / resizedFinalScale);
            // The crop keeps the bottom rows and the left edge of the decoded bitmap, and it is
            // taken before the matrix rotates it.
            int startY = height - cropHeight;
            int startX = 0;

            resultBitmap = Bitmap.createBitmap(bitmap, startX, startY, cropWidth, cropHeight, matrix, true);

        } else {
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // createBitmap can return the source itself when nothing changes, and recycling is skipped
        // then; the switch can also forbid recycling entirely.
        if (resultBitmap != bitmap && !DoraemonSwitch.isBitmapRecycleForbidden()) {
            bitmap.recycle();
        }

        return resultBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageUtils.enableWideColorGamut(this);
        // requestFeature must come before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picedit_v2);
        regionView = findViewById(R.id.picedit_region);
        photoView = (ImageView) findViewById(R.id.picedit_photo);
        timeView = (TextView) findViewById(R.id.picedit_time);
        yearView = (TextView) findViewById(R.id.picedit_year);
        usernameView = (TextView) findViewById(R.id.picedit_username);
        locationView = (TextView) findViewById(R.id.picedit_location);
        locationLayout = findViewById(R.id.picedit_location_lly);
        usernameLayout = findViewById(R.id.picedit_username_lly);
        locationInfoLayout = findViewById(R.id.picedit_location_info_lly);
        Uri uri = getIntent().getData();
        photoUri = uri;
        // A missing data URI gives an empty path, so decoding fails and the photo falls back to
        // setImageURI.
        String uriString = (uri == null ? "" : uri.toString());

        int degree = getIntent().getIntExtra("degree", 0);
        boolean nonFacingBackCamera = getIntent().getBooleanExtra("nonfacingback", false);

        boolean surfaceviewResize = getIntent().getBooleanExtra("surfaceview_resize", false);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the bounds. photoHeight takes the decoded width and photoWidth
        // takes the height, and decodeScaledBitmap relies on this order when choosing the sample
        // size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uriString, options);
        int photoHeight = options.outWidth;
        int photoWidth = options.outHeight;

        options.inJustDecodeBounds = false;

        PhotoGrayUtils.isSdkOrAboveGray();
        Matrix matrix = new Matrix();

        Bitmap bitmap = null;
        // Only these four angles count as quarter turns that swap width and height; any other
        // value, such as 0 or 180, takes the unswapped path.
        if (degree == 90 || degree == 270 || degree == -90 || degree == -270) {
            bitmap = decodeScaledBitmap(options, matrix,
                    uriString, degree, photoHeight, photoWidth, nonFacingBackCamera, surfaceviewResize, true);
        } else {
            bitmap = decodeScaledBitmap(options, matrix,
                    uriString, degree, photoHeight, photoWidth, nonFacingBackCamera, surfaceviewResize, false);
        }

        if (bitmap != null) {
            PKLog.traceInfo("Pick", StringUtils.concat(StringConcat.append("picedit_activity  degree=>", degree),
                    " srcBitmam=>" + bitmap.hashCode()));
            photoView.setImageBitmap(bitmap);
        } else {
            PKLog.traceInfo("Pick", StringUtils.concat(StringConcat.append("picedit_activity  degree=>", degree),
                    " srcBitmam=>null ", photoUri != null ? photoUri.toString() : ""));
            photoView.setImageURI(photoUri);
        }

        retakeButton = (TextView) findViewById(R.id.picedit_retake);
        retakeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // busy is set before any work and cleared only when saving fails. With the switch
                // on, only the first tap on either button acts unless that save failed.
                if (doubleTapFixEnabled && busy) {
                    return;
                }

                busy = true;

                // Retaking discards the captured file before reporting RESULT_CANCELED.
                if (photoUri != null) {
                    Utils.deleteImageUri(PiceditActivityV2.this, photoUri);
                }

                Intent data = new Intent();
                setResult(Activity.RESULT_CANCELED, data);
                finish();
            }
        });

        usePhotoButton = (TextView) findViewById(R.id.picedit_usephoto);
        usePhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (doubleTapFixEnabled && busy) {
                    return;
                }

                busy = true;

                // The original is deleted before the snapshot is saved. If saving then fails,
                // photoUri is null, so a later retake has nothing to delete.
                if (photoUri != null) {
                    // delete old photo
                    Utils.deleteImageUri(PiceditActivityV2.this, photoUri);
                }

                // The saved image is the drawing of regionView, not the decoded bitmap.
                photoUri = Utils.saveBitmapToJpegUri(PiceditActivityV2.this, Utils.getViewDrawingCache(regionView));

                if (photoUri == null) {
                    AndTools.showToast(R.string.sdcard_unavailable);
                    PKLog.traceError("Pick", "saveBitmapToUri uri is null!");
                    // Clearing busy lets the user tap again after the failure toast.
                    busy = false;
                    return;
                }

                PKLog.traceInfo("Pick", StringUtils.concat("picedit_activity bitmapToUri uri=",
                        PKLog.shortenForMediaSuffix(photoUri.toString()))
                );
                Intent data = new Intent();
                data.setData(photoUri);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        // Runs last, after every view it touches has been looked up.
        bindExtraInfo();
    }
}
