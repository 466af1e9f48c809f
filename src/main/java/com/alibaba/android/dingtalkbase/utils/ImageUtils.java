/*
 * Bitmap helpers for loading images scaled down to a maximum edge, fitting an ImageView's layout
 * size to an image's aspect ratio, and blurring through RenderScript. loadScaledBitmap decodes
 * image files in two passes, bounds first and then a sized decode. For videos it takes a
 * MediaStore thumbnail, which it shrinks with scaleBitmapToMax. clampToMaxSize feeds the view's
 * current layout size back into applyAspectRatio when that size exceeds the view's max bounds.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;

public class ImageUtils {
    public static final String TAG = "ImageUtils";

    /**
     * Paths containing "video" are treated as media-store video entries; any other path is decoded
     * as an image from the path string itself, so the uri built below is used only on the video
     * branch.
     */
    public static Bitmap loadScaledBitmap(Context context, String path, int maxSize) {
        if (context == null || TextUtils.isEmpty(path))
            return null;

        Uri uri;
        if (path.contains("content://")) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.parse("content://media" + path);
        }

        if (!path.contains("video")) {
            try {
                BitmapsFactory.Options option = new BitmapsFactory.Options();
                option.inJustDecodeBounds = true;
                BitmapsFactory.decodeFilePath(path, option);

                // A -1 dimension means the bounds pass could not read the image, and null is
                // returned.
                if (option.outWidth == -1 || option.outHeight == -1) {
                    return null;
                }

                // Each axis only scales down, never up, and the smaller factor keeps the aspect
                // ratio. E.g. 4000x3000 with maxSize 1000 gives sx 0.25, sy 0.333, ratio 0.25 and
                // a requested size of 1000x750.
                float sx = maxSize < option.outWidth ? maxSize / (float) option.outWidth : 1;
                float sy = maxSize < option.outHeight ? maxSize / (float) option.outHeight : 1;

                float ratio = Math.min(sx, sy);
                int targetW = (int) (option.outWidth * ratio);
                int targetH = (int) (option.outHeight * ratio);
                option.inJustDecodeBounds = false;
                option.requestedWidth = targetW;
                option.requestedHeight = targetH;
                return BitmapsFactory.decodeFilePath(path, option);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            int id = 0;
            try {
                // The last path segment is taken as the MediaStore video id; if it is not a number
                // the id stays 0 and the thumbnail lookup runs with that id.
                id = Integer.parseInt(uri.getLastPathSegment());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = 1;
            Bitmap source = MediaStore.Video.Thumbnails.getThumbnail(
                    context.getContentResolver(), id,
                    MediaStore.Video.Thumbnails.MINI_KIND, option);
            return source != null ? scaleBitmapToMax(source, maxSize) : null;
        }
    }

    /**
     * Returns the same instance when neither side exceeds maxSize; otherwise the longer side
     * becomes maxSize and the other side is scaled in proportion. E.g. 2000x1000 with maxSize 500
     * gives 500x250, and a square takes the else branch, so its height is set to maxSize.
     */
    public static Bitmap scaleBitmapToMax(Bitmap source, int maxSize) {
        if (source == null || maxSize <= 0)
            return null;
        int bw = source.getWidth();
        int bh = source.getHeight();
        if (bw > maxSize || bh > maxSize) {
        } else {
            return source;
        }

        float scale;
        int w, h;
        if (bw > bh) {
            scale = (maxSize / (float) bw);
            w = maxSize;
            h = (int) (bh * scale);
        } else {
            scale = (maxSize / (float) bh);
            h = maxSize;
            w = (int) (bw * scale);
        }
        return Bitmap.createScaledBitmap(source, w, h, true);
    }

    public static final int UNSET = -1;

    /**
     * Sizes the view so its longer side is the view's max width for landscape input or its max
     * height otherwise, falling back to the dp156 dimension when that max is not positive. E.g.
     * width 1600, height 900 and a max width of 600 give ratio 0.5625 and 600x337. A layout pass
     * is requested only when the computed size differs from the current LayoutParams.
     */
    public static void applyAspectRatio(ImageView view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return;
        }
        Context context = view.getContext();
        if (!AndTools.isValidContext(context)) {
            return ;
        }
        // Square input is not landscape, so it takes the height branch with ratio 1.
        float ratio = Math.min(width, height) / (float) Math.max(width, height);
        boolean isW = width > height;

        int w;
        int h;
        if (isW) {
            w = view.getMaxWidth();
            if (w <= 0) {
                w = context.getResources().getDimensionPixelOffset(R.dimen.dp156);
            }
            h = (int) (w * ratio);
        } else {
            h = view.getMaxHeight();
            if (h <= 0) {
                h = context.getResources().getDimensionPixelOffset(R.dimen.dp156);
            }
            w = (int) (h * ratio);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && (lp.width != w || lp.height != h)) {
            lp.width = w;
            lp.height = h;
            view.requestLayout();
        }
    }

    @RequiresApi(api = 17)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, @FloatRange(from = 0.0, to = 25.0) float radius) {
        // The annotated range is enforced here: null arguments and radii outside 0 to 25 return
        // the input bitmap unchanged.
        if (context == null || bitmap == null) {
            return bitmap;
        }
        if (radius < 0 || radius > 25) {
            return bitmap;
        }
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        Bitmap result = null;

        try {
            // The blur runs on a mutable ARGB_8888 copy, whose four bytes per pixel match the U8_4
            // element. The result is a separate bitmap, so the caller's bitmap is not modified.
            Bitmap realBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            result = Bitmap.createBitmap(realBitmap);
            renderScript = RenderScript.create(context);
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            input = Allocation.createFromBitmap(renderScript, realBitmap);
            output = Allocation.createFromBitmap(renderScript, result);
            blur.setRadius(radius);
            blur.setInput(input);
            blur.forEach(output);
            output.copyTo(result);
            realBitmap.recycle();
        } catch (Throwable e) {
            // fall back to the original bitmap
            result = bitmap;
            TraceUtils.trace("dingtalkbase", TAG, CommonUtils.getAppendString("blur bitmap error=", CommonUtils.getStackMsg(e)));
        } finally {
            // Each script object is destroyed before the RenderScript context, behind its own null
            // check, so a failure partway through still releases whatever was created.
            try {
                if (input != null) {
                    input.destroy();
                }
                if (output != null) {
                    output.destroy();
                }
                if (blur != null) {
                    blur.destroy();
                }
                if (renderScript != null) {
                    renderScript.destroy();
                }
            } catch (Throwable e) {
                TraceUtils.trace("dingtalkbase", TAG, CommonUtils.getAppendString("blur bitmap destroy error=", CommonUtils.getStackMsg(e)));
            }

        }
        return result;
    }

    /**
     * Acts only when the layout width or height exceeds the view's max; the current layout size
     * then stands in for the image size passed to applyAspectRatio.
     */
    public static void clampToMaxSize(ImageView view) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }

        if (lp.width > view.getMaxWidth() || lp.height > view.getMaxHeight()) {
            int w = lp.width;
            int h = lp.height;
            // very wide images are laid out as 16:9
            float ratio = h > 0 ? w * 1.0f / h : UNSET;
            // When width over height is above 3, the width passed on becomes h*16/9 in integer
            // arithmetic; otherwise the layout width is kept. E.g. a 900x200 layout gives ratio
            // 4.5, so applyAspectRatio receives 355x200. A non-positive height yields UNSET and
            // keeps the width.
            ratio = UNSET != ratio && ratio > 3.0f ? h * 16 / 9 : w;
            applyAspectRatio(view, (int) ratio, h);
        }
    }
}
