/*
 * Beautifies texture frames with a LiveConfiguredCompositor that renders into an RGBA texture
 * owned by the filter. Native libraries are loaded, then the compositor, its input component and
 * the output texture are created on the first processed frame at that frame's size with the EGL
 * context current, and later size changes are not applied. After rendering, the frame's texture
 * info points at the output unless a skip is pending. release frees these so a later frame builds
 * them again.
 */
package owt.conference.videoeffect.beautify;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.taobao.taopai.engine.EngineModule;
import com.taobao.tixel.stage.android.LiveConfiguredCompositor;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlUtil;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

import owt.base.log.OwtLog;

import unnamed.ComponentProvider;
import unnamed.BeautyCallback;
import unnamed.InputCallback;

public class BeautifyTextureFilterV2P1 extends McsBeautyFilter {
    public static final String TAG = "BeautifyTextureFilterV2P1";
    /**
     * Passed to the BeautyCallback component's onParams during setup.
     */
    public static final float[] DEFAULT_POINT = new float[]{0.5f, 0.5f};

    public LiveConfiguredCompositor compositor;
    public InputCallback renderer;
    /**
     * Identity matrix handed to the input component with every frame.
     */
    public float[] transformMatrix;
    public int textureId;
    public Context context;
    /**
     * Number of coming rendered frames whose output is not substituted; 0 after construction, set
     * to 1 by reset and by setWorking(false).
     */
    public int skipFrames;

    public BeautifyTextureFilterV2P1(Context context) {
        this.context = context;
        transformMatrix = new float[16];
        Matrix.setIdentityM(transformMatrix, 0);
    }

    @Override
    public String getName() {
        return V2P1_TYPE;
    }


    @Override
    public void reset() {
        skipFrames = 1;
    }

    @Override
    @TargetApi(18)
    public void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
        if (!isWorking() || eglBase == null || textureInfo == null) {
            return;
        }

        processFrame(eglBase, textureInfo);
    }

    @Override
    public void setWorking(boolean working) {
        super.setWorking(working);
        // Disabling arms one skip, so the first frame after re-enabling is rendered but its input
        // texture goes downstream.
        if (!working) {
            skipFrames = 1;
        }
    }

    private void processFrame(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
        eglBase.makeCurrent();
        try {
            initCompositor(context, textureInfo.width, textureInfo.height);

            // If setup left any of the three missing, the frame passes through untouched and no
            // start is reported.
            if (compositor == null || renderer == null || textureId <= 0) {
                return;
            }

            notifyStarted();
            // Camera frames arrive as external OES textures, which need a different binding target
            // than ordinary 2D textures.
            if (textureInfo.type == VideoFrame.TextureBuffer.Type.OES) {
                renderer.onTextureChanged(textureInfo.id, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, transformMatrix);
            } else {
                renderer.onTextureChanged(textureInfo.id, GLES20.GL_TEXTURE_2D, transformMatrix);
            }


            compositor.render(textureId, GLES20.GL_TEXTURE_2D);

            // Unbinding leaves the default texture and framebuffer bound for later GL work on this
            // context.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            if (skipFrames > 0) {
                skipFrames--;
            } else {
                textureInfo.id = textureId;
                textureInfo.type = VideoFrame.TextureBuffer.Type.RGB;
            }

            notifyStopped();
        } catch (Throwable throwable) {
            // Failures are logged with their stack trace and not rethrown, so the capture pipeline
            // keeps running.
            OwtLog.e(TAG, "BeautifyTextureFilterV2P1 filter exception: " + throwable.getMessage());
            OwtLog.logThrowable(TAG, throwable);
        }
    }

    /**
     * Resets both to empty so initCompositor builds them again on the next processed frame.
     */
    private void releaseResources() {
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }

        if (compositor != null) {
            compositor.release();
            compositor = null;
        }
    }

    @Override
    public void release() {
        super.release();
        try {
            releaseResources();
        } catch (Throwable throwable) {
            OwtLog.e(TAG, "BeautifyTextureFilterV2P1 release exception: " + throwable.getMessage());
            OwtLog.logThrowable(TAG, throwable);
        }
    }

    private void initCompositor(Context context, int width, int height) {
        // Does nothing once the compositor exists, so width and height only matter on the first
        // call.
        if (compositor == null) {
            // Loaded before the compositor is constructed.
            EngineModule.loadNativeLibraries();
            compositor = new LiveConfiguredCompositor(context);
            compositor.setup(width, height);
            ComponentProvider componentProvider = compositor.getComponentProvider();
            renderer = componentProvider.getComponent(InputCallback.class);
            renderer.onSizeChanged(width, height);
            BeautyCallback pointComponent = componentProvider.getComponent(BeautyCallback.class);
            pointComponent.setEnabled(true);
            pointComponent.onParams(DEFAULT_POINT);

            if (textureId == 0) {
                textureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width,
                        height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            }
        }
    }
}
