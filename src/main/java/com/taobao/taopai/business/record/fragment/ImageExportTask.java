/*
 * Runs on the UI thread to render a decoded still capture through the editor's effects. It swaps
 * the bitmap's width and height for rotated orientations. It then builds an ImageExporter from the
 * fragment's effect hub, export settings and session, and attaches an ImageExportCallback that
 * receives the rendered bitmap. The fields keep the capture's inputs alive until that callback
 * releases them.
 */
package com.taobao.taopai.business.record.fragment;

import android.graphics.Bitmap;

import com.taobao.taopai.business.image.task.ExporterFactory;
import com.taobao.taopai.business.image.task.ImageExporter;
import com.taobao.taopai.logging.Log;

import unnamed.CameraFrame;
import unnamed.ImageTrack2;

public class ImageExportTask implements Runnable {

        public ImageExportTask(ImageCaptureHandler handler, CameraFrame frame, Bitmap bitmap, ImageTrack2 imageTrack, boolean mismatch) {
            this.handler = handler;
            this.frame = frame;
            this.bitmap = bitmap;
            this.imageTrack = imageTrack;
            this.imageAspectMismatch = mismatch;
        }

        @Override
        public void run() {
            boolean rotation = false;
            int imageW,imageH;
            // EXIF orientations 5 to 8 swap width and height
            if(frame.getOrientation() == 5 || frame.getOrientation() == 6
                    || frame.getOrientation() == 7 || frame.getOrientation() == 8){
                imageW = bitmap.getHeight();
                imageH = bitmap.getWidth();
                rotation = true;
            } else {
                imageW = bitmap.getWidth();
                imageH = bitmap.getHeight();
            }
            Log.i("SocialRecordVideoFragment", "export image rotation="+rotation+",width="+imageW+",height="+imageH);
            // Input and output sizes are both the rotated size, so the export keeps the capture's
            // resolution; for example, a 4000x3000 bitmap with orientation 6 is exported at
            // 3000x4000.
            ImageExporter.Builder exporterBuilder = ExporterFactory.createExporterBuilder(handler.fragment.effectHub);
            exporterBuilder.rotation = frame.getOrientation();
            exporterBuilder.effectId2 = handler.fragment.imageSource;
            exporterBuilder.width = imageW;
            exporterBuilder.height = imageH;
            exporterBuilder.outputWidth = imageW;
            exporterBuilder.outputHeight = imageH;
            exporterBuilder.bitmap = bitmap;
            // The builder also gets the frame's orientation as rotation and the fragment's
            // imageSource as effectId2.
            exporterBuilder.shardMask = -1;
            final ImageExporter exporter = exporterBuilder.build(handler.fragment.exportSettings, handler.fragment.sessionClient);
            // The callback is attached before exportBitmap starts the export and receives this
            // task so it can release the bitmap and track.
            exporter.callback = new ImageExportCallback(this, exporter, imageW, imageH);
            exporter.exportBitmap();

        }

        public final Bitmap bitmap;
        public final ImageCaptureHandler handler;
        public final CameraFrame frame;
        public final ImageTrack2 imageTrack;
        public final boolean imageAspectMismatch;
     }
