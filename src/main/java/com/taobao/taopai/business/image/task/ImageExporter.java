/*
 * Renders one still bitmap through an editing compositor and hands the result to a Listener,
 * applying any of filter, sticker, beauty, face-shape, drawing-track and image-track effects. The
 * constructor records only the effects whose inputs pass its checks. It then calls setupProject,
 * which builds the compositor and writes each enabled effect into the session's current project,
 * and applyBitmapToEditor, which sizes the compositor and feeds it the bitmap. Callers then set a
 * Listener and call exportBitmap, and release recycles the bitmap and closes the compositor. The
 * Builder gathers the same inputs and creates the exporter either from a given session factory and
 * client or by locating both through a Context.
 */
package com.taobao.taopai.business.image.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ali.alihadeviceevaluator.b;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautysticker.JsonParse;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;

import unnamed.ActivityComponent;
import unnamed.BitmapOutputExtension2;
import unnamed.Renderer;
import unnamed.VisionWorkerStage;

// Export image by creating an editor to handle beautification,filter,sticker,watermark and etc.
public class ImageExporter {
    /**
     * Supplies the compositor in setupProject; if both this and sessionClient are null at that
     * point, both are located through context.
     */
    public ActivityComponent sessionFactory;
    public SessionClient sessionClient;
    /**
     * Compositor created in setupProject. It stays null when the bitmap is null or recycled at
     * construction, which is why release checks it.
     */
    public Renderer editor;
    public BitmapOutputExtension2 bitmapRenderer;
    /**
     * Owned by the exporter: release recycles it, and setupProject, applyBitmapToEditor and
     * exportBitmap each return early once it is null or recycled.
     */
    public Bitmap bitmap;
    /**
     * Editor size; when both are 0, applyBitmapToEditor takes the bitmap's own size.
     */
    public int width, height;// Bitmap的宽高
    public int rotation;
    public Rect cropRect;
    /**
     * Each *Enabled flag is set only by the constructor, and only when the matching input passes
     * its check; setupProject applies an effect only when its flag is set.
     */
    public boolean beautyEnabled = false;
    public BeautyData beauty;// 美颜参数
    public boolean shapeEnabled = false;
    public ShapeData shape;// 美型参数
    public boolean stickerEnabled = false;// 是否贴贴纸
    public PasterItemBean sticker;// 显示的贴纸
    public File stickerFile; // 添加贴纸，支持SD卡文件路径
    public String stickerName;//贴纸名称
    public String stickerTid;//贴纸ID
    public FilterRes1 filter;// 滤镜
    public boolean filterEnabled = false;
    public Context context;
    public int shardMask;
    public String effectId;
    public boolean trackEnabled = false;
    public DrawingTrack drawingTrack;
    /**
     * Size of the exported bitmap; when both are 0 it defaults to width and height.
     */
    public int outputWidth, outputHeight;
    public Listener callback;
    public ImageTrack imageTrack;
    /**
     * Read and written under this object's monitor, so a sticker parse that finishes after release
     * does not touch the closed editor.
     */
    public boolean released;

    /**
     * Name of the track group that holds drawing tracks; setupProject reuses an existing group
     * with this name rather than adding a second one.
     */
    public static final String WATER_GROUP_NAME = "water-exporter-group";


    /**
     * Receives each bitmap from the compositor's bitmap output, through the callback installed at
     * the end of setupProject.
     */
    public interface Listener {
        void onImageReady(Bitmap bitmap);
    }

    /**
     * Same as the full constructor, with no image track.
     */
    public ImageExporter(Context context, ActivityComponent sessionFactory,
                         SessionClient sessionClient,
                         FilterRes1 filter, PasterItemBean sticker, File stickerFile,
                         String stickerTid, String stickerName,
                         BeautyData beauty, ShapeData shape, DrawingTrack drawingTrack,
                         Bitmap bitmap, int rotation, Rect cropRect,
                         int width, int height,
                         int outputWidth, int outputHeight,
                         String effectId, int shardMask) {
        this(context, sessionFactory, sessionClient,
                filter, sticker, stickerFile, stickerTid, stickerName,
                beauty, shape, drawingTrack,
                bitmap, rotation, cropRect,
                width, height,
                outputWidth, outputHeight,
                effectId, shardMask, null);
    }

    /**
     * Stores the inputs and turns an effect on only when its input is usable. It then runs
     * setupProject before applyBitmapToEditor, an order that is needed because the second method
     * uses the editor the first creates.
     */
    public ImageExporter(Context context, ActivityComponent sessionFactory,
                         SessionClient sessionClient,
                         FilterRes1 filter, PasterItemBean sticker, File stickerFile,
                         String stickerTid, String stickerName,
                         BeautyData beauty, ShapeData shape, DrawingTrack drawingTrack,
                         Bitmap bitmap, int rotation, Rect cropRect,
                         int width, int height,
                         int outputWidth, int outputHeight,
                         String effectId, int shardMask, ImageTrack imageTrack) {
        this.context = context;
        this.sessionFactory = sessionFactory;
        this.sessionClient = sessionClient;
        this.effectId = effectId;
        this.shardMask = shardMask;
        // A filter without a dir counts as no filter.
        if(filter != null && filter.dir != null) {
            filterEnabled = true;
            this.filter = filter;
        }
        if(sticker != null) {
            stickerEnabled = true;
            this.sticker = sticker;
        }
        // A sticker file also turns stickers on; when both sticker and stickerFile are given,
        // setupProject uses sticker.
        if(stickerFile != null) {
            stickerEnabled = true;
            this.stickerFile = stickerFile;
            this.stickerName = stickerName;
            this.stickerTid = stickerTid;
        }
        // Beauty is applied only when it is switched on and at least one of skinBeauty, skinType
        // or whitenTeeth is positive. For example, isEnabled with all three at 0 leaves
        // beautyEnabled false.
        if(beauty != null && beauty.isEnabled && (beauty.skinBeauty > 0 || beauty.skinType > 0 || beauty.whitenTeeth > 0)) {
            beautyEnabled = true;
            this.beauty = beauty;
        }
        if(shape != null && shape.isEnabled) {
            shapeEnabled = true;
            this.shape = shape;
        }
        if(drawingTrack != null) {
            trackEnabled = true;
            this.drawingTrack = drawingTrack;
        }
        this.bitmap = bitmap;
        this.rotation = rotation;
        this.cropRect = cropRect;
        this.width = width;
        this.height = height;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.imageTrack = imageTrack;
        setupProject();
        applyBitmapToEditor();
    }


    /**
     * Returns true only when enableHDSticker parses as true, enableHDStickerMemLevel is a
     * non-empty integer, and field j of the object from b.f.a().i() is nonzero and at most that
     * integer. Any exception, such as a non-numeric level, yields false.
     */
    public final boolean isHdStickerSupported() {
        try {
            String supportVersion = OrangeUtil.getConfig("enableHDSticker");
            String version = OrangeUtil.getConfig("enableHDStickerMemLevel");
            // 检查当前版本是否支持HD
            if (!TextUtils.isEmpty(supportVersion) && Boolean.parseBoolean(supportVersion) && !TextUtils.isEmpty(version)){
                b.d deviceScore = b.f.a().i();
                int support = Integer.parseInt(version);
                return deviceScore.j <= support && deviceScore.j != 0;
            }
        } catch (Throwable t) {
        }

        return false;
    }

    /**
     * Fills in default sizes, resizes the editor, and hands the bitmap, rotation and crop
     * rectangle to its VisionWorkerStage. For a 1080x1920 bitmap with width, height, outputWidth
     * and outputHeight all 0, the editor is resized to 1080x1920 and the output becomes 1080x1920.
     * Defaults apply only when both values of a pair are 0; a single zero is kept as it is. An
     * IllegalArgumentException is printed and swallowed.
     */
    public final void applyBitmapToEditor() {
        try {
            if(bitmap == null || bitmap.isRecycled()) {
                return;
            }
            if(width == 0 && height == 0) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
            if(outputWidth == 0 && outputHeight == 0) {
                outputWidth = width;
                outputHeight = height;
            }
            editor.resize(width, height);
            VisionWorkerStage workerStage = editor.getComponent(VisionWorkerStage.class);
            workerStage.setInputImage(bitmap, rotation, cropRect);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the compositor at the bitmap's own size and writes each enabled effect into the
     * session's current project. After each change it tells the render target which shard bit
     * changed: 1 filter, 8 sticker, 2 beauty, 4 shape, 1024 drawing track, 256 image track. Does
     * nothing when the bitmap is null or recycled.
     */
    public void setupProject() {
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The lookup runs only when both are null; the context must then implement ObjectLocator.
        if(sessionFactory == null && sessionClient == null) {
            ObjectLocator locator = (ObjectLocator)context;
            sessionFactory = (ActivityComponent) locator.locate(null, ActivityComponent.class);
            sessionClient = (SessionClient) locator.locate(null, SessionClient.class);
        }
        // A non-empty effectId selects a worker compositor bound to that effect; otherwise a plain
        // sized compositor is used.
        if (effectId != null && !"".equals(effectId)) {
            editor = sessionFactory.createWorkerCompositor(
                    sessionClient, bitmap.getWidth(), bitmap.getHeight(), effectId);
        } else {
            editor = sessionFactory.createSizedCompositor(
                    sessionClient, bitmap.getWidth(), bitmap.getHeight());
        }
        editor.setShardMask(shardMask);
        editor.onResume();
        final Project project = sessionClient.getCurrentProject();
        // the second argument of updateFromProject is the bit of the changed shard
        if (filterEnabled && filter != null) {
            ProjectCompat.setFilter(project, filter);
            editor.getRenderTarget().updateFromProject(project, 1);
        }
        if (stickerEnabled) {
            if (sticker != null) {
                // The sticker zip is parsed asynchronously, so this shard may update after the
                // constructor returns; the HD flag is read once, here.
                JsonParse.parseStickerAsync(sticker.zipPath, isHdStickerSupported()).subscribe((stickerItem, error) -> {
                    // Holding the exporter's lock and checking released keeps a late parse from
                    // updating an editor that release has closed.
                    synchronized (ImageExporter.this) {
                        if (stickerItem != null && !released) {
                            ProjectCompat.setRecorderSticker(project, stickerItem, sticker.tid, sticker.name);
                            editor.getRenderTarget().updateFromProject(project, 8);
                        }
                    }
                });
            } else {
                ProjectCompat.setRecorderSticker(project, stickerFile, stickerTid, stickerName);
                editor.getRenderTarget().updateFromProject(project, 8);
            }
        }
        if (beautyEnabled && beauty != null) {
            ProjectCompat.setBeautyData(project, beauty);
            ProjectCompat.setSkinBeautifierEnable(project, true);
            editor.getRenderTarget().updateFromProject(project, 2);
        }
        // shape media image
        if (shapeEnabled && shape != null) {
            ProjectCompat.setFaceShaperEnable(project, true);
            ProjectCompat.setShapeData(project, shape);
            editor.getRenderTarget().updateFromProject(project, 4);
        }

        if (trackEnabled && drawingTrack != null) {
            // Finds or creates the named group under the document root, so exporters sharing one
            // project append to a single group.
            TrackGroup documentElement = project.getDocument().getDocumentElement();
            TrackGroup waterTrackGroup = (TrackGroup) ProjectCompat.getChildTrackByName(documentElement, WATER_GROUP_NAME);
            if (waterTrackGroup == null) {
                waterTrackGroup = project.getDocument().createNode(TrackGroup.class);
                waterTrackGroup.setName(WATER_GROUP_NAME);
                waterTrackGroup.setFloatProperty(15, Float.POSITIVE_INFINITY);
                documentElement.appendChild(waterTrackGroup);
            }
            waterTrackGroup.appendChild(drawingTrack);
            editor.getRenderTarget().updateFromProject(project, 1024);
        }

        // Image tracks go into their own group named image-group, found or created the same way as
        // the drawing-track group.
        if (imageTrack != null){
            TrackGroup documentElement = project.getDocument().getDocumentElement();
            TrackGroup waterTrackGroup = (TrackGroup) ProjectCompat.getChildTrackByName(documentElement, "image-group");
            if (waterTrackGroup == null) {
                waterTrackGroup = project.getDocument().createNode(TrackGroup.class);
                waterTrackGroup.setName("image-group");
                waterTrackGroup.setFloatProperty(15, Float.POSITIVE_INFINITY);
                documentElement.appendChild(waterTrackGroup);
            }
            waterTrackGroup.appendChild(imageTrack);
            editor.getRenderTarget().updateFromProject(project, 256);
        }

        // The Listener is read when a bitmap arrives, not here, so setCallback may be called at
        // any time before exportBitmap.
        bitmapRenderer = editor.getComponent(BitmapOutputExtension2.class);
        bitmapRenderer.bitmapCallback = bitmap -> {
            if(callback != null) {
                callback.onImageReady(bitmap);
            }
        };
    }

    /**
     * Sets released first, under the same lock the sticker callback takes, then recycles the
     * bitmap and pauses and closes the editor. Afterwards exportBitmap returns early because the
     * bitmap is null.
     */
    public void release() {
        synchronized (this) {
            released = true;
        }
        if(bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if(editor != null) {
            editor.onPause();
            editor.close();
        }
    }

    public void setCallback(final Listener cb) {
        callback = cb;
    }

    /**
     * Sizes the bitmap output to outputWidth by outputHeight and calls resetWithTag(null). Results
     * reach the Listener only through the callback installed in setupProject. Returns silently
     * once the bitmap is gone.
     */
    public void exportBitmap() {
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmapRenderer.setSize(outputWidth, outputHeight);
        bitmapRenderer.resetWithTag(null);
    }

    /**
     * Collects exporter inputs. Its field effectId holds the filter from setFilter, while
     * effectId2 holds the string from setEffectId. Sizes left unset stay 0, so the exporter
     * derives them from the bitmap.
     */
    public static class Builder {
        public Bitmap bitmap;
        public BeautyData beauty;
        public ShapeData shape;
        public FilterRes1 effectId;
        public PasterItemBean sticker;
        public File stickerFile;
        public String stickerTid;
        public String stickerName;
        public DrawingTrack drawingTrack;
        public Rect cropRect;
        public ImageTrack imageTrack;
        public int width, height;
        public int rotation = 1;
        public int outputWidth, outputHeight;
        public String effectId2;
        public int shardMask = -0x20001;

        public Builder setEffectId(String effectId2) {
            this.effectId2 = effectId2;
            return this;
        }

        public Builder setBeauty(BeautyData beauty) {
            this.beauty = beauty;
            return this;
        }

        public Builder setShape(ShapeData shape) {
            this.shape = shape;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCropRect(Rect cropRect) {
            this.cropRect = cropRect;
            return this;
        }

         public Builder setFilter(FilterRes1 effectId) {
            this.effectId = effectId;
            return this;
        }

        public Builder setImageTrack(ImageTrack imageTrack) {
            this.imageTrack = imageTrack;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setOutputSize(int width, int height) {
            this.outputWidth = width;
            this.outputHeight = height;
            return this;
        }

        public Builder setSticker(PasterItemBean sticker) {
            this.sticker = sticker;
            return this;
        }

        public Builder setStickerFile(File sd,String tid,String name) {
            this.stickerFile = sd;
            this.stickerName = name;
            this.stickerTid = tid;
            return this;
        }

        public Builder setShardMask(int shardMask){
            this.shardMask = shardMask;
            return this;
        }

        public Builder setDrawingTrack(DrawingTrack drawingTrack){
            this.drawingTrack = drawingTrack;
            return this;
        }

        /**
         * Passes a null context; setupProject does its context lookup only when sessionFactory and
         * sessionClient are both null.
         */
        public ImageExporter build(ActivityComponent sessionFactory, SessionClient sessionClient) {
            ImageExporter exporter = new ImageExporter(null, sessionFactory, sessionClient,
                    this.effectId, this.sticker, this.stickerFile, this.stickerTid, this.stickerName,
                    this.beauty, this.shape, this.drawingTrack,
                    this.bitmap, this.rotation, this.cropRect, this.width, this.height,
                    this.outputWidth, this.outputHeight, this.effectId2, this.shardMask, this.imageTrack);
            return exporter;
        }

        /**
         * Passes a null factory and client, so setupProject locates both through the context,
         * which must implement ObjectLocator.
         */
        public ImageExporter buildWithContext(Context context) {
            ImageExporter exporter = new ImageExporter(context, null, null,
                    this.effectId, this.sticker, stickerFile, stickerTid, stickerName,
                    this.beauty, this.shape, this.drawingTrack,
                    this.bitmap, this.rotation, this.cropRect, this.width, this.height,
                    this.outputWidth, this.outputHeight, this.effectId2, this.shardMask, this.imageTrack);
            return exporter;
        }
    }
}
