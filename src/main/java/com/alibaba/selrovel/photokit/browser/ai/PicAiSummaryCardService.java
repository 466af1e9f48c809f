/*
 * Turns an image URL into a Durbo card instance id and renders that card inside a given container.
 * requestImageSummary first checks a static 128-entry LRU cache shared by all instances, then asks
 * InstantSummaryIService and caches only nonzero ids. Callers pass the id to renderCard, which
 * creates one widget on first use and updates it afterwards. The card view joins the container
 * once a size is known, and Durbo events are forwarded to an optional listener. As a lifecycle
 * observer, the service starts, resumes, stops and releases its controller along with the owner.
 */
package com.alibaba.selrovel.photokit.browser.ai;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.dingtalk.wave.durbo.DurboCardParam;
import com.alibaba.android.dingtalk.wave.durbo.DurboCardRequest;
import com.alibaba.android.dingtalk.wave.durbo.DurboCardSDK;
import com.alibaba.android.dingtalk.wave.durbo.IDurboCardController;
import com.alibaba.android.dingtalk.wave.durbo.IDurboCardEventListener;
import com.alibaba.android.dingtalk.wave.durbo.IDurboCardWidget;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.ai.read.InstantSummaryIService;
import com.alibaba.android.dingtalkim.ai.read.model.ImageSummaryRequest;
import com.alibaba.android.dingtalkim.ai.read.model.ImageSummaryResponse;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.wukong.CallbackUtils;

import java.util.HashMap;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import unnamed.MapHelper;
import android.annotation.NonNull;
import unnamed.PairMaps;
import unnamed.ResultCallback15;
import unnamed.ServiceLocator2;

/**
 * 图片总结 Durbo 卡片相关的类
 * 负责：请求图片总结的卡片 id，创建、更新卡片并转发 Durbo 卡片回调，管理 DurboController 的生命周期
 */
public class PicAiSummaryCardService implements IDurboCardEventListener, LifecycleObserver {
    private static final String TAG = "PicAiSummaryCardService";
    private static final String SPACE_TYPE_IMAGE_SUMMARY = "image_summary";
    private static final String SCENARIO_IM = "IM"; // 请求图片总结的场景是 IM

    /**
     * 图片 url 到卡片 id 的缓存
     */
    private static final LruCache<String, Long> urlCardCache = new LruCache<>(128);
    /**
     * Null until the first renderCard with valid arguments; later renders reuse it.
     */
    private IDurboCardWidget cardWidget = null;
    @NonNull
    private final IDurboCardController controller;
    private final Context context;
    private final FrameLayout container;
    /**
     * Last height reported by onDurboCardSizeChanged; renderCard attaches the view on creation
     * only when this is already positive.
     */
    private int cardHeight;// 卡片的高度
    /**
     * Optional listener that receives exception and size callbacks before this class acts on them.
     */
    private IDurboCardEventListener eventListener;

    public PicAiSummaryCardService(Context context, Lifecycle lifecycle, FrameLayout container) {
        this.cardHeight = 0;// 默认高度为 0，收到回调时才会取实际高度
        this.context = context;
        // Without a lifecycle, this class never starts, stops or releases the controller.
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
        this.container = container;
        // One controller per instance, unlike the URL cache, which is shared.
        this.controller = DurboCardSDK.createDurboCardController();
    }

    /**
     * 构建 widget 参数
     * @param uniqueId 每张图片专属的 id
     * @param width 卡片宽度
     * @param height 卡片高度
     * @param ext 扩展参数
     * @return 拿到 Param 就能创建 DurboWidget
     */
    private DurboCardParam buildParam(String uniqueId, int width, int height, HashMap<String, String> ext) {
        DurboCardParam.Builder builder = new DurboCardParam.Builder();
        builder.setUniqueId(uniqueId);
        HashMap<String, String> renderContext = new HashMap<>(1);
        // Placeholder text shown while the card loads.
        renderContext.put("ext_ai_loading_str", "[AILoadingL]"); // 卡片加载时显示的文本
        builder.setRenderContext(renderContext);
        builder.setWidth(width);
        builder.setHeight(height);
        builder.setEnableRecycleViewOpt(false); // 不开启 RecycleView 优化
        builder.setExt(ext);
        return builder.build();
    }

    /**
     * 由空间 id 构建请求
     * @param cardInstanceId 卡片的实例 id
     * @param spaceId 空间 id
     * @return 拿到 Request 就能创建 DurboWidget
     */
    private DurboCardRequest buildRequest(long cardInstanceId, String spaceId) {
        DurboCardRequest.Builder builder = new DurboCardRequest.Builder();
        builder.setCardId(cardInstanceId);
        builder.setSpaceTypeCode(SPACE_TYPE_IMAGE_SUMMARY);// 空间类型
        builder.setSpaceId(spaceId);
        // The space id is renderCard's uniqueId, and the same type and id are repeated in the
        // space context map.
        builder.setSpaceContext(PairMaps.newMapOfPairs("spaceTypeCode", SPACE_TYPE_IMAGE_SUMMARY, "spaceId", spaceId));
        return builder.build();
    }

    /**
     * 获取图片卡片的 cardId，先查缓存取，再向服务端请求
     *
     * @param imageUrl 图片的 url，用于做缓存
     */
    public void requestImageSummary(String imageUrl, boolean manualClick, ResultCallback15<Long> callback) {
        // An empty or null URL fails at once with code 400 and makes no RPC.
        if (TextUtils.isEmpty(imageUrl)) {
            CallbackUtils.notifyException(callback, "400", "imageUrl is empty");
            return;
        }

        // 先取缓存
        Long cardIdByCache = urlCardCache.get(imageUrl);
        // A cache hit calls back synchronously on the calling thread; a miss answers later from
        // the RPC callback.
        if (cardIdByCache != null) {
            CallbackUtils.notifySuccess(callback, cardIdByCache);
            return;
        }

        final InstantSummaryIService rpcService = ServiceLocator2.getService(InstantSummaryIService.class);
        ImageSummaryRequest imageSummaryRequest = new ImageSummaryRequest();
        imageSummaryRequest.imageUrl = imageUrl;
        imageSummaryRequest.fromManualClick = manualClick;
        imageSummaryRequest.scenario = SCENARIO_IM;
        // 再向服务端请求
        rpcService.imageSummary(imageSummaryRequest, new RequestCallback<ImageSummaryResponse>() {
            @Override
            public void onException(String errorCode, String reason, Throwable exception) {
                AlbumTraceUtils.traceLog(TAG, true, "imageSummary exception, code=" + errorCode + ",reason=" + reason);
                CallbackUtils.notifyException(callback, errorCode, reason);
            }

            @Override
            public void onLoadSuccess(ImageSummaryResponse imageSummaryResponse) {
                // A null response and a zero card id both fail with code 500 and are not cached,
                // so the next request for that URL retries.
                if (imageSummaryResponse == null) {
                    AlbumTraceUtils.traceLog(TAG, true, "imageSummaryResponse is null");
                    CallbackUtils.notifyException(callback, "500", "imageSummaryResponse is null");
                    return;
                }
                long cardInstanceId = ConvertVoUtil.convertLong(imageSummaryResponse.cardInstanceId);
                if (cardInstanceId == 0) {
                    AlbumTraceUtils.traceLog(TAG, true, "imageSummaryResponse is null");
                    CallbackUtils.notifyException(callback, "500", "imageSummaryResponse is null");
                    return;
                }

                AlbumTraceUtils.traceLog(TAG, true, "imageSummaryResponse cardId =", cardInstanceId);
                // Only valid ids are cached; once 128 URLs are held, the least recently used one
                // is evicted.
                urlCardCache.put(imageUrl, cardInstanceId);// 缓存到本地
                CallbackUtils.notifySuccess(callback, cardInstanceId);
            }
        });
    }

    /**
     * 渲染卡片：没有 widget 时创建，否则更新已有的 widget
     * @param uniqueId 每个图片专属的唯一 id
     * @param cardInstanceId 可能是缓存来的，也可能是服务端返回的
     */
    public void renderCard(String uniqueId, long cardInstanceId, int width, int height) {
        // A zero id or an empty uniqueId renders nothing and leaves any existing widget as it is.
        if (cardInstanceId == 0 || TextUtils.isEmpty((uniqueId))){
            return;
        }

        DurboCardRequest request = buildRequest(cardInstanceId, uniqueId);
        DurboCardParam param = buildParam(uniqueId, width, height, MapHelper.singletonMap("use_durbo", "1"));

        if (cardWidget == null) {// 没有widget 就创建
            // Registered only on the creation branch, so the listener is added once per widget.
            controller.addIDurboCardEventListener(this); // 创建时才需要监听
            cardWidget = controller.createDurboCardWidget(context, request, param);
            // cardHeight stays 0 until a size callback arrives, leaving the attach to
            // onDurboCardSizeChanged; -1 equals MATCH_PARENT, so both dimensions fill the
            // container.
            if (container != null && container.getChildCount() == 0 && cardHeight > 0) {
                // 容器里没有布局，并且高度大于0，就添加上
                container.addView(cardWidget.getDurboCardView(),
                        -1,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            // Later calls rebind the existing widget to the new card id and size instead of
            // creating another one.
            controller.updateDurboCardWidget(cardWidget, request, param);
        }
    }

    @Override
    public void onDurboCardException(String key, long uniqueId, int code, String message) {
        // Forwarded before logging, so the outer listener sees the error first.
        if (eventListener != null) {
            eventListener.onDurboCardException(key, uniqueId, code, message);
        }
        AlbumTraceUtils.traceLog(TAG, true, "onDurboCardException, s=" + key + ",s1=" + message, ",l=", uniqueId, ",i=", code);
    }

    /**
     * 卡片尺寸变化时回调，转发给外部监听，并在卡片有尺寸后将其添加到容器中
     * @param width 新的宽
     * @param height 新的高
     */
    @Override
    public void onDurboCardSizeChanged(String key, long uniqueId, int width, int height) {
        if (eventListener != null) {
            eventListener.onDurboCardSizeChanged(key, uniqueId, width, height);
        }

        // Recorded even when no view is attached yet, so a widget created later can attach
        // immediately.
        cardHeight = height;// 记录下高度
        // Attaches only when a widget exists, the container is still empty and either dimension is
        // positive; the empty check prevents a second attach.
        if (cardWidget != null && container.getChildCount() == 0 && (width > 0 || height > 0)) {
            container.addView(cardWidget.getDurboCardView(),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setEventListener(IDurboCardEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // ON_DESTROY releases the controller; the widget and the container's view are not cleared
        // here.
        controller.release();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(@NonNull LifecycleOwner owner) {
        // ON_START, ON_RESUME and ON_STOP map directly to the controller's start, resume and stop.
        controller.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(@NonNull LifecycleOwner owner) {
        controller.stop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(@NonNull LifecycleOwner owner) {
        controller.resume();
    }
}
