/*
 * Applies AlBeautify beautification to each texture frame, writing into its own RGBA output
 * texture and pointing the frame's texture info at it. The effect module is set up lazily on the
 * first frame with the EGL context current, and release deinitializes it and deletes the output
 * texture.
 */
package owt.conference.videoeffect.beautify;

import android.opengl.GLES20;

import com.taobao.xsandroidcamerademo.AlBeautify;
import com.taobao.xsandroidcamerademo.FilterConstants;
import com.taobao.xsandroidcamerademo.ImgTextureIdInfo;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlUtil;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

public class BeautifyTextureFilter extends McsBeautyFilter {

    /**
     * Guards initEffectModule and releaseEffectModule so each runs once per init and release
     * cycle.
     */
    public boolean effectInitialized;
    /**
     * Reused across frames and refilled from each incoming frame.
     */
    public ImgTextureIdInfo inputInfo = new ImgTextureIdInfo();
    public ImgTextureIdInfo outputInfo = new ImgTextureIdInfo();

    @Override
    public String getName() {
        return LEGACY_TYPE;
    }

    @Override
    public void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
        if (!isWorking() || eglBase == null || textureInfo == null) {
            return;
        }

        processFrame(eglBase, textureInfo);
    }

    public final void releaseEffectModule() {
        if (effectInitialized) {
            AlBeautify.DeinitEffectModule();
            effectInitialized = false;
        }
    }

    /**
     * The listener is notified through super.release first, then the module is torn down and the
     * output texture deleted.
     */
    @Override
    public void release() {
        super.release();
        releaseEffectModule();
        // delete created texture.
        if (outputInfo.iId > 0) {
            GLES20.glDeleteTextures(1, new int[]{outputInfo.iId}, 0);
            outputInfo.iId = 0;
        }
    }

    public final void processFrame(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
        // Made current before any GL or AlBeautify call, since both act on the current context.
        eglBase.makeCurrent();
        initEffectModule();

        notifyStarted();
        // prepare parameters.
        inputInfo.iId = textureInfo.id;
        inputInfo.iWidth = textureInfo.width;
        inputInfo.iHeight = textureInfo.height;
        inputInfo.iFormat = FilterConstants.Format_RGBA;

        // Allocated at the first frame's size and resized whenever the frame size changes.
        if (outputInfo.iId == 0 || outputInfo.iWidth != textureInfo.width
                || outputInfo.iHeight != textureInfo.height) {
            // The texture id is created once; a size change only reallocates its storage, e.g.
            // 640x480 then 1280x720 keeps the id and reissues glTexImage2D at 1280x720.
            if (outputInfo.iId == 0) {
                outputInfo.iId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputInfo.iId);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, textureInfo.width,
                    textureInfo.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }

        outputInfo.iWidth = textureInfo.width;
        outputInfo.iHeight = textureInfo.height;
        outputInfo.iFormat = FilterConstants.Format_RGBA;
        // do process.
        AlBeautify.OneFrameProcess_NoFaceRelated_TexIn_TexOut(inputInfo, outputInfo, false, false, false);

        // Later stages now read the output texture, which this filter still owns and deletes in
        // release.
        textureInfo.id = outputInfo.iId;
        textureInfo.type = VideoFrame.TextureBuffer.Type.RGB;

        notifyStopped();
    }

    public final void initEffectModule() {
        if (effectInitialized) {
            return;
        }

        // Set before the calls, so a failing call is not retried on later frames.
        effectInitialized = true;
        //初始化效果模块
        AlBeautify.InitEffectModule();
        //将id == 0的动效去掉
        AlBeautify.RemoveEffect(0);
        AlBeautify.AddEffect(1);
        //设置美颜动效参数
        AlBeautify.setParamsForFaceBeauty();
    }
}
