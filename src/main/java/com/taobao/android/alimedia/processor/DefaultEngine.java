/*
 * Sets up a GPU image-effect pipeline for camera or texture frames and renders each frame into a
 * caller-supplied output texture or framebuffer. The constructor reads the flags and builds a
 * fixed ProcessorChain: an optional OES conversion stage, then beauty, then the face-model stage,
 * then the filter stage, with an optional color-table filter on the last stage. Callers reach the
 * callbacks through getComponent to push input size and texture, face data, beauty parameters and
 * a color-table path; the callbacks store these in shared fields or pass them to the filters.
 * setup must run before render, which hands the stored state to processFrame each frame.
 */
package com.taobao.android.alimedia.processor;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.AsyncTask;

import com.taobao.android.alimedia.alibeautyfilter.ALiBeautyGroupFilter;
import com.taobao.android.alimedia.filter.AMColorTableGroupFilter;
import com.taobao.android.alimedia.filter.CaptureOESFilter;
import com.taobao.android.alimedia.sticker.AMOutputFilter;
import com.taobao.android.alimedia.util.DirectorySupport;
import com.taobao.android.alimedia.util.FaceDataUtil;
import com.taobao.android.alimedia.util.GlCoordinateUtil;
import com.taobao.android.face3d.FaceDataLayout;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.Objects;

import unnamed.AssetModelExtractor;
import unnamed.BeautyCallback;
import unnamed.Component;
import unnamed.ComponentProvider;
import unnamed.Compositor;
import unnamed.FaceCallback;
import unnamed.FaceDataHolder;
import unnamed.FileCaptureGroupFilter;
import unnamed.FlagHolder;
import unnamed.InputCallback;
import android.annotation.Nullable;
import unnamed.MessageSink;

/**
 * 默认的 特效 实现
 */
public class DefaultEngine implements Compositor, ComponentProvider {

    /**
     * 要求提供 alpha 通道
     */
    public static final int FLAG_ALPHA = 0b000_1;

    /**
     * 提供 External Texture
     */
    public static final int FLAG_OES_INPUT = 0b0_0_1_0;

    /**
     * One instance is refilled by processFrame on every frame and passed into the chain, so its
     * fields always hold the latest frame's values.
     */
    public AMProcessImageData imageData = new AMProcessImageData();
    /**
     * Written by inputCallback.onSizeChanged and read by render; both stay 0 until the first size
     * change.
     */
    public int width;
    public int height;

    /**
     * Null unless FLAG_COLOR_TABLE was set; getComponent and filterCallback check it before use.
     */
    @Nullable
    public final AMColorTableGroupFilter colorTableFilter;
    public final AMOutputFilter outputFilter;
    public final AMBeautyProcessor beautyProcessor;
    public final AMBeautyProcessor secondBeautyProcessor;
    public final AMFilterProcessor filterProcessor;
    public final AMOesProcessor oesProcessor;

    public final ProcessorChain<AMProcessImageData, AMProcessImageData> processorChain;


    public final ALiBeautyGroupFilter beautyGroupFilter;
    public final FileCaptureGroupFilter faceModelFilter;
    /**
     * Vertex positions built once in the constructor and passed as the positions of every render
     * call.
     */
    public final FloatBuffer glCoordinateBuffer;
    /**
     * Texture target, id and transform of the input frame, all set together by
     * inputCallback.onTextureChanged.
     */
    public int textureTarget;
    public int textureId;
    public float[] textureTransform;


    /**
     * Carries whether FLAG_ALPHA was set and is passed to the chain on every process call.
     */
    public final FlagHolder glContext;
    public FaceDataHolder<FaceDataLayout> faceData;
    /**
     * Face data converted to a float array by updateFaceData; processFrame hands it to the chain
     * as facePoints.
     */
    public float[] faceTransform;

    public static final String LOG_TAG = "DefaultEngine";

    /**
     * Source path inside the app assets; MODEL_DIR is the target directory name resolved through
     * DirectorySupport.
     */
    public static final String ASSET_MODEL_DIR = "taopai/face3d";
    public static final String MODEL_DIR = "taopai/face3d";
    public static final String TEMP_SUFFIX = ".tmp";

    /**
     * Flags default to 0, and a null modelDir makes the engine call ensureModelDir.
     */
    public static class Builder {
        public int flags;
        public Context context;
        public File modelDir;

        public DefaultEngine build() {
            return new DefaultEngine(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setModelDir(File dir) {
            this.modelDir = dir;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param flags   FLAG_ALPHA | FLAG_OES_INPUT | FLAG_COLOR_TABLE
     */
    public DefaultEngine(Context context, int flags) {
        this(new Builder().setContext(context).setFlags(flags));
    }


    public DefaultEngine(Context context) {
        // Only OES input is requested, so there is no alpha and no color-table filter.
        this(context, FLAG_OES_INPUT);
    }

    public DefaultEngine(Builder builder) {
        int flags = builder.flags;
        Context context = builder.context;
        File modelDir = builder.modelDir;
        // With no directory given, the default one is resolved and extraction may be scheduled,
        // but this does not wait for it.
        if (modelDir == null) {
            modelDir = ensureModelDir(context);
        }
        // Each flag is one bit; flags 6 (FLAG_OES_INPUT | FLAG_COLOR_TABLE) gives hasAlpha false,
        // hasOesInput true and hasColorTable true.
        boolean hasAlpha = (flags & FLAG_ALPHA) != 0;
        boolean hasOesInput = (flags & FLAG_OES_INPUT) != 0;
        boolean hasColorTable = (flags & FLAG_COLOR_TABLE) != 0;
        glContext = new FlagHolder(hasAlpha);
        beautyProcessor = new AMBeautyProcessor(context);
        secondBeautyProcessor = new AMBeautyProcessor(context);
        {
            filterProcessor = new AMFilterProcessor(context);
        }
        oesProcessor = new AMOesProcessor(context);
        {
            oesProcessor.addEffect(new CaptureOESFilter());
        }
        {
            beautyGroupFilter = new ALiBeautyGroupFilter(context);
            beautyProcessor.addEffect(beautyGroupFilter);

        }
        {
            faceModelFilter = new FileCaptureGroupFilter(modelDir);
            secondBeautyProcessor.addEffect(faceModelFilter);
        }
        outputFilter = new AMOutputFilter();

        // With OES input the chain is oes → beauty → secondBeauty → filter; without it,
        // beautyProcessor is the head and oesProcessor is never fed.
        ProcessorChain.ChainBuilder<AMProcessImageData> chainBuilder = hasOesInput
                ? new ProcessorChain.ChainBuilder<>(oesProcessor).addTargets(beautyProcessor).addTargets(secondBeautyProcessor)
                : new ProcessorChain.ChainBuilder<>(beautyProcessor).addTargets(secondBeautyProcessor);
        processorChain = chainBuilder.addTargets(filterProcessor).build();
        glCoordinateBuffer = GlCoordinateUtil.createVertexBuffer();
        {
            colorTableFilter = hasColorTable ? new AMColorTableGroupFilter(context) : null;
        }
        // The filter stage always stays in the chain; without a color table it simply carries no
        // effect.
        if (hasColorTable) {
            filterProcessor.addEffect(colorTableFilter);
        }
    }

    /**
     * 模型目录不存在时，在后台从 assets 中解压
     */
    public static File ensureModelDir(Context context) {
        // The directory object is returned at once, so a caller may see it before the background
        // extraction has filled it.
        File dir = DirectorySupport.getDirectory(context, MODEL_DIR);
        if (!dir.exists()) {
            AssetManager assetManager = context.getAssets();
            // The extractor gets a sibling path named ".tmp" in the parent of the model directory.
            File temp = new File(dir.getParentFile(), TEMP_SUFFIX);
            AssetModelExtractor task = new AssetModelExtractor(
                    assetManager, ASSET_MODEL_DIR, dir, temp);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        }
        return dir;
    }

    /**
     * 启用颜色表滤镜
     */
    public static final int FLAG_COLOR_TABLE = 0b0_1_0_0;

    @Override
    public <T extends Component> T getComponent(Class<T> type) {
        if (InputCallback.class == type) {
            return (T) inputCallback;
        }
        if (FaceCallback.class == type) {
            return (T) faceCallback;
        }
        if (BeautyCallback.class == type) {
            return (T) beautyCallback;
        }
        if (MessageSink.class == type && colorTableFilter != null) {
            return (T) filterCallback;
        }
        return null;
    }

    public final InputCallback inputCallback = new InputCallback() {
        @Override
        public void setEnabled(boolean enabled) {
            // ignore
        }

        @Override
        public void onSizeChanged(int width, int height) {
            // Only stores the size; render reads it on the next frame.
            DefaultEngine.this.width = width;
            DefaultEngine.this.height = height;
        }

        @Override
        public void onTextureChanged(int textureId, int textureTarget, @Nullable float[] transform) {
            // transform may be null; it is stored as is and passed on as imageData.transform.
            DefaultEngine.this.textureId = textureId;
            DefaultEngine.this.textureTarget = textureTarget;
            DefaultEngine.this.textureTransform = transform;
        }
    };

    public final MessageSink filterCallback = new MessageSink() {
        @Override
        public void setEnabled(boolean enabled) {
            if (filterProcessor != null) {
                filterProcessor.setEnabled(enabled);
            }
        }

        // Last path loaded, used to skip reloading the same table.
        public String text;

        @Override
        public void onText(String msg) {
            // Objects.equals treats two nulls as equal, so a first call with null loads nothing,
            // and repeating the same path reloads nothing.
            if (!Objects.equals(text, msg)) {
                text = msg;
                if (colorTableFilter != null) {
                    colorTableFilter.loadLutFromPath(msg);
                }
            }
        }
    };

    public final BeautyCallback beautyCallback = new BeautyCallback() {

        @Override
        public void setEnabled(boolean enabled) {
            if (beautyProcessor != null) {
                // Beauty is toggled through setActive, while the face stage below uses setEnabled.
                beautyProcessor.setActive(enabled);
            }
        }

        @Override
        public void onParams(float[] params) {
            if (beautyGroupFilter != null) {
                beautyGroupFilter.setParams(params);
            }
        }
    };

    public final FaceCallback faceCallback = new FaceCallback() {
        @Override
        public void setEnabled(boolean enabled) {
            if (secondBeautyProcessor != null) {
                secondBeautyProcessor.setEnabled(enabled);
            }
        }


        @Override
        public void onTransform(float[] matrix) {
            if (faceModelFilter != null) {
                faceModelFilter.setTransform(matrix);
            }
        }

        @Override
        public void onFaceData(int width, int height, FaceDataHolder<FaceDataLayout> faceData) {
            DefaultEngine.this.faceData = faceData;
            updateFaceData(faceData, width, height);
        }
    };

    /**
     * Same as updateFaceData, with the arguments in width, height, data order.
     */
    public final void updateFaceDataAt(int width, int height, FaceDataHolder<FaceDataLayout> faceData) {
        updateFaceData(faceData, width, height);
    }

    public final void updateFaceData(FaceDataHolder<FaceDataLayout> faceData, int width, int height) {
        // The previous faceTransform array goes in as an argument, and the returned array replaces
        // it.
        faceTransform = FaceDataUtil.toFloatArray(faceData, faceTransform, width, height);
    }


    @Override
    public void setup(int width, int height) {
        filterProcessor.init();
        filterProcessor.resize(width, height);

        oesProcessor.init();
        oesProcessor.resize(width, height);

        beautyProcessor.init();
        beautyProcessor.resize(width, height);

        secondBeautyProcessor.init();
        secondBeautyProcessor.resize(width, height);

        outputFilter.init();
        outputFilter.onSizeChanged(width, height);
    }

    @Override
    public void render(int output, int outputTarget) {
        processFrame(textureId, textureTarget, output, outputTarget, glCoordinateBuffer, width, height, textureTransform);
    }


    /**
     * @param textureId     texture id
     * @param textureTarget texture target
     * @param textureSource 待输出纹理
     * @param outputTarget  待输出纹理 格式（GL_TEXTURE_2D 或 GL_FRAMEBUFFER）
     * @param positions     顶点坐标
     * @param width         textureSource 的尺寸
     * @param height        textureSource 的尺寸
     */
    public final AMProcessImageData processFrame(int textureId, int textureTarget, int textureSource, int outputTarget, FloatBuffer positions,
                                    int width, int height,
                                    float[] transform) {
        {
            imageData.height = height;
            imageData.width = width;
            imageData.positions = positions;
            imageData.textureId = textureId;
            imageData.transform = transform;
            imageData.facePoints = faceTransform;
            // A target that is neither OES nor 2D leaves isTexture2D at the previous frame's
            // value.
            if (textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
                imageData.isTexture2D = false;
            } else if (textureTarget == GLES20.GL_TEXTURE_2D) {
                imageData.isTexture2D = true;
            }
        }
        // The chain returns its single tail's output; the result texture is in data.textureId.
        AMProcessImageData data = processorChain.process(glContext, imageData);
        if (outputFilter != null) {
            // Before any size is known (width 0) the chain still runs, but nothing is drawn to the
            // output.
            if (width > 0) {
                // For a texture target the output texture is attached to the filter's framebuffer,
                // so the draw lands in textureSource, and data.textureId is updated to it.
                if (outputTarget == GLES20.GL_TEXTURE_2D) {
                    outputFilter.attachOutputTexture(width, height, textureSource);
                    outputFilter.onDraw(data.textureId, positions);
                    // render 结果（由于绑定了textureSource，所以其结果放在了textureSource）
                    data.textureId = textureSource;
                } else if (outputTarget == GLES20.GL_FRAMEBUFFER) {
                    // Here textureSource is a framebuffer id; it is bound directly, and
                    // data.textureId keeps the chain's texture.
                    outputFilter.bindOutputFramebuffer(width, height, textureSource);
                    outputFilter.onDraw(data.textureId, positions);
                }
            }
        }
        return data;
    }

    @Override
    public void release() {
        // Ends the chain through ProcessorChain.release, then destroys the output filter.
        processorChain.release();
        outputFilter.destroy();
    }

    @Override
    public ComponentProvider getComponentProvider() {
        // The engine serves as its own component provider, so getComponent above answers all
        // lookups.
        return this;
    }
}
