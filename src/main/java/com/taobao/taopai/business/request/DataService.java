package com.taobao.taopai.business.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.TypeReference;
import com.taobao.taopai.business.bean.share.TagResultModel;
import com.taobao.taopai.business.module.upload.UploaderTask;
import com.taobao.taopai.business.music2.request.category.MusicCategoryModel;
import com.taobao.taopai.business.music2.request.like.MusicLikeModel;
import com.taobao.taopai.business.music2.request.list.MusicListLikeModel;
import com.taobao.taopai.business.music2.request.list.MusicListTagModel;
import com.taobao.taopai.business.music2.request.url.MusicUrlModel;
import com.taobao.taopai.business.module.upload.UploaderTaskException;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.qianniu.request.AddVideoParams;
import com.taobao.taopai.business.qianniu.upload.UploadParams;
import com.taobao.taopai.business.request.base.MtopRequestListener;
import com.taobao.taopai.business.request.inputRecommendTag.InputRecommendTagModel;
import com.taobao.taopai.business.request.kfc.KfcModel;
import com.taobao.taopai.business.request.paster.MaterialContent;
import com.taobao.taopai.business.request.paster.MaterialType;
import com.taobao.taopai.business.request.paster.PasterData;
import com.taobao.taopai.business.request.paster.PasterType;
import com.taobao.taopai.business.request.recordtag.TagListModel;
import com.taobao.taopai.business.request.share.GoHiPublishData;
import com.taobao.taopai.business.request.share.GoodsDetailQueryResult;
import com.taobao.taopai.business.request.share.MaterialSaveResult;
import com.taobao.taopai.business.request.share.VideoSaveResult;
import com.taobao.taopai.business.request.tag.TagModel;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The media editor's server requests: publishing and saving videos, goods, tags and the record
 * tags, and the uploads of video and image files. A request is an API name with its parameters,
 * made by the builder the host sets (setCustomRequestBuilder; DDRequestBuilder until then) and
 * answered as a Single of its parsed result. Uploads go through the uploader SDK.
 */
public class DataService {

    public static final String API_SAVE_VIDEO = "taopai.video.save";
    public static final String API_SAVE_GOHI_VIDEO = "taopai.video.gohi.save";
    public static final String API_SAVE_MATERIAL_VIDEO = "taopai.video.material.save";
    public static final String API_ADD_VIDEO = "taopai.qianniu.video.add";
    public static final String API_BIND_GOODS = "taopai.qianniu.video.bindgoods";
    public static final String API_GOODS_DETAIL = "taopai.goods.detail.list";
    public static final String API_KFC = "taopai.kfc.check";
    public static final String API_TAGS = "taopai.tag.list";
    public static final String API_RECOMMEND_TAGS = "taopai.tag.recommend";
    public static final String API_WEITAO_TAGS = "taopai.weitao.tag.list";
    public static final String API_RECORD_TAGS = "taopai.record.material.tag.list";

    public static final String API_MUSIC_CATEGORIES = "taopai.music.category.list";
    public static final String API_MUSIC_LIST = "taopai.music.list";
    public static final String API_MUSIC_LIKE_LIST = "taopai.music.like.list";
    public static final String API_MUSIC_URL = "taopai.music.url";
    public static final String API_MUSIC_LIKE = "taopai.music.like";
    public static final String API_MUSIC_UNLIKE = "taopai.music.unlike";

    public static final String API_MATERIAL_TYPES = "taopai.material.type.list";
    public static final String API_MATERIAL_LIST = "taopai.material.list";
    public static final String API_MATERIAL_CONTENT = "taopai.material.content";

    public static final String FILE_TYPE_VIDEO = "video";
    public static final String BIZ_TYPE_IMAGE = "taopai_image";

    public RequestBuilder.Factory requestBuilder = DDRequestBuilder::new;

    /** The context is not kept: one service per caller, on the default request builder. */
    public static DataService newInstance(Context context) {
        return new DataService();
    }

    public void setCustomRequestBuilder(RequestBuilder.Factory requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public <T> Single<T> request(String api, Map<String, Object> params, Type resultType) {
        return requestBuilder.create(api, params).send(resultType);
    }

    /**
     * Makes the request and hands its result to the listener on the main thread; a request that
     * does not get through goes to onSystemError with its API and message.
     */
    public <T> void request(final String api, Map<String, Object> params, Type resultType,
                            final MtopRequestListener<T> listener) {
        this.<T>request(api, params, resultType)
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(listener::onSuccess,
                        e -> listener.onSystemError(new MtopResponse(api, "SYSTEM_ERROR", e.getMessage())));
    }

    // --- uploads ---

    /**
     * Uploads the video file under the biz code. Progress (percent) goes to the observer when one
     * is given; the result carries the file URL and the server's biz result.
     */
    public Single<ITaskResult> sendVideo(String path, String bizCode, Observer<Integer> progress) {
        return upload(UploaderTask.newVideo().setFilePath(path).setBizType(bizCode).get(), progress);
    }

    public Single<ITaskResult> sendImage(String path, Observer<Integer> progress) {
        return upload(UploaderTask.newImage().setFilePath(path).setBizType(BIZ_TYPE_IMAGE).get(), progress);
    }

    public Single<ITaskResult> upload(final IUploaderTask task, final Observer<Integer> progress) {
        return Single.create(emitter -> {
            if (progress != null) {
                progress.onSubscribe(Disposables.empty());
            }
            UploaderCreator.get().uploadAsync(task, new ITaskListener() {
                @Override
                public void b(IUploaderTask t) {
                    emitter.tryOnError(new CancellationException());
                }

                @Override
                public void c(IUploaderTask t, TaskError error) {
                    emitter.tryOnError(new UploaderTaskException(error));
                }

                @Override
                public void d(IUploaderTask t) {
                }

                @Override
                public void e(IUploaderTask t, int percent) {
                    if (progress != null) {
                        progress.onNext(percent);
                    }
                }

                @Override
                public void f(IUploaderTask t) {
                }

                @Override
                public void g(IUploaderTask t) {
                }

                @Override
                public void h(IUploaderTask t, ITaskResult result) {
                    if (progress != null) {
                        progress.onComplete();
                    }
                    emitter.onSuccess(result);
                }

                @Override
                public void i(IUploaderTask t) {
                }
            }, new Handler(Looper.getMainLooper()));
            emitter.setCancellable(() -> UploaderCreator.get().cancelAsync(task));
        });
    }

    // --- publish ---

    public static Map<String, Object> videoParams(ShareVideoInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("fileId", info.fileId);
        params.put("fileUrl", info.fileUrl);
        params.put("coverUrl", info.coverUrl);
        params.put("title", info.mTitle);
        params.put("content", info.mContent);
        params.put("tags", info.mTags);
        params.put("itemIds", info.itemIds);
        params.put("duration", info.mDuration);
        params.put("width", info.width);
        params.put("height", info.height);
        params.put("bizType", info.mBizType);
        params.put("bizScene", info.bizScene);
        params.put("srcScene", info.srcScene);
        params.put("templateId", info.templateId);
        params.put("topicBizId", info.topicBizId);
        params.put("topicBizType", info.topicBizType);
        params.put("topicId", info.topicId);
        params.put("activityId", info.activityId);
        params.put("publishWeitao", info.publishWeitao);
        params.put("aiRecommend", info.aiRecommend);
        if (info.urlParams != null) {
            params.put("urlParams", info.urlParams);
        }
        if (info.extendParams != null) {
            params.put("extendParams", info.extendParams);
        }
        return params;
    }

    public Single<VideoSaveResult> saveVideo(ShareVideoInfo info) {
        return request(API_SAVE_VIDEO, videoParams(info), VideoSaveResult.class);
    }

    public Single<Response<GoHiPublishData>> saveGoHiVideo(ShareVideoInfo info) {
        return request(API_SAVE_GOHI_VIDEO, videoParams(info),
                new TypeReference<Response<GoHiPublishData>>() {}.getType());
    }

    public Single<Response<MaterialSaveResult>> saveMaterialVideo(ShareVideoInfo info) {
        return request(API_SAVE_MATERIAL_VIDEO, videoParams(info),
                new TypeReference<Response<MaterialSaveResult>>() {}.getType());
    }

    // --- Qianniu ---

    public Single<Response<Object>> addVideo(AddVideoParams addVideoParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("fileId", addVideoParams.fileId);
        params.put("title", addVideoParams.title);
        params.put("description", addVideoParams.description);
        params.put("groupId", addVideoParams.groupId);
        return request(API_ADD_VIDEO, params, new TypeReference<Response<Object>>() {}.getType());
    }

    public Single<Response<Object>> bindGoods(String fileId, UploadParams uploadParams,
                                              List<VideoTagInfo> tags, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("fileId", fileId);
        params.put("itemId", uploadParams.mItemId);
        params.put("title", uploadParams.mTitle);
        params.put("coverUrl", uploadParams.mCoverUrl);
        params.put("bizType", uploadParams.mBizType);
        params.put("userId", userId);
        if (tags != null) {
            params.put("tags", new ArrayList<>(tags));
        }
        return request(API_BIND_GOODS, params, new TypeReference<Response<Object>>() {}.getType());
    }

    // --- goods and tags ---

    public Single<GoodsDetailQueryResult> getGoodsDetailList(String[] itemIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemIds", itemIds == null ? "" : String.join(",", itemIds));
        return request(API_GOODS_DETAIL, params, GoodsDetailQueryResult.class);
    }

    public Single<KfcModel> getKfc(String scene, ArrayList<String> texts) {
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("texts", texts);
        return request(API_KFC, params, KfcModel.class);
    }

    public Single<TagModel> getTags(String tagType, String itemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("tagType", tagType);
        params.put("itemId", itemId);
        return request(API_TAGS, params, TagModel.class);
    }

    public Single<InputRecommendTagModel> getRecommendTags(String text) {
        Map<String, Object> params = new HashMap<>();
        params.put("text", text);
        return request(API_RECOMMEND_TAGS, params, InputRecommendTagModel.class);
    }

    public Single<TagResultModel> fetchWeitaoTag(Map<String, String> options) {
        return request(API_WEITAO_TAGS, new HashMap<String, Object>(options), TagResultModel.class);
    }

    public void getRecordMaterialTagList(MtopRequestListener<TagListModel> listener) {
        request(API_RECORD_TAGS, new HashMap<>(), TagListModel.class, listener);
    }

    // --- music ---

    public Single<MusicCategoryModel> getMusic2CategoryList(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        return request(API_MUSIC_CATEGORIES, params, MusicCategoryModel.class);
    }

    public Single<MusicListTagModel> getMusic2ItemList(int categoryId, int page, int channelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("page", page);
        params.put("channelCode", channelCode);
        return request(API_MUSIC_LIST, params, MusicListTagModel.class);
    }

    public void getMusicLikeItemList(MtopRequestListener<MusicListLikeModel> listener, int page, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        request(API_MUSIC_LIKE_LIST, params, MusicListLikeModel.class, listener);
    }

    public Single<MusicUrlModel> getMusicUrl(String musicId, int type) {
        return request(API_MUSIC_URL, musicParams(musicId, type), MusicUrlModel.class);
    }

    public void doMusicLike(MtopRequestListener<MusicLikeModel> listener, String musicId, int type) {
        request(API_MUSIC_LIKE, musicParams(musicId, type), MusicLikeModel.class, listener);
    }

    public void doMusicUnlike(MtopRequestListener<MusicLikeModel> listener, String musicId, int type) {
        request(API_MUSIC_UNLIKE, musicParams(musicId, type), MusicLikeModel.class, listener);
    }

    public static Map<String, Object> musicParams(String musicId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("musicId", musicId);
        params.put("type", type);
        return params;
    }

    // --- materials (filters, stickers) ---

    public Single<List<MaterialType>> getMaterialTypes(int version, String source, Long categoryId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", version);
        params.put("source", source);
        params.put("categoryId", categoryId);
        params.put("type", type);
        return request(API_MATERIAL_TYPES, params, new TypeReference<List<MaterialType>>() {}.getType());
    }

    public Single<PasterData> getMaterialDatas(String source, int version, int pageSize, int page,
                                               Long categoryId, long materialTypeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("version", version);
        params.put("pageSize", pageSize);
        params.put("page", page);
        params.put("categoryId", categoryId);
        params.put("materialType", materialTypeId);
        return request(API_MATERIAL_LIST, params, PasterData.class);
    }

    public Single<PasterData> getFilterList(int page, int version, int pageSize, PasterType type) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("version", version);
        params.put("pageSize", pageSize);
        params.put("categoryId", type.categoryId);
        return request(API_MATERIAL_LIST, params, PasterData.class);
    }

    public Single<MaterialContent> getVideoMaterialContentParsed(String tid) {
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        return request(API_MATERIAL_CONTENT, params, MaterialContent.class);
    }
}
