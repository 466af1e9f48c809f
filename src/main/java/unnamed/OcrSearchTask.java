/*
 * Searches the OCR full-text index for the inherited queryString and delivers the hits as at most
 * one text group per result, then releases the shared latch. When the OCR switch is off, it
 * delivers an empty list and releases the latch at once. Otherwise each onResult call turns its
 * rows into picture models, sorts them and delivers them. The latch is released when the engine
 * reports onFinish, or when starting the search throws.
 */
package unnamed;

import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.searchengine.listener.SearchEngineListener;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApi;
import com.alibaba.laiwang.photokit.ai.db.PhotoKitFtsIndexHelper;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumTextGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumSortUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Looks up the query string in the OCR full-text index and delivers at most one text group holding every hit.
 */
public class OcrSearchTask extends AlbumGroupLoadTask {

    public OcrSearchTask(String tag,
                         CountDownLatch latch, AlbumDataSource.QueryCallback<List<BaseAlbumGroupModel>> callback) {
        super(tag, latch, callback);
    }

    @Override
    public void run() {
        //ocr配置识别
        if (!PhotoGrayUtils.isSmartAlbumOcrEnabled()) {
            // An empty list is delivered before the latch is released, so both happen even though
            // no search runs.
            deliverGroups(new ArrayList<BaseAlbumGroupModel>());
            //释放问题
            releaseLatch();
            return;
        }
        try {
            // Results come back through the listener, so the latch is released in onFinish and not
            // after this call returns.
            PhotoKitFtsIndexHelper.search2(0,3000, queryString, new SearchEngineListener() {
                @Override
                public void onStateChanged(boolean b) {
                    //不需要主动通知相关数据
                }

                @Override
                public void onFinish(Map<String, List<Map<String, String>>> map) {
                    //释放问题
                    releaseLatch();
                }

                @Override
                public void onResult(String s, List<Map<String, String>> list) {
                    List<BaseAlbumGroupModel> sourceList;
                    // For example, 5 hit rows become one group named by the query that holds 5
                    // sorted pictures, wrapped in a one-element list. An empty hit list instead
                    // gives an immutable empty list, not an empty group.
                    if (!CollectionUtils.isEmpty(list)) {
                        //统一用textGroup模型
                        BaseAlbumGroupModel groupModel = new SmartAlbumTextGroupModel(queryString);
                        SmartAlbumPictureModel pictureModel;
                        for (Map<String, String> map : list) {
                            pictureModel = SmartAlbumPictureModel.fromMaps(map);
                            groupModel.getPictureModelList().add(pictureModel);
                        }
                        //排序
                        SmartAlbumSortUtils.sort(groupModel.getPictureModelList());
                        //埋点
                        AlbumTraceUtils.traceLog("OcrSearchTask", true, "OcrSearchTask:query="
                                , list.size(), ", group size=", CollectionUtils.sizeOf(groupModel.getPictureModelList()));

                        AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "OcrSearchTask.search:list=",
                                list.size(), ", result=", CollectionUtils.sizeOf(groupModel.getPictureModelList()));
                        sourceList = new ArrayList<>(1);
                        //聚合成textGroup
                        sourceList.add(groupModel);
                    } else {
                        AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "OcrSearchTask.search:empty");
                        sourceList = Collections.emptyList();
                    }
                    deliverGroups(sourceList);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the search land here. The error is logged with
            // its stack, reported through notifyError, and then the latch is released.
            AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "OcrSearchTask fail:error=",
                    e.getMessage(), ", stack=", Log.getStackTraceString(e));
            notifyError(e);
            releaseLatch();
        }
    }

}
