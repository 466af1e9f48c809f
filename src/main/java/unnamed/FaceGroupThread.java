/*
 * Groups face records into clusters on a background thread. run turns every face id into a vertex
 * of an undirected weighted graph, scores each pair of embeddings, damps the score for children
 * and weak detections, and adds an edge when the score beats a threshold that depends on both
 * faces' stored degree. It then runs Chinese Whispers over the graph and maps each cluster's ids
 * back to their models. For each cluster it calls FaceGrouping.updateFaceCwCenter with the same
 * graph, so the degree and closeness written into the models reuse these edge weights. Finally it
 * sorts the clusters by descending size and passes them to the callback on this thread.
 */
package unnamed;

import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceMergeModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicFaceModel;
import android.os.SystemClock;

import com.alibaba.android.dingtalk.common.base.CommonAIInterface;
import com.alibaba.android.dingtalk.common.base.face.FaceRegion;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jgrapht.Graphs;
import org.jgrapht.alg.interfaces.ClusteringAlgorithm;
import org.jgrapht.graph.DefaultUndirectedWeightedGraph;
import org.jgrapht.graph.DefaultWeightedEdge;
import org.nlpub.watset.graph.ChineseWhispers;
import org.nlpub.watset.graph.NodeWeightings;

public final class FaceGroupThread extends Thread {
    /**
     * Holds the caller's list reference through an unchecked cast; run reads it and
     * updateFaceCwCenter writes degree and closeness into its elements.
     */
    public final List<SmartAlbumFaceMergeModel> models;
    public final FaceMergeCallback callback;

    public FaceGroupThread(List<? extends SmartAlbumFaceMergeModel> models, FaceMergeCallback callback) {
        super();
        this.models = (List<SmartAlbumFaceMergeModel>) models;
        this.callback = callback;
    }

    /**
     * Gives o2's size minus o1's, so a comparator using it puts bigger lists first: sizes 3 and 5
     * give 2, and the 5-list sorts ahead. A null list counts as size -1, so it sorts after empty
     * ones.
     */
    public static final int sizeDifference(List<?> o1, List<?> o2) {
        return ((o2 != null ? o2.size() : -1) - (o1 == null ? -1 : o1.size()));
    }

    /**
     * Removes empty clusters and sorts the rest by descending size.
     */
    public final Iterator<List<SmartAlbumFaceMergeModel>> removeEmptyClusters(ArrayList<List<SmartAlbumFaceMergeModel>> clusters) {
        Iterator<List<SmartAlbumFaceMergeModel>> it = clusters.iterator();
        while (it.hasNext()) {
            if (it.next().size() == 0) {
                it.remove();
            }
        }
        // Sorts the clusters list in place.
        CollectionsKt.sortWith(clusters, new Comparator<List<SmartAlbumFaceMergeModel>>() {
                @Override
                public int compare(List<SmartAlbumFaceMergeModel> o1, List<SmartAlbumFaceMergeModel> o2) {
                    return sizeDifference(o1, o2);
                }
            });
        return it;
    }

    @Override
    public void run() {
        // Vertices are Long face ids and hashMap maps each id back to its model for rebuilding
        // clusters. Duplicate ids collapse into one vertex, and the later model wins in the map.
        DefaultUndirectedWeightedGraph g = new DefaultUndirectedWeightedGraph(
                DefaultWeightedEdge.class);
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        int size = models.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(Long.valueOf(models.get(i).getFaceId()));
            hashMap.put(models.get(i).getFaceId(), models.get(i));
        }
        AlbumTraceUtils.traceLog("groupFaceCw", true,
                "AlbumFace groupFaceCw start size:" + models.size());
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Graphs.addAllVertices(g, arrayList);
        int size2 = models.size();
        for (int i2 = 0; i2 < size2; i2++) {
            int i3 = i2 + 1;
            SmartAlbumFaceMergeModel smartAlbumFaceMergeModel = models.get(i2);
            SmartAlbumPicFaceModel smartAlbumPicFaceModel = smartAlbumFaceMergeModel.getSmartAlbumPicFaceModel();
            int size3 = models.size();
            // Starting at i2 + 1 visits each unordered pair once, which is n(n-1)/2 comparisons:
            // 100 faces cost 4950 compareFaceFeature calls.
            for (int i4 = i3; i4 < size3; i4++) {
                SmartAlbumFaceMergeModel smartAlbumFaceMergeModel2 = models.get(i4);
                SmartAlbumPicFaceModel smartAlbumPicFaceModel2 = smartAlbumFaceMergeModel2.getSmartAlbumPicFaceModel();
                // A pair is scored only when both sides have a pic model with an embedding; faces
                // lacking one stay as vertices without edges.
                if (!((smartAlbumPicFaceModel == null ? null : smartAlbumPicFaceModel.getEmbedding()) == null || (smartAlbumPicFaceModel2 == null ? null : smartAlbumPicFaceModel2.getEmbedding()) == null)) {
                    FaceRegion faceRegion = new FaceRegion();
                    faceRegion.embedding = smartAlbumPicFaceModel.getEmbedding();
                    FaceRegion faceRegion2 = new FaceRegion();
                    faceRegion2.embedding = smartAlbumPicFaceModel2.getEmbedding();
                    Float valueOf = Float.valueOf(
                            CommonAIInterface.getInterfaceImpl().compareFaceFeature(
                                    faceRegion, faceRegion2));
                    // The damping below applies only when the smaller maxAge is between 1 and 18;
                    // a maxAge of 0 or less leaves the score unchanged.
                    int minAge = Math.min(smartAlbumPicFaceModel.getFaceBox().maxAge,
                            smartAlbumPicFaceModel2.getFaceBox().maxAge);
                    // Children's faces look alike, so their similarity is damped.
                    if (1 <= minAge && minAge < 19) {
                        // Worked example: a raw 0.62 becomes 0.5208. If either cosTheta is under
                        // 0.8 it becomes 0.49476, and if neither score reaches 0.9999 it becomes
                        // about 0.4453, well under any threshold below.
                        valueOf = Float.valueOf(valueOf * 0.84f);
                        if (Math.min(smartAlbumPicFaceModel.getFaceBox().cosTheta,
                                smartAlbumPicFaceModel2.getFaceBox().cosTheta) < 0.8d) {
                            valueOf = valueOf * 0.95f;
                        }
                        if (Math.max(smartAlbumPicFaceModel.getFaceBox().score,
                                smartAlbumPicFaceModel2.getFaceBox().score) < 0.9999f) {
                            valueOf = valueOf * 0.9f;
                        }
                    }
                    // Faces already well connected get a slightly lower threshold.
                    double d = 0.52d;
                    if (smartAlbumFaceMergeModel.getDegree() > 150
                            && smartAlbumFaceMergeModel2.getDegree() > 150) {
                        d = 0.51d;
                    } else if (smartAlbumFaceMergeModel.getDegree() > 60
                            && smartAlbumFaceMergeModel2.getDegree() > 60) {
                        d = 0.515d;
                    }
                    // The comparison is strict, so a score exactly at the threshold adds no edge.
                    if (valueOf > d) {
                        if (PhotoGrayUtils.isSmartAlbumImageShowFaceDebugLogEnabled()) {
                            AlbumTraceUtils.traceLog("SmartAlbumScanTask", true,
                                    "AlbumFace isHighDegreeCompare  faceId1:"
                                            + smartAlbumFaceMergeModel.getFaceId()
                                            + ", faceId2:"
                                            + smartAlbumFaceMergeModel2.getFaceId()
                                            + ", faceMergeId21:"
                                            + smartAlbumFaceMergeModel.getFaceMergeId()
                                            + ", faceMergeId2:"
                                            + smartAlbumFaceMergeModel2.getFaceMergeId()
                                            + ", degree1:"
                                            + smartAlbumFaceMergeModel.getDegree()
                                            + ",  degree2:"
                                            + smartAlbumFaceMergeModel2.getDegree()
                                            + " , faceGroupId1:"
                                            + smartAlbumFaceMergeModel.getFaceGroupId()
                                            + " , faceGroupId2:"
                                            + smartAlbumFaceMergeModel2.getFaceGroupId()
                                            + ", embedding:" + valueOf
                                            + "  embeddingThreshold: " + d);
                        }
                        // The edge is keyed by the pic model's face id rather than the merge
                        // model's, and addEdgeWithVertices adds either id as a vertex if it is
                        // absent. The damped score is stored as the weight.
                        Graphs.addEdgeWithVertices(g, smartAlbumPicFaceModel.getFaceId(), smartAlbumPicFaceModel2.getFaceId(), valueOf.floatValue());
                    }
                }
            }
        }
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        AlbumTraceUtils.traceLog(
                "groupFaceCw", true,
                "AlbumFace groupFaceCw compareFaceFeature  take:"
                        + (elapsedRealtime1 - elapsedRealtime)
                        + "ms ");
        g.getEdgeWeight(new DefaultWeightedEdge());
        // Chinese Whispers uses logarithmic node weighting and stops after at most 30 iterations.
        ChineseWhispers.Builder builder = new ChineseWhispers.Builder<>();
        builder.setWeighting(new NodeWeightings.LogNodeWeighting<>());
        builder.setMaxIterations(30);
        ClusteringAlgorithm.Clustering apply = builder.apply(g).getClustering();
        ArrayList<List<SmartAlbumFaceMergeModel>> arrayList3 = new ArrayList<>();
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        AlbumTraceUtils.traceLog(
                "groupFaceCw", true,
                "AlbumFace groupFaceCw ChineseWhispers clustering  take:"
                        + (elapsedRealtime2 - elapsedRealtime1)
                        + "ms ");
        List<Set<Long>> clusters = apply.getClusters();
        if (clusters != null) {
            for (Set<Long> set : clusters) {
                ArrayList arrayList4 = new ArrayList();
                for (Long l : set) {
                    // An id with no model in hashMap, such as one added only through a pic model's
                    // face id, is dropped from the cluster.
                    SmartAlbumFaceMergeModel smartAlbumFaceMergeModel3 = (SmartAlbumFaceMergeModel) hashMap.get(l);
                    if (smartAlbumFaceMergeModel3 != null) {
                        arrayList4.add(smartAlbumFaceMergeModel3);
                    }
                }
                List list = null;
                if (arrayList4.size() > 0) {
                    list = arrayList4;
                }
                // Only non-empty clusters reach arrayList3.
                if (list != null) {
                    // Passing g lets updateFaceCwCenter reuse these damped weights. Pairs without
                    // an edge in g are scored again there, with its own damping and its 0.55
                    // threshold.
                    FaceGrouping.updateFaceCwCenter(list, g);
                    arrayList3.add(list);
                }
            }
        }
        long elapsedRealtime3 = SystemClock.elapsedRealtime();
        AlbumTraceUtils.traceLog("groupFaceCw", true,
                "AlbumFace groupFaceCw updateFaceCwCenter take:"
                        + (elapsedRealtime3 - elapsedRealtime2) + "ms ");
        // Sorts arrayList3 in place by descending size; the returned iterator is not used.
        removeEmptyClusters(arrayList3);
        FaceMergeCallback faceMergeCallback = callback;
        // When no callback was given, the clusters are computed and then discarded.
        if (faceMergeCallback != null) {
            faceMergeCallback.onFaceGroupsMerged(arrayList3);
        }

    }

}
