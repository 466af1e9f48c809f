/*
 * Collects crop settings and turns them into an explicit Intent for the CropImage activity. Aspect
 * ratio, output size and output Uri are fixed at construction. Scale, scale-up, face detection, an
 * input bitmap and a source Uri are mutable fields, each with a chaining setter. createIntent
 * reads the fields when it is called, so setters must run before it, and later changes do not
 * reach an Intent already made.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.camera.CropImage;

public class CropIntentBuilder {

    public static final String EXTRA_ASPECT_X = "aspectX";
    public static final String EXTRA_ASPECT_Y = "aspectY";
    public static final String EXTRA_OUTPUT_X = "outputX";
    public static final String EXTRA_OUTPUT_Y = "outputY";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_SCALE = "scale";
    public static final String EXTRA_SCALE_UP_IF_NEEDED = "scaleUpIfNeeded";
    public static final String EXTRA_NO_FACE_DETECTION = "noFaceDetection";

    /**
     * The three-argument constructor uses this for both aspect values, which gives a 1:1 crop.
     */
    public static final int DEFAULT_ASPECT_RATIO = 1;

    public final int aspectX;

    public final int aspectY;

    public final int outputX;

    public final int outputY;

    public final Uri outputUri;

    public boolean scale = true;
    public boolean scaleUpIfNeeded = true;

    public Bitmap dataBitmap;

    public boolean faceDetection = true;

    public Uri sourceUri;

    public CropIntentBuilder(int outputX, int outputY, Uri outputUri) {
        // default aspect ratio
        this(DEFAULT_ASPECT_RATIO, DEFAULT_ASPECT_RATIO, outputX, outputY, outputUri);
    }

    public CropIntentBuilder(
        int aspectX,
        int aspectY,
        int outputX,
        int outputY,
        Uri outputUri) {

        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;

        this.outputY = outputY;
        this.outputUri = outputUri;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, CropImage.class);

        intent.putExtra(EXTRA_ASPECT_X, aspectX);

        intent.putExtra(EXTRA_ASPECT_Y, aspectY);

        intent.putExtra(EXTRA_OUTPUT_X, outputX);

        intent.putExtra(EXTRA_OUTPUT_Y, outputY);

        // The output Uri goes under MediaStore's standard output key rather than a constant from
        // this class.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        intent.putExtra(EXTRA_SCALE, scale);

        intent.putExtra(EXTRA_SCALE_UP_IF_NEEDED, scaleUpIfNeeded);

        // The extra is phrased negatively, so faceDetection true writes noFaceDetection false.
        intent.putExtra(EXTRA_NO_FACE_DETECTION, !faceDetection);

        // The bitmap and the source Uri are added only when non-null, and the Uri becomes the
        // Intent's data rather than an extra.
        if (dataBitmap != null) {
            intent.putExtra(EXTRA_DATA, dataBitmap);
        }

        if (sourceUri != null) {
            intent.setData(sourceUri);

        }

        return intent;
    }

    /**
     * Each setter assigns one field and returns this for chaining.
     */
    public CropIntentBuilder setBitmap(Bitmap bitmap) {
        this.dataBitmap = bitmap;
        return this;
    }

    public CropIntentBuilder setFaceDetection(boolean facedetect) {
        this.faceDetection = facedetect;
        return this;
    }

    public CropIntentBuilder setScale(boolean scale) {
        this.scale = scale;
        return this;
    }

    public CropIntentBuilder setScaleUpIfNeeded(boolean scaleUpIfNeeded) {
        this.scaleUpIfNeeded = scaleUpIfNeeded;
        return this;
    }

    public CropIntentBuilder setSourceUri(Uri uri) {
        this.sourceUri = uri;
        return this;
    }
}
