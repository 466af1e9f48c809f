/*
 * Builds a fixed scene graph in the constructor, then swaps per-track children on demand. setSize
 * records the view size that setTextTracks multiplies each text track's edges by. Text placed
 * before setSize therefore uses the raw track values. setImageTracks and setTextTracks each remove
 * the elements of their previous call, then append new ones at the end of the scene, so those
 * elements draw after the fixed layers and after anything appended earlier.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.taopai.stage.ColorFilterElement;
import com.taobao.taopai.stage.ColorPaletteElement;
import com.taobao.taopai.stage.DrawingElement;
import com.taobao.taopai.stage.FaceShaperElement;
import com.taobao.taopai.stage.GroupElement;
import com.taobao.taopai.stage.SceneElement;
import com.taobao.taopai.stage.SkinBeautifierElement;
import com.taobao.taopai.stage.TextureElement;
import com.taobao.taopai.stage.text.TextRasterizer;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.logging.Log;

import java.util.ArrayList;

/**
 * The scene LegacyCompositor2 renders on its stage: the camera/video texture, the effect group,
 * the drawing (document) layer, the colour palette, and one element per image and text track,
 * in that order. Its beauty and face-shaper layers (and a colour filter) are the EffectElements
 * the surface-texture pass reads.
 */
public class SceneRenderer extends EffectElements {
    public static final String TAG = "SceneRenderer";

    public final SceneElement scene = new SceneElement();
    public final TextureElement textureElement = new TextureElement();
    public final GroupElement rootGroup = new GroupElement();
    public final DrawingElement textLayer = new DrawingElement();
    public final ColorPaletteElement filterLayer = new ColorPaletteElement();
    public final SkinBeautifierElement skinLayer = new SkinBeautifierElement();
    public final FaceShaperElement faceLayer = new FaceShaperElement();

    public final TextRasterizer textRasterizer = new TextRasterizer();
    public final ArrayList<TextOverlayElement> textElements = new ArrayList<>();
    public final ArrayList<TextureElement> imageElements = new ArrayList<>();

    /**
     * Starts at 1, so before setSize a text rect equals the track's own edge values.
     */
    public int viewWidth = 1;
    public int viewHeight = 1;

    public SceneRenderer() {
        // Fills the inherited EffectElements slots. The skin and face layers are the same objects
        // as the fields here. The colour filter lives only in the inherited slot and is not
        // appended to this scene.
        skinBeautifier = skinLayer;
        faceShaper = faceLayer;
        colorFilter = new ColorFilterElement();

        textureElement.setAlpha(Float.NaN);
        // Append order is draw order: texture, effect group, drawing layer, palette, then image
        // and text elements.
        scene.appendChild(textureElement);
        scene.appendChild(rootGroup);
        scene.appendChild(textLayer);
        // The drawing layer stays hidden until setTrack gets a non-null track.
        textLayer.setVisible(false);
        scene.appendChild(filterLayer);
    }

    public void release() {
        scene.release();
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // Only the drawing layer is resized. Text rects already built keep their old size until
        // setTextTracks is called again.
        textLayer.setSize(width, height);
    }

    /** The document (drawing) track; null hides the layer. */
    public void setTrack(Track track) {
        textLayer.setTrack(track);
        textLayer.setVisible(null != track);
    }

    /** Replaces all image elements; tracks with an empty path are skipped. */
    public void setImageTracks(ImageTrack[] imageTracks) {
        // Old elements are detached from the scene before the list is cleared. A null array just
        // leaves the scene without image elements.
        for (TextureElement element : imageElements) {
            scene.removeChild(element);
        }
        imageElements.clear();
        if (null == imageTracks) {
            return;
        }
        for (ImageTrack imageTrack : imageTracks) {
            String path = imageTrack.getPath();
            // TextUtils.isEmpty also skips a null path.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            TextureElement element = new TextureElement();
            scene.appendChild(element);
            element.setBitmapPath(path);
            element.setSize(imageTrack.getWidth(), imageTrack.getHeight());
            element.setPosition(imageTrack.getPositionX(), imageTrack.getPositionY());
            imageElements.add(element);
        }
    }

    /** Replaces all text elements; tracks outside the shard mask are skipped. */
    public void setTextTracks(TextTrack[] textTracks, int shardMask) {
        for (TextOverlayElement element : textElements) {
            scene.removeChild(element);
        }
        textElements.clear();
        if (null == textTracks) {
            return;
        }
        for (TextTrack textTrack : textTracks) {
            // Kept when the two masks share a bit. Example: track mask 0b0110 with shardMask
            // 0b0010 gives 0b0010, so it is kept; with shardMask 0b1000 it gives 0, so it is
            // skipped. A shardMask of 0 skips every track.
            if (0 == (textTrack.getShardMask() & shardMask)) {
                Log.debugFormat(TAG, "ignored masked TextElement: %s", textTrack.getName());
                continue;
            }
            // Every text element shares this renderer's one rasterizer.
            TextOverlayElement element = new TextOverlayElement(textRasterizer);
            element.text = textTrack.getText();
            element.setStyle(textTrack.getFontSize(), textTrack.getTextColor(), textTrack.getTypeface());
            scene.appendChild(element);
            element.setInPoint(textTrack.getInPoint());
            element.setOutPoint(textTrack.getOutPoint());
            // Each edge is scaled by the view size. Example: viewWidth 1080 and left 0.1 give 108;
            // viewHeight 1920 and bottom 0.5 give 960.
            element.setRect(
                viewWidth * textTrack.getLeftValue(),
                viewHeight * textTrack.getTopValue(),
                viewWidth * textTrack.getRightValue(),
                viewHeight * textTrack.getBottomValue());
            textElements.add(element);
        }
    }
}
