/*
 * Adapts MissionTracker.fillRender to RxJava's three-argument Function3: the tracker model
 * captured at construction receives each performance, face detection and compositor triple, and
 * apply returns whatever fillRender returns.
 */
package unnamed;

import com.taobao.taopai.business.bean.tracker.Performance;
import com.taobao.taopai.business.bean.tracker.TrackerModel;
import com.taobao.taopai.business.session.CompositorCollector;
import com.taobao.taopai.business.session.FaceDetectCollector;
import com.taobao.taopai.tracking.MissionTracker;

import io.reactivex.functions.Function3;

/**
 * Joins one usability record's model with the performance, face detection and compositor
 * measurements MissionTracker.submitUsability zips for it (MissionTracker.fillRender).
 */
public final class ReportFunction implements Function3<Performance, FaceDetectCollector.FaceCollectorInfo,
    CompositorCollector.CompositorInfo, TrackerModel> {

    /**
     * Final, so every apply call hands fillRender this same model instance.
     */
    public final TrackerModel trackerModel;

    public ReportFunction(TrackerModel trackerModel) {
        this.trackerModel = trackerModel;
    }

    @Override
    public TrackerModel apply(Performance performance, FaceDetectCollector.FaceCollectorInfo faceInfo,
                              CompositorCollector.CompositorInfo compositorInfo) throws Exception {
        // Any exception from fillRender leaves apply unchanged, since Function3 declares throws
        // Exception.
        return MissionTracker.fillRender(trackerModel, performance, faceInfo, compositorInfo);
    }
}
