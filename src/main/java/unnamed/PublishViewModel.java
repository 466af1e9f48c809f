/*
 * Holds the state of a publish screen for data binding. TaopaiParams supplies the starting values
 * and the feature checks, while a PublishOptions1 object collects the user's choices: title,
 * description, topic, location, and the pushToWeitao and saveToDCIM flags. bindProject may swap in
 * the options stored on a project, and applyPublishOptions writes the current options back to it.
 * Goods detail requests need createDisposables first and are cancelled by disposeRequests. The
 * goods count and ids always come from one of three sources, checked in this order: the sanitized
 * goods list in params, then goodsItems when isQianniuLinkAllowed, otherwise goodCards.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.taobao.tao.msgcenter.GoodCard;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.project.json.PublishOptions1;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.challenge.TopicInfo;
import com.taobao.taopai.business.request.location.LocationInfo;
import com.taobao.taopai.business.request.share.GoodsDetail;
import com.taobao.taopai.business.request.share.GoodsDetailQueryResult;
import com.taobao.taopai.business.request.weitao.WeitaoRemainModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishViewModel extends BaseObservable {
    public final Context mContext;
    public TaopaiParams params;
    public final DataService dataService;
    /**
     * Comma-separated id string; getSelectedIdCount counts its parts by splitting on commas.
     */
    public String selectedIds;

    public List<GoodCard> goodCards;

    /**
     * Empty until applyWeitaoRemain runs. isWeitaoIdentityOnly treats the empty string as no
     * identity, and the params checks receive it as it is.
     */
    public String identity = "";
    public int weitaoCount = 0;
    /**
     * Never null, but bindProject can replace this instance with the project's own options; an
     * instance returned earlier by getPublishOptions then no longer sees this model's changes.
     */
    @NonNull
    public PublishOptions1 publishOptions = new PublishOptions1();

    public ArrayList<GoodsListItemModel> goodsItems;

    /**
     * Null until createDisposables runs. While it is null, loadGoodsDetails starts nothing and a
     * pending result no longer reaches onError.
     */
    public CompositeDisposable disposables;

    /**
     * Filled asynchronously by loadGoodsDetails and stays null until a non-null result arrives;
     * getGoodsDetailCount reports 0 while it is null.
     */
    public GoodsDetail[] goodsDetails;
    public Project project;

    /**
     * Seeds the options from params: saveToDCIM from isShareSave, plus the topic id and title.
     * setTopic or bindProject can override these later.
     */
    public PublishViewModel(Context context, TaopaiParams params, DataService dataService) {
        this.mContext = context;
        this.params = params;
        this.dataService = dataService;
        this.publishOptions.saveToDCIM = params.isShareSave();
        this.publishOptions.topicId = params.topicId;
        this.publishOptions.topicName = params.topicTitle;
    }

    public boolean hasCoverImage() {
        return !TextUtils.isEmpty(params.coverImagePath);
    }

    public boolean isPushToWeitao() {
        return publishOptions.pushToWeitao;
    }

    public boolean canPublishToWeitao() {
        return params.isPublishWeitaoMutable(identity);
    }

    public boolean isSaveToDCIM() {
        return publishOptions.saveToDCIM;
    }

    public boolean isGoodsItemsEmpty() {
        return goodsItems == null || goodsItems.isEmpty();
    }

    public boolean isSmartRecommendationEnabled() {
        return params.hasSmartRecommendation(identity);
    }

    public boolean isPublishVideoTagsEnabled() {
        return params.hasPublishVideoTags(identity);
    }

    /**
     * True only when applyWeitaoRemain has set a non-empty identity with a count of zero or less.
     * With the initial empty identity it is false whatever the count.
     */
    public boolean isWeitaoIdentityOnly() {
        return weitaoCount <= 0 && !"".equals(identity);
    }

    /**
     * Requests details for the sanitized goods list and stores result.result in goodsDetails.
     * Nothing is sent when params has no goods list or createDisposables has not run. Whenever the
     * callback fires and disposables is still set, onError receives the throwable argument, even
     * when a result also arrived.
     */
    public void loadGoodsDetails(final Consumer<Throwable> onError) {
        if (params.hasGoodsList() && null != disposables) {
            String[] goodsList = params.getSanitizedGoodsList();
            final Disposable io = dataService
                .getGoodsDetailList(goodsList)
                .subscribe(new ThrowingBiConsumer<GoodsDetailQueryResult, Throwable>() {
                    @Override
                    public void accept(GoodsDetailQueryResult result, Throwable throwable) throws Exception {
                        if (null != result) {
                            PublishViewModel.this.goodsDetails = result.result;
                        }
                        // Checking disposables again keeps the callback from reaching onError
                        // after disposeRequests.
                        if (null != onError && null != disposables) {
                            onError.accept(throwable);
                        }
                    }
                });
            // Tracking the subscription lets disposeRequests cancel a request that is still in
            // flight.
            disposables.add(io);
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Cancels the tracked requests and drops the container, so loadGoodsDetails stays inactive
     * until createDisposables is called again.
     */
    public void disposeRequests() {
        disposables.dispose();
        disposables = null;
    }

    public void createDisposables() {
        this.disposables = new CompositeDisposable();
    }

    public void applyPublishOptions() {
        // Does nothing until bindProject has supplied a project.
        if (null != project) {
            ProjectCompat.setPublishOptions(project, publishOptions);
        }
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.publishOptions.locationInfo = locationInfo;
    }

    /**
     * 设置封面路径，并删除之前的封面图文件
     */
    public void setCoverImagePath(String path) {
        // An empty or null path is ignored and the current cover is kept.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!TextUtils.isEmpty(params.coverImagePath)) {
            // The old file is deleted only when the path actually changes; setting the same path
            // again keeps the file.
            if (!params.coverImagePath.equals(path)) {
                File imgFile = new File(params.coverImagePath);
                try {
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                } catch (Throwable e) {
                    e.toString();
                }
            }
        }
        params.coverImagePath = path;
    }

    public void bindProject(Project projectinstance) {
        // Adopt the project's stored options when it has any. Otherwise keep the current ones,
        // including values set before binding.
        PublishOptions1 publishOptions = ProjectCompat.getPublishOptions(projectinstance);
        if (null != publishOptions) {
            this.publishOptions = publishOptions;
        }
        this.project = projectinstance;
    }

    public void setPushToWeitao(boolean isPushToWeitao) {
        this.publishOptions.pushToWeitao = isPushToWeitao;
    }

    public void setSaveToDCIM(boolean saveToDCIM) {
        this.publishOptions.saveToDCIM = saveToDCIM;
    }

    public void setGoodCards(List<GoodCard> goodCards) {
        this.goodCards = goodCards;
    }

    public void setGoodsItems(ArrayList<GoodsListItemModel> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setTopic(TopicInfo topic) {
        // A null topic clears both the name and the id.
        final String topicName = null != topic ? topic.title : null;
        final String topicId = null != topic ? topic.id : null;
        publishOptions.topicName = topicName;
        publishOptions.topicId = topicId;
    }

    public void setVideoDesc(@NonNull CharSequence text) {
        publishOptions.videoDesc = text.toString();
    }

    public void setVideoTitle(@NonNull CharSequence text) {
        publishOptions.videoTitle = text.toString();
    }

    public void applyWeitaoRemain(WeitaoRemainModel weitaoRemainModel) {
        identity = weitaoRemainModel.identity;
        weitaoCount = weitaoRemainModel.getWeitaoCount();
        // Resets pushToWeitao to the params default for the new identity, overriding any earlier
        // setPushToWeitao call.
        publishOptions.pushToWeitao = params.isDefaultPublishWeitao(identity);
    }

    public boolean isQianniuLinkAllowed() {
        // Allowed only when no sanitized goods are selected and either the params scene allows it
        // or the identity is a seller.
        return !hasGoodsSelected() && (params.isQianniuLinkItemScene() || TaopaiParams.isSeller(identity));
    }

    public boolean hasGoodsSelected() {
        return getSanitizedGoodsCount() > 0;
    }

    public PublishOptions1 getPublishOptions() {
        return publishOptions;
    }

    @Deprecated
    public void setParams(@NonNull TaopaiParams params) {
        this.params = params;
    }

    public String getDisplayTitle() {
        // The checks run in order: non-normal users get videoTitle, a QnA topic gets
        // params.topicTitle, and everyone else gets the description. isNonNormalUser excludes QnA
        // topics, so the second branch is still reached for them.
        if (isNonNormalUser()) {
            return publishOptions.videoTitle;
        } else if (params.isQnaTopic()) {
            return params.topicTitle;
        } else {
            return this.getVideoDesc();
        }
    }

    public boolean isWeitaoPushReady() {
        // Requires the push flag to be on and isWeitaoIdentityOnly to be false; with an empty
        // identity only the flag matters.
        return publishOptions.pushToWeitao && !isWeitaoIdentityOnly();
    }

    public GoodsDetail getGoodsDetail(int index) {
        // An index at or past the count returns null. This also covers a null goodsDetails,
        // because the count is then 0.
        if (index >= getGoodsDetailCount()) return null;
        return goodsDetails[index];
    }

    public int getGoodsDetailCount() {
        return null != goodsDetails ? goodsDetails.length : 0;
    }

    /**
     * Returns a count, not an adapter. Sanitized goods are used when there are any; otherwise
     * goodsItems are counted if isQianniuLinkAllowed, else goodCards. Example: no sanitized goods,
     * link allowed and three goodsItems gives 3.
     */
    @Bindable
    public int getAdapter() {
        int goodsSize = this.getSanitizedGoodsCount();
        if (goodsSize > 0) {
            return goodsSize;
        }
        if (isQianniuLinkAllowed()) {
            return getGoodsItemCount();
        } else {
            return getGoodCardCount();
        }
    }

    /**
     * 返回已选商品 ID 列表
     */
    public String[] getGoodsIds() {
        // Picks its source in the same order as getAdapter, so the ids match that count. The item
        // and card branches may return null.
        if (this.getSanitizedGoodsCount() > 0) {
            return params.getSanitizedGoodsList();
        } else if (isQianniuLinkAllowed()) {
            return this.getGoodsItemIds();
        } else {
            return this.getGoodCardIds();
        }
    }

    public LocationInfo getLocationInfo() {
        return publishOptions.locationInfo;
    }

    public int getMaxGoods() {
        // Fixed limit on goods; getRemainingSlots subtracts the card count from the same 6.
        return 6;
    }

    public int getRemainingSlots() {
        // Example: four good cards leave 2 slots.
        return 6 - getGoodCardCount();
    }

    public int getGoodCardCount() {
        return null != goodCards ? goodCards.size() : 0;
    }

    /**
     * Skips null cards and empty ids. A null list or no usable id gives null, never an empty
     * array.
     */
    public final String[] getGoodCardIds() {
        final List<GoodCard> goodCards = this.goodCards;
        if (null == goodCards) {
            return null;
        }
        final ArrayList<String> ids = new ArrayList<>();
        for (GoodCard card : goodCards) {
            if (null != card && !TextUtils.isEmpty(card.getId())) {
                ids.add(card.getId());
            }
        }
        if (!ids.isEmpty()) {
            return ids.toArray(new String[0]);
        }
        return null;
    }

    public int getGoodsItemCount() {
        return null != goodsItems ? goodsItems.size() : 0;
    }

    /**
     * A null or empty goodsItems returns null before iterating. Null models and empty itemIds are
     * skipped, and no usable id also gives null.
     */
    public final String[] getGoodsItemIds() {
        if (this.getGoodsItemCount() == 0) {
            return null;
        }

        final ArrayList<String> ids = new ArrayList<>();
        for (GoodsListItemModel model : goodsItems) {
            if (null != model && !TextUtils.isEmpty(model.itemId)) {
                ids.add(model.itemId);
            }
        }

        if (!ids.isEmpty()) {
            return ids.toArray(new String[0]);
        }

        return null;
    }

    public ArrayList<GoodsListItemModel> getGoodsItems() {
        return goodsItems;
    }

    public int getSelectedIdCount() {
        // String.split drops trailing empty parts but keeps inner ones: "a,b," gives 2 and "a,,b"
        // gives 3.
        if (TextUtils.isEmpty(selectedIds)) {
            return 0;
        } else {
            return selectedIds.split(",").length;
        }
    }

    public String getSelectedIds() {
        return selectedIds;
    }

    public int getSanitizedGoodsCount() {
        return params.getSanitizedGoodsCount();
    }

    public String getTopicId() {
        return publishOptions.topicId;
    }

    public String getTopicName() {
        return publishOptions.topicName;
    }

    @Nullable
    public String getVideoDesc() {
        return publishOptions.videoDesc;
    }

    public String getVideoTitle() {
        return publishOptions.videoTitle;
    }

    public boolean hasTopicName() {
        return !TextUtils.isEmpty(publishOptions.topicName);
    }

    public boolean isNonNormalUser() {
        // True only for a user type other than normal when the topic is not a QnA topic.
        return !params.isUserTypeNormal() && !params.isQnaTopic();
    }

    public boolean hasGoodsDetails() {
        return null != goodsDetails;
    }
}
