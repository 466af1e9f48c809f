/*
 * Captures a single frame from the host's GL pipeline as a Bitmap. setCacheKey posts setup to the
 * render thread, which rebuilds an ImageReader at the current size, prepares a render output on
 * its surface with a combined projection matrix, stores it as pendingSpec, attaches the frame
 * listener and schedules a host task. The next texture delivered goes through processFrame, which
 * renders into that output once, then clears pendingSpec and detaches the listener. The reader
 * callback copies the pixels into an ARGB_8888 bitmap and posts notifyBitmap to the handler built
 * in the constructor, which ends tracking and hands the bitmap to the consumer.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.Matrix;
import android.os.Handler;

import androidx.annotation.UiThread;

import com.taobao.taopai.media.MediaGraphicSupport;
import com.taobao.taopai.opengl.Matrix4;
import com.taobao.taopai.opengl.OutputSpec;
import com.taobao.taopai.opengl.PipelineBuilder;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.stage.AbstractExtension;
import com.taobao.taopai.stage.ExtensionHost;
import com.taobao.taopai.stage.ScheduleData;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.taopai.util.BufferUtil;
import com.taobao.tixel.android.graphics.BitmapNative;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BitmapOutputExtension extends AbstractExtension {
   public static final int REVISION = 1;
   public static final String TAG = "BitmapOutputExtension";
   public final RenderOutput2 outputTarget;
   public final PipelineFactory pipelineFactory;
   public final GlRenderer renderer;

   public final ExtensionHost host;
   public final boolean notifyHost;
   /**
    * Created with the no-argument constructor, so it posts to the looper of the thread that
    * constructed this extension, and bitmaps reach the consumer on that thread.
    */
   public final Handler handler;

   public final CommandQueue renderContext;
   /**
    * Starts as a 3x3 identity; replaced by setTransformMatrix and read only when setup builds the
    * projection.
    */
   public float[] transformMatrix = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
   /**
    * The texture reference is released after processFrame returns, whether or not a capture was
    * pending.
    */
   public final TextureListener frameListener = new TextureListener() {
      @Override
      public void onTextureReady(CommandQueue renderContext, RefCounted2<Texture> outputTexture, long pts) {
         BitmapOutputExtension.this.processFrame(outputTexture.value, pts);
         outputTexture.release();
      }
   };
   /**
    * Output size in pixels, written inside the task posted by setSize and read by setup for both
    * the reader and the viewport.
    */
   public int width;
   public int height;
   /**
    * Bounds for the first projection built in setup; set directly by setViewSize without posting.
    */
   public int viewWidth;
   public int viewHeight;
   public ImageReader imageReader;
   public BitmapOutputExtension(ExtensionHost host,
           boolean notifyHost) {
      this.host = host;
      this.notifyHost = notifyHost;
      handler = new Handler();
      renderContext = host.getGlContext();
      AssetShaderSource shaderSource = new AssetShaderSource(host.getContext().getAssets());
      final PipelineBuilder builder = new PipelineBuilder();
      builder.vertexShaders.add("Texture2D.vsh");
      builder.fragmentShaders.add("Texture2D.fsh");
      builder.addSampler("aPosition", 0, 2, 5126, 16, 0);
      builder.addSampler("aTexCoord", 1, 2, 5126, 16, 8);
      builder.addAttribute(0, 3553, "sImage");
      builder.addBufferBinding(0, "uMVP", 35676, 1, 0);
      final GlShaderProgram shaderProgram = builder
              .addDefaultBufferBinding("uMatrixImage", 35676, 1, 64)
              .build(this.renderContext, shaderSource);
      this.renderer = new GlRenderer(this.renderContext, shaderProgram);
      // Two 4x4 identity matrices serve as matrix data until setup uploads the combined
      // projection.
      this.renderer.setVertexData(BufferUtil.copyToDirectBuffer(new float[]{
              1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F,
              1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F
      }, 0, 32));
      this.pipelineFactory = new PipelineFactory(this.renderContext, host.getAudioContext());
      this.outputTarget = this.pipelineFactory.createOutput(MediaGraphicSupport.quadVertices());
      this.renderer.setOutputTarget(this.outputTarget);
      this.renderer.setFlags(RenderFlags.DEFAULT);
   }

   public String cacheKey = null;

   /**
    * Tracking begins only for a non-null key, but setup is posted on every call, so each call arms
    * one more capture; a null key still captures, just untracked.
    */
   public void setCacheKey(final String key) {
      this.cacheKey = key;
      if (key != null) {
         host.getTracker().beginTracking(cacheKey);
      }
      renderContext.handler.post(this::setup);
   }

   public void clearCacheKey() {
      setCacheKey(null);
   }

   public interface BitmapConsumer {
      @UiThread
      void accept(Bitmap result);
   }

   public BitmapConsumer consumer;

   @Nullable
   private static Image takeImage(@NonNull ImageReader reader) {
      try {
         return reader.acquireNextImage();
      } catch (Throwable error) {
         Trackers.reportStack(0, error);
         return null;
      }
   }

   @SuppressLint({"WrongConstant"})
   private void setup() {
      this.host.attachListener(this.frameListener);
      final Handler handler = this.renderContext.handler;
      // The listener is removed before the old reader is closed so no callback arrives for a
      // closed reader.
      ImageReader oldReader = this.imageReader;
      if (null != oldReader) {
         oldReader.setOnImageAvailableListener(null, handler);
         oldReader.close();
         this.imageReader = null;
      }
      OutputSpec spec = new OutputSpec();
      this.imageReader = ImageReader.newInstance(this.width, this.height, 1, 20);
      this.imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
         @Override
         public void onImageAvailable(ImageReader reader) {
            Image image = BitmapOutputExtension.takeImage(reader);
            if (null == image) {
               return;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            // Row stride is given in bytes; dividing by the pixel stride gives the padded row
            // length in pixels, e.g. 4352 bytes at 4 bytes per pixel is 1088 pixels for a
            // 1080-wide image.
            int rowStride = planes[0].getRowStride() / pixelStride;
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            BitmapNative.copyPixelsFromBuffer(bitmap, buffer, width, height, rowStride);
            // The bitmap is delivered through a posted task on the main-thread handler. The buffer and
            // image are released right after the copy so the single slot is free.
            BitmapOutputExtension.this.handler.post(() -> {
               BitmapOutputExtension.this.notifyBitmap(bitmap);
            });
            ((Buffer) buffer).clear();
            image.close();
         }
      }, handler);
      spec.output = this.renderContext.capabilities.createRenderOutput(this.imageReader.getSurface());
      int width = this.width;
      int height = this.height;
      final int viewWidth = this.viewWidth;
      final int viewHeight = this.viewHeight;
      // Three 4x4 slots at offsets 0, 16 and 32; offset 16 is reused as scratch for each
      // orthographic matrix.
      float[] tempMatrix = new float[48];
      int magic = 16;
      // Combine the transform with the view and output projections; slot 0 receives the result.
      Matrix4.toMatrix3(tempMatrix, 0, this.transformMatrix, 0);
      Matrix4.setOrthoFromBounds(tempMatrix, magic, -1.0F, 1.0F, 1.0F, -1.0F, 0.0F, 0.0F, viewWidth, viewHeight);
      // multiplyMM stores lhs times rhs, so slot 32 holds transform times view projection, and the
      // next product puts the output projection in front of it.
      Matrix.multiplyMM(tempMatrix, 32, tempMatrix, 0, tempMatrix, magic);
      Matrix4.setOrthoFromBounds(tempMatrix, magic, 0.0F, 0.0F, (float) width, (float) height, -1.0F, 1.0F, 1.0F, -1.0F);
      Matrix.multiplyMM(tempMatrix, 0, tempMatrix, magic, tempMatrix, 32);
      Matrix.setIdentityM(tempMatrix, magic);
      // The first 32 floats are the combined matrix followed by the identity set at slot 16, which
      // sits 64 bytes in, where uMatrixImage is bound.
      ByteBuffer buffer = BufferUtil.copyToDirectBuffer(tempMatrix, 0, 32);
      this.renderer.setVertexData(buffer);
      spec.setViewport(0, 0, width, height);
      spec.flags = 0;
      // Publishing the spec arms processFrame; until this point incoming frames are ignored.
      this.pendingSpec = spec;
      this.host.scheduleTask(new ScheduleData());
   }

   public void setConsumer(BitmapConsumer consumer) {
      this.consumer = consumer;
   }

   public void setSize(int with, int height) {
      // The size only changes when this posted task runs, so a capture armed before it still uses
      // the old size; the host resize is requested only when notifyHost was set.
      renderContext.post(() -> {
         width = with;
         this.height = height;
         if (this.notifyHost) {
            BitmapOutputExtension.this.host.resize(with, height);
         }
      });
   }

   public void setViewSize(int width, int height) {
      this.viewWidth = width;
      this.viewHeight = height;
   }

   private void notifyBitmap(Bitmap image) {
      if (null != cacheKey) {
         host.getTracker().endTracking(cacheKey);
      }
      // Read once into a local so a concurrent setConsumer(null) cannot clear it between the check
      // and the call.
      final BitmapConsumer bitmapConsumer = this.consumer;
      if (null != bitmapConsumer) {
         bitmapConsumer.accept(image);
      }
   }

   public void setTransformMatrix(float[] matrix) {
      // Stored by reference and read only at the next setup, so later edits to the array affect
      // the next capture.
      this.transformMatrix = matrix;
   }

   public OutputSpec pendingSpec;

   public final void processFrame(Texture inputTexture, long pts) {
      OutputSpec spec = this.pendingSpec;
      // No pending spec means no capture is armed, so frames arriving before setup or after a
      // capture are dropped.
      if (null == spec) {
         return;
      }
      this.renderer.bindTexture(0, inputTexture);
      this.renderer.render(spec);
      // Closing the output after a single render, clearing the spec and detaching the listener
      // make each setup yield exactly one frame.
      spec.output.close();
      this.pendingSpec = null;
      this.host.attachListener(null);
   }


   @Override
   public void onStop() {
      // Same teardown as in setup: the image callback is unregistered before the reader is closed.
      ImageReader oldReader = this.imageReader;
      if (null != oldReader) {
         oldReader.setOnImageAvailableListener(null, renderContext.handler);
         oldReader.close();
         this.imageReader = null;
      }
   }
}
