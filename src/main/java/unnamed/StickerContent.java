package unnamed;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.opengl.Matrix;

import com.taobao.taopai.business.beautysticker.json.StickerRes1;
import com.taobao.taopai.business.beautysticker.json.StickerSubRes1;
import com.taobao.taopai.stage.content.StickerLayer1;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * A sticker's layers as StickerRenderer draws them, built from its sticker.json (StickerRes1):
 * each sub-resource is one layer whose frames are its image files, played in order over the
 * layer's duration. Layers of a face part (head, eye, ... shoulder) follow the faces; frame and
 * foreground layers are the static masks, placed on the view by their offset and scale. The vertex
 * data holds one quad (four vertices of position, texture coordinates, bone index and weight)
 * per layer, face layers first; the texture list is every layer's frames, in the same order.
 */
public class StickerContent {
    public static final float FRAME_RATE = 25f;
    public static final int FLOATS_PER_VERTEX = 6;
    public static final int TYPE_FRAME = 16;
    public static final int TYPE_FOREGROUND = 17;

    public final StickerRes1 res;
    public final File dir;

    public final ArrayList<StickerLayer1> layers = new ArrayList<>();
    public final ArrayList<StickerLayer1> maskLayers = new ArrayList<>();
    public final ArrayList<float[]> maskOffsets = new ArrayList<>();
    public final ArrayList<File> textureFiles = new ArrayList<>();
    public ByteBuffer bufferData;

    public StickerContent(StickerRes1 res, File dir) {
        this.res = res;
        this.dir = dir;
    }

    public static boolean isMaskType(int type) {
        return TYPE_FRAME == type || TYPE_FOREGROUND == type;
    }

    public void load() throws Exception {
        layers.clear();
        maskLayers.clear();
        maskOffsets.clear();
        textureFiles.clear();

        ArrayList<StickerSubRes1> faceRes = new ArrayList<>();
        ArrayList<StickerSubRes1> maskRes = new ArrayList<>();
        for (StickerSubRes1 sub : res.res) {
            if (null == sub.imagePathList || 0 == sub.imagePathList.length) {
                continue;
            }
            (isMaskType(sub.typeI) ? maskRes : faceRes).add(sub);
        }

        int quadCount = faceRes.size() + maskRes.size();
        ByteBuffer buffer = ByteBuffer.allocateDirect(quadCount * 4 * FLOATS_PER_VERTEX * 4).order(ByteOrder.nativeOrder());
        int quad = 0;
        for (StickerSubRes1 sub : faceRes) {
            layers.add(createLayer(sub, quad++, buffer, sub.typeI));
        }
        for (StickerSubRes1 sub : maskRes) {
            maskLayers.add(createLayer(sub, quad++, buffer, -1));
            maskOffsets.add(sub.offset);
        }
        buffer.rewind();
        bufferData = buffer;
    }

    public final StickerLayer1 createLayer(StickerSubRes1 sub, int quad, ByteBuffer buffer, int attachIndex) {
        StickerLayer1 layer = new StickerLayer1();
        layer.id = quad;
        layer.order = sub.tier;
        layer.index = attachIndex;
        layer.scale = sub.scale;
        layer.action = sub.actionI;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sub.imagePathList[0].getAbsolutePath(), bounds);
        layer.width = Math.max(1, bounds.outWidth);
        layer.height = Math.max(1, bounds.outHeight);

        float halfW = layer.width * layer.scale / 2f;
        float halfH = layer.height * layer.scale / 2f;
        layer.setPoint(0, -halfW, -halfH);
        layer.setPoint(1, halfW, -halfH);
        layer.setPoint(2, -halfW, halfH);
        layer.setPoint(3, halfW, halfH);
        float[] texCoords = {0, 1, 1, 1, 0, 0, 1, 0};
        for (int v = 0; v < 4; v++) {
            buffer.putFloat(layer.getX(v)).putFloat(layer.getY(v));
            buffer.putFloat(texCoords[2 * v]).putFloat(texCoords[2 * v + 1]);
            buffer.putFloat(Math.max(0, attachIndex)).putFloat(1f);
        }

        int firstTexture = textureFiles.size();
        int frameCount = sub.imagePathList.length;
        int[] textureIndices = new int[frameCount];
        for (int f = 0; f < frameCount; f++) {
            textureFiles.add(sub.imagePathList[f]);
            textureIndices[f] = firstTexture + f;
        }
        layer.durationSeconds = frameCount / FRAME_RATE;
        int vertexIndex = quad * 4;
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofInt("vertexIndex", vertexIndex, vertexIndex),
            PropertyValuesHolder.ofInt("textureIndex", 1 == frameCount
                ? new int[]{textureIndices[0], textureIndices[0]} : textureIndices));
        animator.setDuration(Math.max(1, layer.getDurationMillis()));
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        layer.animator = animator;
        return layer;
    }

    public int getLayerCount() {
        return layers.size();
    }

    public StickerLayer1 getLayer(int i) {
        return layers.get(i);
    }

    public int getMaskLayerCount() {
        return maskLayers.size();
    }

    public StickerLayer1 getMaskLayer(int i) {
        return maskLayers.get(i);
    }

    public ByteBuffer getBufferData() {
        return bufferData;
    }

    public File[] getTextureFiles() {
        return textureFiles.toArray(new File[0]);
    }

    /**
     * The mask's transform onto a view of the given size: the view's pixel projection, moved to
     * the mask's offset (fractions of the view, the centre by default).
     */
    public void getMaskTransform(int i, int width, int height, float[] matrix) {
        float[] offset = maskOffsets.get(i);
        float x = null != offset && offset.length > 0 ? offset[0] : 0.5f;
        float y = null != offset && offset.length > 1 ? offset[1] : 0.5f;
        Matrix.orthoM(matrix, 0, 0, width, height, 0, -1, 1);
        Matrix.translateM(matrix, 0, x * width, y * height, 0);
    }
}
