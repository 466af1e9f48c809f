/*
 * Static helpers around face grouping. Quality filters decide which faces take part, a picker
 * chooses a representative face for a group, and groupFacesAsync starts FaceGroupThread.
 * updateFaceCwCenter rebuilds a per-group similarity graph, optionally reusing a clustering
 * graph's weights, and writes each face's degree and closeness. The remaining methods decode
 * bitmaps with pooled reuse and EXIF rotation, and compute small geometry values from face boxes
 * and landmark points. The only shared state is three mutable static thresholds, which only
 * isLowQualityFace reads.
 */
package unnamed;

import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceMergeModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicFaceModel;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.alibaba.android.dingtalk.common.base.CommonAIInterface;
import com.alibaba.android.dingtalk.common.base.face.FaceBox;
import com.alibaba.android.dingtalk.common.base.face.FaceRegion;
import com.alibaba.android.dingtalk.common.bitmappool.DtBitmap;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jgrapht.Graphs;
import org.jgrapht.alg.scoring.ClosenessCentrality;
import org.jgrapht.graph.DefaultUndirectedWeightedGraph;
import org.jgrapht.graph.DefaultWeightedEdge;

/**
 * Face quality filtering, bitmap decoding and ChineseWhispers based face grouping helpers.
 */
public final class FaceGrouping {
    /**
     * These public, non-final values are read only by isLowQualityFace; a change applies from the
     * next call. filterQualifiedFaces and selectRepresentativeModel use their own literal limits.
     */
    public static float scoreThreshold = 0.9995f;
    public static float definitionThreshold = 4.f;
    public static int faceCountThreshold = 5;

    /**
     * Keeps a face only if its pic model exists, its detection score exceeds 0.9995, its picture
     * has fewer than 20 faces, it meets a definition limit that grows with the face count, and its
     * shorter box side exceeds 150. It returns a new list, which is empty when nothing qualifies.
     */
    @Nullable
    public static final List<SmartAlbumFaceMergeModel> filterQualifiedFaces(@NonNull List<? extends SmartAlbumFaceMergeModel> list) {
        ArrayList<SmartAlbumFaceMergeModel> arrayList = new ArrayList<>();
        for (SmartAlbumFaceMergeModel smartAlbumFaceMergeModel : list) {
            SmartAlbumPicFaceModel smartAlbumPicFaceModel = smartAlbumFaceMergeModel.getSmartAlbumPicFaceModel();
            if (smartAlbumPicFaceModel == null || !(smartAlbumPicFaceModel.getFaceBox().score > 0.9995f) || smartAlbumPicFaceModel.getFaceCount() >= 20) {
                continue;
            }
            // The more faces in the picture, the higher the definition required.
            boolean definitionOk = (smartAlbumPicFaceModel.getFaceBox().definition > 2.3f && smartAlbumPicFaceModel.getFaceCount() <= 2)
                    || (smartAlbumPicFaceModel.getFaceBox().definition > 4.0f && smartAlbumPicFaceModel.getFaceCount() >= 2 && smartAlbumPicFaceModel.getFaceCount() <= 10)
                    || (smartAlbumPicFaceModel.getFaceBox().definition > 6.0f && smartAlbumPicFaceModel.getFaceCount() > 10);
            // Example: with 2 faces a definition of 3.0 passes the first branch, but with 3 faces
            // it needs more than 4.0. A 200x140 box then fails because its shorter side is 140.
            if (definitionOk && Math.min(smartAlbumPicFaceModel.getFaceBox().width(), smartAlbumPicFaceModel.getFaceBox().height()) > 150) {
                arrayList.add(smartAlbumFaceMergeModel);
            }
        }
        return arrayList;
    }

    /**
     * Sorts the caller's list in place by descending definition, then makes six passes over it
     * with a minimum face area of 40000 times 0.8 to the pass index: 40000, 32000, 25600, 20480,
     * 16384 and 13107.2. On each pass the first single-face picture in definition order that also
     * has a score above 0.9995, a definition above 5 and a cosTheta above 0.85 wins. If no face
     * ever qualifies, the highest-definition element is returned, and an empty list throws
     * IndexOutOfBoundsException.
     */
    @Nullable
    public static final SmartAlbumFaceMergeModel selectRepresentativeModel(@NonNull List<? extends SmartAlbumFaceMergeModel> list) {
        sortByDefinition(list);
        SmartAlbumFaceMergeModel smartAlbumFaceMergeModel = null;
        int i = 0;
        while (smartAlbumFaceMergeModel == null) {
            // The minimal face area shrinks on every pass.
            double pow = Math.pow(0.8d, i) * 40000.0d;
            for (SmartAlbumFaceMergeModel smartAlbumFaceMergeModel2 : list) {
                if ((smartAlbumFaceMergeModel2 == null ? null : smartAlbumFaceMergeModel2.getSmartAlbumPicFaceModel()) == null || smartAlbumFaceMergeModel2.getSmartAlbumPicFaceModel().getFaceCount() > 1) {
                    continue;
                }
                FaceBox faceBox = smartAlbumFaceMergeModel2.getSmartAlbumPicFaceModel().getFaceBox();
                if (faceBox != null && faceBox.height() * faceBox.width() > pow && smartAlbumFaceMergeModel2.getSmartAlbumPicFaceModel().getFaceBox().score > 0.9995d && smartAlbumFaceMergeModel2.getSmartAlbumPicFaceModel().getFaceBox().definition > 5.0f && smartAlbumFaceMergeModel2.getSmartAlbumPicFaceModel().getFaceBox().cosTheta > 0.85d) {
                    smartAlbumFaceMergeModel = smartAlbumFaceMergeModel2;
                    break;
                }
            }
            i++;
            if (i > 5) {
                break;
            }
        }
        return smartAlbumFaceMergeModel == null ? list.get(0) : smartAlbumFaceMergeModel;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static final List<SmartAlbumFaceMergeModel> sortByDefinition(@NonNull List<? extends SmartAlbumFaceMergeModel> list) {
        Collections.sort(list, new Comparator<SmartAlbumFaceMergeModel>() {
                @Override
                public int compare(SmartAlbumFaceMergeModel o1, SmartAlbumFaceMergeModel o2) {
                    return compareDefinition(o1, o2);
                }
            });
        return (List<SmartAlbumFaceMergeModel>) list;
    }

    /**
     * Puts models with a face box first and orders them by descending definition.
     */
    public static final int compareDefinition(SmartAlbumFaceMergeModel s1, SmartAlbumFaceMergeModel s2) {
        SmartAlbumPicFaceModel smartAlbumPicFaceModel = s1.getSmartAlbumPicFaceModel();
        FaceBox faceBox = null;
        FaceBox faceBox2;
        if (smartAlbumPicFaceModel == null) {
            faceBox2 = null;
        } else {
            faceBox2 = smartAlbumPicFaceModel.getFaceBox();
        }
        SmartAlbumPicFaceModel smartAlbumPicFaceModel2 = s2.getSmartAlbumPicFaceModel();
        if (smartAlbumPicFaceModel2 != null) {
            faceBox = smartAlbumPicFaceModel2.getFaceBox();
        }
        if (faceBox2 == null && faceBox == null) {
            return 0;
        }
        if (faceBox2 != null && faceBox == null) {
            return -1;
        }
        if (faceBox2 == null && faceBox != null) {
            return 1;
        }
        // f2 is s2's definition minus s1's, so a positive difference returns 2 and places s1 after
        // s2. For example, s1 at 3.0 and s2 at 5.0 give 2, and s2 comes first.
        float f = faceBox.definition;
        float f2 = f - faceBox2.definition;
        if (f2 != 0.0f) {
            return (0.0f <= f2 && f2 <= Float.MAX_VALUE) ? 2 : -2;
        }
        return 0;
    }

    /**
     * Returns at once; the callback runs later on the new thread, not on the caller's.
     */
    public static final void groupFacesAsync(@NonNull List<? extends SmartAlbumFaceMergeModel> list, @NonNull FaceMergeCallback faceMergeCallback) {
        new FaceGroupThread(list, faceMergeCallback).start();
    }

    /**
     * A missing model counts as low quality. Otherwise a face is low quality when its picture has
     * more than faceCountThreshold faces, or when a present face box falls under the score or
     * definition threshold; with no face box only the count test applies. With the defaults, 6
     * faces in a picture are enough.
     */
    public static final boolean isLowQualityFace(@Nullable SmartAlbumPicFaceModel smartAlbumPicFaceModel) {
        if (smartAlbumPicFaceModel == null) {
            return true;
        }
        return smartAlbumPicFaceModel.getFaceCount() > faceCountThreshold
                || smartAlbumPicFaceModel.getFaceBox() != null && smartAlbumPicFaceModel.getFaceBox().score < scoreThreshold
                || smartAlbumPicFaceModel.getFaceBox() != null && smartAlbumPicFaceModel.getFaceBox().definition < definitionThreshold;
    }

    /**
     * Without a graph to reuse, every pair with embeddings is scored afresh.
     */
    public static final void updateFaceCenters(@NonNull List<? extends SmartAlbumFaceMergeModel> list) {
        updateFaceCwCenter(list, null);
    }

    /**
     * Builds a similarity graph for the group and stores each face's degree and closeness.
     * Edge weights already present in {@code graph} are reused instead of comparing again.
     */
    public static final void updateFaceCwCenter(@NonNull List<? extends SmartAlbumFaceMergeModel> list, @Nullable DefaultUndirectedWeightedGraph<Long, DefaultWeightedEdge> graph) {
        DefaultUndirectedWeightedGraph defaultUndirectedWeightedGraph = new DefaultUndirectedWeightedGraph(DefaultWeightedEdge.class);
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(Long.valueOf(list.get(i).getFaceId()));
            hashMap.put(Long.valueOf(list.get(i).getFaceId()), list.get(i));
        }
        Graphs.addAllVertices(defaultUndirectedWeightedGraph, arrayList);
        int size2 = list.size();
        int i2 = 0;
        while (i2 < size2) {
            int i3 = i2 + 1;
            SmartAlbumPicFaceModel smartAlbumPicFaceModel2 = list.get(i2).getSmartAlbumPicFaceModel();
            int size3 = list.size();
            int i4 = i3;
            while (i4 < size3) {
                SmartAlbumPicFaceModel smartAlbumPicFaceModel3 = list.get(i4).getSmartAlbumPicFaceModel();
                if ((smartAlbumPicFaceModel2 == null ? null : smartAlbumPicFaceModel2.getEmbedding()) != null && (smartAlbumPicFaceModel3 == null ? null : smartAlbumPicFaceModel3.getEmbedding()) != null) {
                    Float f = null;
                    // Only a positive weight from the given graph is reused; pairs with no edge
                    // there or a weight of 0 or less are compared again below.
                    if (graph != null) {
                        DefaultWeightedEdge edge = graph.getEdge(Long.valueOf(smartAlbumPicFaceModel2.getFaceId()), Long.valueOf(smartAlbumPicFaceModel3.getFaceId()));
                        if (edge != null) {
                            double edgeWeight = graph.getEdgeWeight(edge);
                            if (edgeWeight > 0.0d) {
                                f = Float.valueOf((float) edgeWeight);
                            }
                        }
                    }
                    if (f == null) {
                        FaceRegion faceRegion = new FaceRegion();
                        faceRegion.embedding = smartAlbumPicFaceModel2.getEmbedding();
                        FaceRegion faceRegion2 = new FaceRegion();
                        faceRegion2.embedding = smartAlbumPicFaceModel3.getEmbedding();
                        f = Float.valueOf(CommonAIInterface.getInterfaceImpl().compareFaceFeature(faceRegion, faceRegion2));
                        int minAge = Math.min(smartAlbumPicFaceModel2.getFaceBox().maxAge, smartAlbumPicFaceModel3.getFaceBox().maxAge);
                        // This damping differs from FaceGroupThread's. A raw 0.7 for a child
                        // becomes 0.63, and then 0.567 if neither score reaches 0.9999, which
                        // still clears 0.55.
                        if (1 <= minAge && minAge < 19) {
                            f = f.floatValue() * 0.9f;
                        }
                        if (Math.max(smartAlbumPicFaceModel2.getFaceBox().score, smartAlbumPicFaceModel3.getFaceBox().score) < 0.9999f) {
                            f = f.floatValue() * 0.9f;
                        }
                    }
                    // A 0.55 cut is stricter than FaceGroupThread's 0.51 to 0.52, so a reused edge
                    // weighted between those values is left out of this graph.
                    if (f.floatValue() > 0.55d) {
                        Graphs.addEdgeWithVertices(defaultUndirectedWeightedGraph, smartAlbumPicFaceModel2.getFaceId(), smartAlbumPicFaceModel3.getFaceId(), f.floatValue());
                    }
                }
                i4++;
            }
            i2 = i3;
        }
        // Computes normalized closeness scores with JGraphT's ClosenessCentrality over the group
        // graph.
        Map<Long, Double> entries = new ClosenessCentrality<>(defaultUndirectedWeightedGraph, false, true).getScores();
        for (SmartAlbumFaceMergeModel smartAlbumFaceMergeModel : list) {
            // The stored degree is the face's own edge count plus the edge counts of all its
            // neighbours: two neighbours with degrees 3 and 1 give 2 + 3 + 1 = 6. FaceGroupThread
            // compares getDegree against 60 and 150 when picking its threshold.
            int degreeOf = defaultUndirectedWeightedGraph.degreeOf(Long.valueOf(smartAlbumFaceMergeModel.getFaceId()));
            Iterator it = defaultUndirectedWeightedGraph.edgesOf(Long.valueOf(smartAlbumFaceMergeModel.getFaceId())).iterator();
            while (it.hasNext()) {
                degreeOf += defaultUndirectedWeightedGraph.degreeOf((Long) Graphs.getOppositeVertex(defaultUndirectedWeightedGraph, (DefaultWeightedEdge) it.next(), Long.valueOf(smartAlbumFaceMergeModel.getFaceId())));
            }
            smartAlbumFaceMergeModel.setDegree(degreeOf);
            Double d = entries.get(Long.valueOf(smartAlbumFaceMergeModel.getFaceId()));
            float f2 = 0.0f;
            // A missing or negative closeness score is stored as 0.
            float doubleValue = (float) (d == null ? 0.0d : d.doubleValue());
            if (doubleValue >= 0.0f) {
                f2 = doubleValue;
            }
            smartAlbumFaceMergeModel.setCloseness(f2);
        }
        // Logs at error level, including the group graph's string form.
        Log.e("updateFaceCwCenter", "group size:" + list.size() + ", groupGraph:" + defaultUndirectedWeightedGraph);
    }

    @Nullable
    public static final Bitmap decodeBitmap(@NonNull File file, int inSampleSize, @Nullable BitmapFactory.Options opts) {
        BitmapFactory.Options options;
        // A sample size of 0 or less is treated as 1.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        // Bounds from opts are reused only when both are positive; otherwise a bounds-only decode
        // reads them from the file.
        if (opts == null || opts.outWidth <= 0 || opts.outHeight <= 0) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
        } else {
            options = opts;
        }
        // Integer division gives the target size: a 4000x3000 image with sample size 4 yields
        // 1000x750, and a pooled bitmap of that size becomes inBitmap.
        int i2 = options.outWidth / inSampleSize;
        int i3 = options.outHeight / inSampleSize;
        Bitmap bitmap = BitmapPool.getBitmap(i2, i3, Bitmap.Config.ARGB_8888);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inJustDecodeBounds = false;
        options2.inSampleSize = inSampleSize;
        options2.inBitmap = bitmap;
        options2.inPreferredConfig = bitmap.getConfig();
        options2.inMutable = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BitmapOptionsUtils.setOutConfig(options2, bitmap.getConfig());
        }
        int i4 = 1;
        try {
            // Reads the EXIF Orientation tag, defaulting to 1. If reading fails, the failure is
            // logged and no rotation is applied.
            i4 = new ExifInterface(file.getPath()).getAttributeInt("Orientation", 1);
            if (!(i4 == 1 || i4 == 0)) {
                AlbumTraceUtils.traceLog("SmartAlbumScanTask", true, "decodeBitmap " + file.getPath() + " orientation:" + i4);
            }
        } catch (Exception e) {
            AlbumTraceUtils.traceLog("SmartAlbumScanTask", true, "decodeBitmap " + file.getPath() + " exception:" + CommonUtils.getStackMsg(e));
        }
        Bitmap decodeFile = BitmapFactory.decodeFile(file.getPath(), options2);
        if (decodeFile == null) {
            // Decoding into the pooled bitmap failed, decode without reuse.
            BitmapFactory.Options options3 = new BitmapFactory.Options();
            options3.inJustDecodeBounds = false;
            options3.inSampleSize = inSampleSize;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            options3.inPreferredConfig = config;
            decodeFile = BitmapFactory.decodeFile(file.getPath(), options3);
            if (decodeFile == null) {
                AlbumTraceUtils.traceLog("SmartAlbumScanTask", true, "decodeBitmap null :", file.getPath());
                return null;
            } else if (decodeFile.getConfig() != null && (decodeFile.getConfig() == config || decodeFile.getConfig() == Bitmap.Config.RGB_565)) {
                bitmap = decodeFile;
            } else {
                bitmap = DtBitmap.createBitmap(decodeFile, 0, 0, i2, i3, null, true);
            }
        } else {
            bitmap = decodeFile;
        }
        if (bitmap != null && !(i4 == 1 || i4 == 0)) {
            bitmap = rotateBitmap(bitmap, i4);
        }
        // Only ARGB_8888 and RGB_565 results are returned. Otherwise the method returns null, and
        // when Doraemon's running mode is 1 it first calls ExceptionHelper.fail.
        if (bitmap.getConfig() == null || !(bitmap.getConfig() == Bitmap.Config.ARGB_8888 || bitmap.getConfig() == Bitmap.Config.RGB_565)) {
            AlbumTraceUtils.traceLog("SmartAlbumScanTask", true, "decodeBitmap failed, path: ", file.getPath(), ", format: ", bitmap.getConfig() == null ? null : bitmap.getConfig().name());
            if (Doraemon.getRunningMode() != 1) {
                return null;
            }
            ExceptionHelper.fail("decodeBitmap failed, format error");
            return null;
        }
        return bitmap;
    }

    /**
     * Applies the transform for the given EXIF orientation value.
     */
    @Nullable
    public static final Bitmap rotateBitmap(@NonNull Bitmap bitmap, int degree) {
        // Values 2 to 8 map to a mirror, a rotation, or a rotation followed by a horizontal mirror
        // (postScale). Any other value returns the input unchanged.
        Matrix matrix = new Matrix();
        switch (degree) {
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                break;
            case 3:
                matrix.setRotate(180.0f);
                break;
            case 4:
                matrix.setRotate(180.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 6:
                matrix.setRotate(90.0f);
                break;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 8:
                matrix.setRotate(-90.0f);
                break;
            default:
                return bitmap;
        }
        try {
            Bitmap rotated = DtBitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // When a new bitmap is produced, the source is returned to BitmapPool, so callers must
            // use only the returned bitmap. On an exception the source is returned instead.
            if (!Objects.equals(rotated, bitmap)) {
                BitmapPool.put(bitmap);
                return rotated;
            }
            return rotated;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static final float calcOffsetRatio(FaceBox box) {
        // The horizontal gap between the box centre and the midpoint of landmarks 0 and 1 is
        // divided by the box width, with the 1.0f forcing float division. Left 100 and right 300
        // give a centre of 200; landmarks at x 150 and 230 give 190, so the result is 10 / 200 =
        // 0.05.
        return Math.abs((box.right() + box.left()) / 2 - (box.landmark[1].x + box.landmark[0].x) / 2) * 1.0f / box.width();
    }

    /**
     * Returns the absolute angle, in degrees, of the line from point 0 to point 1. Points (0,0)
     * and (100,100) give atan(1), or 45. A near-zero dy returns 0, which also covers coincident
     * points, and a vertical line gives 90 because dy/0 is infinite.
     */
    public static final float calcRollAngle(@NonNull Point[] pointArr) {
        float f = (float) (pointArr[1].x - pointArr[0].x);
        float dy = (float) (pointArr[1].y - pointArr[0].y);
        return Math.abs(Math.abs(dy) < 1.0E-7d ? 0.0f : (float) (Math.atan((double) (dy / f)) * 180.0d / 3.141592653589793d));
    }

    /**
     * A missing point gives Double.MAX_VALUE, so it never compares as near. Points (0,0) and (3,4)
     * give 5.
     */
    public static final double distance(@Nullable Point point, @Nullable Point point2) {
        if (point == null || point2 == null) {
            return Double.MAX_VALUE;
        }
        return Math.sqrt(Math.pow((double) (point.x - point2.x), 2.0d) + Math.pow((double) (point.y - point2.y), 2.0d));
    }

    @NonNull
    public static final String buildPairKey(@NonNull SmartAlbumPicFaceModel smartAlbumPicFaceModel, @NonNull SmartAlbumPicFaceModel t) {
        // The smaller id goes first, so the key does not depend on argument order: ids 7 and 3
        // give "3+7" either way.
        if (smartAlbumPicFaceModel.getFaceId() < t.getFaceId()) {
            return smartAlbumPicFaceModel.getFaceId() + "+" + t.getFaceId();
        }
        return t.getFaceId() + "+" + smartAlbumPicFaceModel.getFaceId();
    }

    @Nullable
    public static final Point getFaceCenter(@Nullable SmartAlbumPicFaceModel smartAlbumPicFaceModel) {
        Rect transform2Rect;
        if ((smartAlbumPicFaceModel == null ? null : smartAlbumPicFaceModel.getFaceBox()) == null || smartAlbumPicFaceModel.getSampleSize() <= 0) {
            return null;
        }
        FaceBox faceBox = smartAlbumPicFaceModel.getFaceBox();
        if (faceBox == null || (transform2Rect = faceBox.transform2Rect()) == null) {
            return null;
        }
        return new Point(transform2Rect.centerX() * smartAlbumPicFaceModel.getSampleSize(), transform2Rect.centerY() * smartAlbumPicFaceModel.getSampleSize());
    }
}
