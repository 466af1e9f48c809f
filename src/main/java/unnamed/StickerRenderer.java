/*
 * Draws a face-tracked sticker with OpenGL ES 2.0 in two passes: skeletal layers once per tracked
 * face, then face-mask layers. createPipelines must run first, because setSticker and updateFaces
 * write into the bindings it creates. setSize or setViewport should come before setSticker, since
 * setSticker bakes mask transforms from width and height. Each frame, updateFaces stores the face
 * count, triggers layers from face actions and fills per-face uniform data, setPlayTime sets the
 * clock, and draw advances every LayerState and issues the draws. close releases the textures and
 * the uniform buffer.
 */
package unnamed;

import android.content.res.AssetManager;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.taobao.taopai.business.beautysticker.json.StickerRes1;
import com.taobao.taopai.opengl.PipelineBuilder;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.stage.GeometryUtil;
import com.taobao.taopai.stage.content.FaceActionDetector;
import com.taobao.taopai.stage.content.FaceActionDetector0;
import com.taobao.taopai.stage.content.SkeletonInterop;
import com.taobao.taopai.stage.content.StickerLayer1;
import com.taobao.taopai.stage.content.LayoutBuffer;
import com.taobao.tixel.logging.Log;

import java.io.Closeable;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class StickerRenderer implements Closeable
{
    /**
     * A null sticker makes draw return at once.
     */
    public StickerContent sticker;

    /**
     * Number of faces in the latest updateFaces layout; draw issues each playing skeletal layer
     * this many times.
     */
    public int faceCount;

    /**
     * Holds one entry per sticker layer in getLayer order; draw reads it with the same index as
     * the layer.
     */
    public final ArrayList<LayerState> layerStates = new ArrayList<>();

    public PipelineFactory pipelineFactory;

    /**
     * Indexed by the animated textureIndex value. A failed load holds an empty Texture, so no slot
     * is null.
     */
    public Texture [] textures;

    /**
     * mainPipeline draws skeletal layers from the per-face instance buffer, and faceMaskPipeline
     * draws mask layers from a buffer of UNIFORM_STRIDE bytes per mask.
     */
    public GlShaderProgram mainPipeline;
    public RenderBuffers mainBinding;
    public GlShaderProgram faceMaskPipeline;
    public RenderBuffers faceMaskBinding;
    public ByteBuffer faceMaskBuffer;

    public final float [] viewMatrix = new float[16];

    public final float [] projectionMatrix = new float[16];

    /**
     * mvpMatrix is projection times view, rebuilt by updateMatrices. mvpBuffer is 16 floats that
     * updateFaces fills with each face's rotation matrix, not with mvpMatrix.
     */
    public final float [] mvpMatrix = new float[16];
    public final ByteBuffer mvpBuffer = ByteBuffer.allocateDirect(4 * 16);

    /**
     * Per-face uniform data: UNIFORM_STRIDE bytes of shared matrices followed by FACE_STRIDE bytes
     * per face. updateFaces grows it when too small and never shrinks it.
     */
    public ByteBuffer instanceBuffer;


    /**
     * GL buffer created from the sticker's buffer data and passed to every GlRenderer.bind call.
     * Later stickers refill it rather than creating a new one.
     */
    public RenderOutput2 uniformBuffer;

    /**
     * Holds texTransform from setViewport for SkeletonInterop.transformFace.
     */
    public final  ByteBuffer transformBuffer =  ByteBuffer.allocateDirect(4 * 16);
    public final float [] texTransform = new float[16];
    public final float [] modelMatrix = new float[16];

    /**
     * size for the view matrix.
     */
    public int width;

    public int height;

    /**
     * 绘制时的时间戳.
     */
    public long playTime;

    /**
     * Binding index of the per-face block; draw offsets it by FACE_STRIDE for each face.
     */
    public static final int MODEL_BUFFER_INDEX = 1;

    public static final int ZERO_OFFSET = 0;
    public static final int VERTEX_OFFSET = ZERO_OFFSET;
    public static final int TEXTURE_OFFSET = ZERO_OFFSET;
    /**
     * All values are byte offsets, and one mat4 is 64 bytes. UNIFORM_STRIDE 128 holds uMVP at 0
     * and the image matrix at MODEL_OFFSET 64, and FACE_STRIDE 1024 matches the 16 mat4 of
     * uBoneList.
     */
    public static final int MODEL_OFFSET = 64;
    public static final int FACE_STRIDE = 1024;
    public static final int UNIFORM_STRIDE = 128;
    public static final String LOG_TAG = "Sticker";
    public final AssetManager assets;

    public StickerRenderer(AssetManager assets, ImageLoader2 imageLoader)
    {
        this.assets = assets;
        this.pipelineFactory = new PipelineFactory(null, imageLoader);
    }

    public boolean hasSticker()
    {
        return null != this.sticker;
    }

    public void setSticker(StickerRes1 res) throws Exception
    {
        // null clears the sticker and frees the textures, but leaves the uniform buffer and
        // layerStates as they are.
        if (null == res) {
            this.sticker = null;
            this.loadResources(null, null);
            return;
        }

        this.sticker = new StickerContent(res, res.dir);
        // load must finish before the layer count, mask transforms, buffer data and texture files
        // are read below.
        this.sticker.load();

        // build sticker layer states.
        final int count = this.sticker.getLayerCount();
        // Rebuilt on every sticker change so index i always matches layer i; triggered layers
        // start idle.
        this.layerStates.clear();
        this.layerStates.ensureCapacity(count);
        for (int i = 0; i < count; ++i) {
            StickerLayer1 layer = this.sticker.getLayer(i);
            this.layerStates.add(new LayerState(layer));
        }

        // Needs faceMaskBinding, so createPipelines must already have run; the mask transforms use
        // the current width and height.
        this.uploadTransforms();
        this.loadResources(this.sticker.getBufferData(), this.sticker.getTextureFiles());
    }

    public void createPipelines()
    {
        AssetShaderSource source = new AssetShaderSource(assets);
        {
            PipelineBuilder builder = new PipelineBuilder();

            builder.vertexShaders.add("SkeletalTexture2D.vsh");
            builder.fragmentShaders.add("Texture2D.fsh");

            builder.addAttribute(0, GLES20.GL_TEXTURE_2D, "sImage");
            // A skeletal vertex is 24 bytes of six floats: position x,y at byte 0, texture
            // coordinates at 8, one bone index at 16 and one bone weight at 20.
            builder.addSampler("aPosition", 0, 2, GLES20.GL_FLOAT, 24, 0);
            builder.addSampler("aTexCoords", 1, 2, GLES20.GL_FLOAT, 24, 8);
            builder.addSampler("aBoneIndexList", 2, 1, GLES20.GL_FLOAT, 24, 16);
            builder.addSampler("aBoneWeightList", 3, 1, GLES20.GL_FLOAT, 24, 20);

            // Binding 0 holds uMVP at byte 0 and uMatrixImage at 64, and binding 1 holds 16 bone
            // matrices.
            builder.addBufferBinding(0, "uMVP", GLES20.GL_FLOAT_MAT4, 1, 0);
            builder.addBufferBinding(0, "uMatrixImage", GLES20.GL_FLOAT_MAT4, 1, UNIFORM_STRIDE / 2);
            builder.addBufferBinding(1, "uBoneList", GLES20.GL_FLOAT_MAT4, 16, 0);

            this.mainPipeline = builder.build(null, source);
            RenderBuffers rasterBuffers = new RenderBuffers(mainPipeline);
            rasterBuffers.stateObjects[0] = RenderFlags.DEFAULT;
            this.mainBinding = rasterBuffers;
        }

        {
            PipelineBuilder builder = new PipelineBuilder();

            builder.vertexShaders.add("Texture2D.vsh");
            builder.fragmentShaders.add("Texture2D.fsh");

            builder.addAttribute(0, GLES20.GL_TEXTURE_2D, "sImage");
            // A mask vertex is 16 bytes: position at 0 and texture coordinates at 8, with no
            // skinning data.
            builder.addSampler("aPosition", 0, 2, GLES20.GL_FLOAT, 16, 0);
            builder.addSampler("aTexCoords", 1, 2, GLES20.GL_FLOAT, 16, 8);
            builder.addBufferBinding(0, "uMVP", GLES20.GL_FLOAT_MAT4, 1, VERTEX_OFFSET);
            builder.addBufferBinding(0, "uMatrixImage", GLES20.GL_FLOAT_MAT4, 1, MODEL_OFFSET);

            this.faceMaskPipeline = builder.build(null, source);
            RenderBuffers rasterBuffers = new RenderBuffers(faceMaskPipeline);
            rasterBuffers.stateObjects[0] = RenderFlags.DEFAULT;
            this.faceMaskBinding = rasterBuffers;
        }
    }

    public void updateFaces(LayoutBuffer layout, FaceActionDetector0 faceState)
    {
        final int faceCount;

        // The count is stored before the early return, so a frame with zero faces makes draw skip
        // all skeletal layers.
        this.faceCount = faceCount = layout.getCount();
        if (faceCount <= 0) {
            return;
        }

        // Only the action state at index 0 reaches the layers, and each idle triggered layer whose
        // action bit it sets starts.
        final int action = faceState.getState(0);
        for (LayerState layerState : this.layerStates) {
            layerState.onFaceAction(action);
        }

        // Example: 2 faces need 1024 × 2 + 128 = 2176 bytes.
        final int uboSize = FACE_STRIDE * faceCount + UNIFORM_STRIDE;
        ByteBuffer buffer = this.instanceBuffer;
        // Reallocated only when missing or too small. The shared projection and identity image
        // matrix are written only then, so they keep the mvpMatrix value current at that moment.
        if (null == buffer || buffer.capacity() < uboSize) {
            buffer = ByteBuffer.allocateDirect(uboSize);
            buffer.order(ByteOrder.nativeOrder());

            mainBinding.setFloatBuffer(0, buffer);

            // update projection
            mainBinding.putFloats(0, VERTEX_OFFSET, mvpMatrix);

            // update transform
            Matrix.setIdentityM(modelMatrix, 0);
            mainBinding.putFloats(0, MODEL_OFFSET, modelMatrix); // transform

            // Positions the buffer past the shared matrices before it is set as the per-face
            // binding.
            buffer.position(UNIFORM_STRIDE);
            this.instanceBuffer = buffer;

            mainBinding.setFloatBuffer(MODEL_BUFFER_INDEX, buffer);
        }

        // Uses transformBuffer as last filled by setViewport.
        SkeletonInterop.transformFace(layout, false, transformBuffer);

        for (int faceId = 0; faceId < faceCount; ++faceId) {
            // set model matrix
            final float headZ = layout.getFloat(layout.findEntry(258), faceId, 2);
            // The three head angles come from components 2, 1 and 0 of the same layout entry for
            // this face.
            final float headY = layout.getFloat(layout.findEntry(258), faceId, 1);
            final float headX = layout.getFloat(layout.findEntry(258), faceId, 0);
            Log.verboseFormat(LOG_TAG, "head pose %d: z=%.2f y=%.2f x=%.2f", faceId, headZ, headX, headY);
            GeometryUtil.fillRotationMatrixZYX(modelMatrix, 0, headY, headX, headZ);

            // The byte order must be set before asFloatBuffer, because the view fixes its order
            // when created. The view starts at index 0, so each face overwrites the same 16
            // floats.
            mvpBuffer.order(ByteOrder.nativeOrder());
            mvpBuffer.asFloatBuffer().put(modelMatrix);

            SkeletonInterop.createFaceRigFromFrame(
                layout, instanceBuffer,
                FACE_STRIDE, true,
                mvpBuffer
            );
        }
    }

    @Override
    public void close()
    {
        // Failures while closing textures are swallowed so the uniform buffer below is still
        // released.
        try {
            this.loadResources(null, null);
        }
        catch (Exception ex) {
            // ignored
        }
        if (null != this.uniformBuffer) {
            this.uniformBuffer.close();
            this.uniformBuffer = null;
        }
    }

    public final void loadResources(ByteBuffer uniformBlock, File[] textureFiles) throws Exception
    {
        // Old textures are closed on every call, even one that only passes new buffer data.
        if (null != this.textures) {
            for (Texture texture : this.textures) {
                texture.close();
            }
            this.textures = null;
        }

        if (null != uniformBlock) {
            RenderOutput2 buffer = this.uniformBuffer;
            if (null != buffer) {
                // An existing GL buffer is refilled with the remaining bytes of uniformBlock, and
                // a null block leaves it untouched.
                buffer.setData(uniformBlock, uniformBlock.remaining(), GLES20.GL_DYNAMIC_DRAW);
            }
            else {
                buffer = this.pipelineFactory.createBuffer(uniformBlock);
                this.uniformBuffer = buffer;
            }
        }

        if (null != textureFiles) {
            Texture texture;
            this.textures = new Texture[textureFiles.length];
            for (int i = 0; i < textureFiles.length; ++i) {
                String path = textureFiles[i].getAbsolutePath();
                texture = this.pipelineFactory.loadTexture(path);
                this.textures[i] = texture;
                // A failed load is replaced by an empty Texture and a warning, which keeps every
                // slot non-null for draw.
                if (null == texture) {
                    texture = new Texture();
                    this.textures[i] = texture;
                    Log.warnFormat(LOG_TAG, "failed to load sticker texture: %s", path);
                }
            }
        }
    }

    public final void uploadTransforms()
    {
        ByteBuffer buffer;
        // Example: 3 masks use 384 bytes, each mask owning 128, with its transform at i × 128 and
        // an identity image matrix at i × 128 + 64.
        final int maskCount = this.sticker.getMaskLayerCount();

        // create uniform buffer.
        buffer = ByteBuffer.allocateDirect(UNIFORM_STRIDE * maskCount);
        buffer.order(ByteOrder.nativeOrder());
        faceMaskBinding.setFloatBuffer(0, buffer);

        // set identity into the image matrices.
        Matrix.setIdentityM(modelMatrix, 0);
        // The identity matrices are written before the next loop because getMaskTransform
        // overwrites modelMatrix.
        for (int i = 0; i < maskCount; ++i) {
            // last matrix in uniform block.
            faceMaskBinding.putFloats(0, UNIFORM_STRIDE * i + MODEL_OFFSET, modelMatrix);
        }

        // set transforms for static face masks
        for (int i = 0; i < maskCount; ++i) {
            this.sticker.getMaskTransform(i, width, height, modelMatrix);
            faceMaskBinding.putFloats(0, UNIFORM_STRIDE * i, modelMatrix);
        }
    }

    public void draw()
    {
        if (null == this.sticker) {
            return;
        }

        GLES20.glViewport(0, 0, width, height);

        // Common pipe line state.
        // Enable blending
        GLES20.glEnable(GLES20.GL_BLEND);
        // premultiplied alpha blending
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Draw each layer of sticker
        final int layerCount = this.sticker.getLayerCount();
        for (int i = 0; i < layerCount; ++i) {
            StickerLayer1 layer = this.sticker.getLayer(i);
            // Layer and state share index i, which setSticker keeps in step.
            LayerState layerState = this.layerStates.get(i);

            int vertexIndex;
            int textureIndex;

            // On the frame a layer starts, update only records the start time, so elapsed time
            // keeps its previous value until the next frame.
            layerState.update(playTime);
            if (layerState.isPlaying()) {
                layer.animator.setCurrentPlayTime(layerState.getElapsedTime());
                // The animated values pick the quad's first vertex and its texture; four vertices
                // drawn as a triangle strip make one quad.
                vertexIndex = (Integer) layer.animator.getAnimatedValue("vertexIndex");
                textureIndex = (Integer) layer.animator.getAnimatedValue("textureIndex");
                {
                    for (int r = 0; r < this.faceCount; ++r) {
                        // Each face reads its own FACE_STRIDE slice of binding 1.
                        mainBinding.setIntValue(/* model data uniform block */ 1, r * FACE_STRIDE);
                        mainBinding.setTexture(TEXTURE_OFFSET, this.textures[textureIndex]);
                        GlRenderer.bind(mainPipeline, mainBinding, this.uniformBuffer);
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, vertexIndex, 4);
                    }
                }
            }
        }

        // Draw each face mask layer
        final int faceLayerCount = this.sticker.getMaskLayerCount();
        for (int i = 0; i < faceLayerCount; ++i) {
            StickerLayer1 layer = this.sticker.getMaskLayer(i);
            // Mask layers follow the absolute play time rather than a per-layer start, and each is
            // drawn once rather than once per face.
            layer.animator.setCurrentPlayTime(playTime);
            int vertexIndex = (Integer) layer.animator.getAnimatedValue("vertexIndex");
            int textureIndex = (Integer) layer.animator.getAnimatedValue("textureIndex");
            {
                // Selects mask i's 128-byte block written by uploadTransforms.
                faceMaskBinding.setIntValue(/* a part of model data uniform block */ 0, i * UNIFORM_STRIDE);
                faceMaskBinding.setTexture(TEXTURE_OFFSET, this.textures[textureIndex]);
                GlRenderer.bind(faceMaskPipeline, faceMaskBinding, this.uniformBuffer);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, vertexIndex, 4);
            }
        }

        // Blending is switched off again so later GL drawing starts without it.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void setPlayTime(long timeMillis)
    {
        this.playTime = timeMillis;
    }

    public void setViewport(int width, int height)
    {
        this.setSize(width, height);

        Matrix.setIdentityM(texTransform, 0);
        // Scales the texture transform by 1.1 about the view centre and mirrors y. Points are
        // moved so the centre is at the origin, then scaled and mirrored, then moved back. The
        // centre uses integer halves, so a width of 721 gives 360.
        Matrix.translateM(texTransform, 0, width / 2, height / 2, 0);
        Matrix.scaleM(texTransform, 0, 1.1f, 1.1f, 1);
        Matrix.scaleM(texTransform, 0, 1, -1, 1);
        Matrix.translateM(texTransform, 0, -width / 2, -height / 2, 0);

        // As in updateFaces, the order is set before the float view is made, and each call
        // rewrites the 16 floats from index 0.
        transformBuffer.order(ByteOrder.nativeOrder());
        transformBuffer.asFloatBuffer().put(texTransform);
    }

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;

        this.updateMatrices();
    }

    /**
     * Skipped while either size is 0, which would collapse the frustum. The eye sits above the
     * view centre at z = 3 × min(width, height), looking at z = 0. The near plane is half that
     * distance, with half-extents width/4 and height/4, so at z = 0 the visible area is exactly
     * width × height. Example: 720 × 1280 gives eye z 2160 and near 1080 with x range ±180, which
     * widens to ±360 at z = 0; far is 3240.
     */
    public final void updateMatrices()
    {
        if (0 == this.width || 0 == this.height) {
            return;
        }

        // View matrix
        int fov_z = 3 * Math.min(width, height);
        Matrix.setLookAtM(viewMatrix, 0, width / 2, height / 2, fov_z, width / 2, height / 2, 0f, 0f, 1.0f, 0.0f);

        // Projection matrix
        Matrix.frustumM(projectionMatrix, 0, -width / 4, width / 4, -height / 4, height / 4, fov_z / 2f, 3 * fov_z / 2f);

        // mvp matrix
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    }

    /**
     * Tracks one layer's playback. Layers without a trigger play from the first frame and never
     * stop. Triggered layers start on a matching face action and stop once their duration has
     * elapsed.
     */
    public static
    class LayerState
    {
        public StickerLayer1 layer;

        /**
         * Starts true for layers without a trigger.
         */
        public boolean playing;

        /**
         * start time
         */
        public long startTime = 0;

        /**
         * time for current animator.
         */
        public long elapsedTime = 0;

        public LayerState(StickerLayer1 layer)
        {
            this.layer = layer;
            this.playing = !layer.hasTrigger();
        }

        public long getElapsedTime()
        {
            return this.elapsedTime;
        }

        public boolean isPlaying()
        {
            return this.playing;
        }

        /**
         * A startTime of 0 marks a pending start, so if update runs with playTime 0 the start
         * stays pending.
         */
        public final boolean isPendingStart()
        {
            return this.playing && 0 == this.startTime;
        }

        public final void start()
        {
            this.playing = true;
            this.startTime = 0;
        }

        /**
         * The first call after a start only records the play time, and later calls measure elapsed
         * time from it. Example: start recorded at 5000 with duration 2000; at 6500 elapsed is
         * 1500, and at 7000 it is 2000, so playing turns false.
         */
        public void update(long playTime)
        {
            if (this.isPendingStart()) {
                this.startTime = playTime;
                return;
            }

            if (!this.playing) {
                return;
            }

            this.elapsedTime = playTime - this.startTime;
            if (this.layer.hasTrigger()) {
                // check the duration
                long duration = this.layer.getDurationMillis();
                if (this.elapsedTime >= duration) {
                    this.playing = false;
                }
            }
        }

        public void onFaceAction(int action)
        {
            if (!this.layer.hasTrigger()) {
                return;
            }

            // A playing layer is not restarted by a repeated action, so it runs its full duration
            // once per trigger.
            if (FaceActionDetector.isBitSet(action, this.layer.action)) {
                if (!this.playing) {
                    this.start();
                }
            }
        }
    }
}
