/*
 * Finishes an image export by receiving the rendered bitmap and freeing the export task's source
 * bitmap and image track. When the capture did not match the selected aspect ratio, it crops the
 * result, and it then posts the save to the fragment's main handler. The width and height are the
 * rotated sizes computed by ImageExportTask.
 */
package com.taobao.taopai.business.record.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.taobao.taopai.business.image.task.ImageExporter;
import com.taobao.taopai.logging.Log;

public class ImageExportCallback implements ImageExporter.Listener {
    public ImageExportCallback(ImageExportTask task, ImageExporter exporter, int imageW, int imageH) {
        this.task = task;
        this.exporter = exporter;
        this.width=imageW;
        this.height=imageH;
    }

    public final ImageExporter exporter;
    public final int width;
    public final int height;
    public final ImageExportTask task;
    @Override
    public void onImageReady(Bitmap sourceBmp) {
        // The track and source bitmap are released before the result is checked, so they are freed
        // whether or not rendering produced a bitmap.
        if(task.imageTrack!=null){
            task.imageTrack.release();
        }
        task.bitmap.recycle();
        if(sourceBmp==null){
            exporter.release();
            return;
        }

        if(!task.imageAspectMismatch) {
            task.handler.fragment.mainHandler.post(() -> SocialRecordVideoFragment.saveCapturedBitmap(task.handler.fragment, sourceBmp));

        } else {
            Rect cropRect = new Rect();
            cropRect.left = 0;
            cropRect.top = 0;
            cropRect.right = width;
            int ratioMode = task.handler.fragment.recordController.getAspectRatioMode();
            // Crop height is derived from the width per aspect mode. For width 1080, mode 8 gives
            // 1440, mode 4 gives 607 (607.5 truncated) and mode 2 gives 1080. Mode 1 keeps the
            // full height, and any other mode leaves bottom at 0.
            switch(ratioMode){
                case 8:
                    cropRect.bottom = (int)(4.0f*width/3.0f);
                    break;
                case 4:
                    cropRect.bottom = (int)(9.0f*width/16.0f);
                    break;
                case 2:
                    cropRect.bottom = width;
                    break;
                case 1:
                    cropRect.bottom = height;
                    break;
            }
            // Clamping keeps createBitmap within the rendered bitmap's rows; for example, 1440
            // requested on a 1280-high bitmap becomes 1280.
            if(cropRect.bottom>sourceBmp.getHeight()) {
                cropRect.bottom = sourceBmp.getHeight();
            }

            Log.i("SocialRecordVideoFragment", "onImageCaptured cropRect="+cropRect);
            Bitmap finalBmp = Bitmap.createBitmap(sourceBmp, 0,
                    0, cropRect.right, cropRect.bottom, null, false);
            sourceBmp.recycle();
            if(finalBmp==null){
                return;
            }
            task.handler.fragment.mainHandler.post(() -> SocialRecordVideoFragment.saveCapturedBitmap(task.handler.fragment, finalBmp));
        }

        exporter.release();
    }
}
