/*
 * Receives still-capture results from the camera and decides how each frame reaches the fragment's
 * image editor. A frame that needs no processing is posted to the fragment's main handler and
 * saved from its raw buffer. Any other frame has its bytes decoded into a Bitmap, and an
 * ImageExportTask then runs on the UI thread to render effects, with ImageExportCallback cropping
 * and saving the result. All work goes through the fragment held in the final field, whose
 * recordController, cameraController and mainHandler must already be set; onImageReady does
 * nothing.
 */
package com.taobao.taopai.business.record.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;

import com.taobao.taopai.logging.Log;
import com.taobao.taopai.media.ImageDescription;
import com.taobao.tixel.api.media.ImageCaptureObserver;

import java.nio.ByteBuffer;

import unnamed.CameraFrame;
import unnamed.ImageTrack2;

public class ImageCaptureHandler extends ImageCaptureObserver{

    @Override
    public void onImageReady(ImageDescription description, Object user) {

    }

    @Override
    public void onCaptureResult(CameraFrame<?> frame, Object user) {
        if(frame==null){
            return;
        }
        ImageTrack2 imageTrackFetcher;
        boolean hasWatermaskInstance = false;
        // A beauty controller that reports a watermark tags the capture with DING_WATERMARK_TAG,
        // which openImageEdit later reports, and keeps the frame off the direct-save path; the
        // same fetcher is handed to the export task, whose callback releases it.
        if (( null != (imageTrackFetcher = fragment.recordController.getBeautyController()))) {
            hasWatermaskInstance = imageTrackFetcher.hasWatermark();
            if(hasWatermaskInstance){
                fragment.watermarkTag = SocialRecordVideoFragment.DING_WATERMARK_TAG;
                Log.i("SocialRecordVideoFragment", "imageTrackFetcher getImageTrackPath="
                        + (frame.getOrientation() == 5 || frame.getOrientation() == 6
                        || frame.getOrientation() == 7 || frame.getOrientation() == 8
                        ? imageTrackFetcher.getImageTrackPath(frame.getHeight(),frame.getWidth()):imageTrackFetcher.getImageTrackPath(frame.getWidth(),frame.getHeight()))
                        + "orientation=" +frame.getOrientation());
            }
        }
        final boolean aspect =  fragment.isAspectMismatch(frame);
        // The direct save happens only when the aspect ratio matches, no watermark was found, the
        // camera id is 1 and the editor holds no filter, beauty, shape or watermark;
        // hasWatermarkOrEffects can itself set watermarkTag as a side effect.
        if(aspect == false && hasWatermaskInstance== false && fragment.cameraController.getCameraId() == 1
                && !fragment.hasWatermarkOrEffects()){
            Log.i("SocialRecordVideoFragment", "pure camera image so direct export, w="+frame.getWidth()+",h="+frame.getHeight()+",o="+frame.getOrientation());
            fragment.mainHandler.post(() -> fragment.saveImageFrame(frame));
            return;
        }

        byte[] rgbBytes = null;
        Object imageFrame = frame.data;
        if(imageFrame instanceof ByteBuffer) {
            ByteBuffer byteBuffer = (ByteBuffer)imageFrame;
            // The whole backing array is decoded from index 0, so the buffer is expected to hold
            // exactly the encoded image.
            rgbBytes = byteBuffer.array();

        } else if(imageFrame instanceof Image) {
            Image image = (Image)imageFrame;
            // Only the first plane is read; copying it into a new array lets the Image be closed
            // before decoding.
            ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
            rgbBytes = new byte[byteBuffer.remaining()];
            byteBuffer.get(rgbBytes);
            image.close();

        }

        if (rgbBytes != null) {
            // decodeByteArray returns null for data it cannot decode, and then the capture is
            // dropped without a message.
            final Bitmap sourceBmp = BitmapFactory.decodeByteArray(rgbBytes, 0, rgbBytes.length);
            if(sourceBmp!=null) {
                fragment.getActivity().runOnUiThread(new ImageExportTask(ImageCaptureHandler.this, frame, sourceBmp, imageTrackFetcher, aspect));
            }
        }
    }

    public ImageCaptureHandler(SocialRecordVideoFragment fragment) {
        this.fragment = fragment;
    }

    public final SocialRecordVideoFragment fragment;


}
