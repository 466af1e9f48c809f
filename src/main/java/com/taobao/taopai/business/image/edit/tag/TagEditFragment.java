/*
 * Lets the user type one image tag, suggests text while they type, and writes the accepted tag
 * into a TagManager. onCreateView builds the view once and installs the suggestion list and a
 * TextWatcher that throttles recommendation requests. loadInitialData fetches a TagModel on its
 * own schedule, and AnchorGate applies that model's anchors and hints only after both the view and
 * the data exist, in either order. Completing sends the text to the getKfc check and, if it is
 * valid, adds a new Tag or updates the one at tagIndex before closing. When recommendMode is
 * already on at view creation, an item-select page is opened and its choice returns through a
 * one-shot broadcast receiver.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.AliMediaTrackUtils;
import com.taobao.taopai.business.pagemodel.ItemSelectModel;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.inputRecommendTag.InputRecommendTagModel;
import com.taobao.taopai.business.request.kfc.KfcModel;
import com.taobao.taopai.business.request.tag.TagModel;
import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;
import com.taobao.taopai.business.ut.MediaModuleTracker;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.TPViewProvider;
import com.taobao.taopai.common.TPAdapterInstance;
import com.taobao.taopai.utils.TPViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BroadcastRegistry;
import unnamed.SpaceItemDecoration;
import android.annotation.Nullable;
import unnamed.ThrowingBiConsumer;

/**
 * 手动标签输入页面
 */
public class TagEditFragment extends Fragment {

    /**
     * Request code passed to both item-select navigations; onActivityResult does not read it,
     * because results arrive by broadcast.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Broadcast action both item-select receivers listen for; ITEM_SELECT_DATA_KEY names the JSON
     * string extra they read.
     */
    public static final String ITEM_SELECT_ACTION = "broadcast_item_select_action_name";
    public static final String ITEM_SELECT_DATA_KEY = "item_select_data";
    public static final String LOG_TAG = "TagEditFragment";
    /**
     * Key in TaopaiParams.ugcExtraMap whose value loadInitialData parses as a JSON array of
     * OnionSelectGood.
     */
    public static final String ONION_SELECT_GOODS_KEY = "onion_select_goods";


    /**
     * 是否需要调整顶部栏的上边距
     */
    public static boolean adjustTopBarMargin = false;

    /**
     * Tag type sent with getTags in loadInitialData; onCompleteClick passes the literal "comment"
     * to getKfc instead of this field.
     */
    public String tagType = "comment";

    /**
     * Serializable limits for the tag text; buildLengthHint reads maxTagLength to render and
     * colour the count, and a negative maxTagLength turns the hint into an empty string.
     */
    public static class TagEditModel implements Serializable {

        // 标签最长内容限制数量
        public int maxTagLength = 10;

        // 是否打开标签长度提示xx/yy;
        public boolean openTagLengthHint = true;
    }

    /**
     * bizScene values starting with this prefix select the anchor-chip list and the length hint in
     * onCreateView, and skip the tag fetch in loadInitialData.
     */
    public static final String UNIPUBLISH_PREFIX = "unipublish_";


    /**
     * Joins the two things anchors depend on: the inflated view and the fetched tagModel.
     */
    public AnchorGate anchorGate = new AnchorGate();

    public interface FetchCallback {
        void onSuccess();

        void onFailure();
    }


    /**
     * Argument keys read in onCreateView; ARG_X and ARG_Y match the "x" and "y" keys read when a
     * new tag is placed.
     */
    public static final String ARG_INDEX = "index";

    public static final String ARG_TEXT = "text";

    public static final String ARG_X = "x";

    public static final String ARG_Y = "y";

    /**
     * Static, so the value read from the most recent launching Intent is shared by every instance
     * and is sent with each tracking event.
     */
    public static String bizScene = "";

    public EditText editText;

    /**
     * Both adapters are created eagerly; setRecommendMode swaps which one the suggestion list
     * shows.
     */
    public RecommendAdapter recommendAdapter = new RecommendAdapter();

    public AnchorAdapter anchorAdapter = new AnchorAdapter();

    /**
     * 是否处于推荐模式
     */
    public boolean recommendMode = false;

    /**
     * 是否选择了商品（是或否）
     */
    public boolean itemSelected = false;

    /**
     * 商品数据，如果itemSelected为true
     */
    public JSONObject itemData;

    /**
     * fillAndCompleteListener clicks this in code, so a tapped recommendation is submitted the
     * same way as a manual tap.
     */
    public View completeButton;

    public View cancelButton;

    public TextView recommendView;

    public TextView lengthHintView;

    public RelativeLayout rootView;

    public RelativeLayout topBar;

    /**
     * Index of the tag being edited, read from ARG_INDEX with -1 meaning a new tag; with no
     * arguments it keeps the int default 0, and the update path is taken.
     */
    public int tagIndex;

    /**
     * Read from the launching Intent's extras and passed to TagManager.updateTag when an existing
     * tag is replaced.
     */
    public String tagId;

    public FrameLayout loadingContainer;

    public RecyclerView suggestContainer;

    /**
     * Set true only through setShown; hideFragment and dismiss set it back to false.
     */
    public boolean shown = false;

    public TagManager tagManager;

    public String initialText = "";

    /**
     * Guards the one-time setup of adapter, layout manager and item decoration, so none of them is
     * added twice to the suggestion list.
     */
    public boolean initialized = false;

    public TagEditModel editModel = new TagEditModel();

    public TaopaiParams params;

    public void setTagManager(TagManager mTagManager) {
        tagManager = mTagManager;

    }


    public void setShown(boolean shown) {
        this.shown = shown;

    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Stores the mode even before the view is built, so onViewCreated can read it; the list is
     * rewired only once suggestContainer and a context exist. Recommendation mode hides the anchor
     * heading and shows text suggestions in a vertical list, and anchor mode shows the heading and
     * lays chips out with FlowLayoutManager.
     */
    public void setRecommendMode(boolean mode) {
        recommendMode = mode;
        Context context = getContext();

        if (suggestContainer == null || context == null) {
            return;
        }

        if (recommendMode && recommendAdapter != null) {
            recommendView.setVisibility(View.GONE);
            suggestContainer.setAdapter(recommendAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            suggestContainer.setLayoutManager(layoutManager);
        } else if (!recommendMode && anchorAdapter != null) {
            recommendView.setVisibility(View.VISIBLE);
            FlowLayoutManager layoutManager = new FlowLayoutManager();
            suggestContainer.setAdapter(anchorAdapter);
            suggestContainer.setLayoutManager(layoutManager);
        }

    }

    /**
     * Keeps only the first callback; later calls are ignored while onDone is set. loadInitialData
     * invokes it after every tag fetch, with the model on success or the error otherwise.
     */
    public void setDoneCallback(ThrowingBiConsumer<TagModel, Object> callback) {
        if (onDone == null) {
            this.onDone = callback;
        }
    }

    public ThrowingBiConsumer<TagModel, Object> onDone;

    /**
     * Does nothing if the view was never built, since loadingContainer is found in onCreateView.
     */
    private void showLoading() {
        if (loadingContainer != null) {
            showLoadingView();
            loadingContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the loading view once through TPViewProvider's factory and caches it in loadingView,
     * so repeated showLoading calls reuse one child instead of stacking copies.
     */
    public final void showLoadingView() {
        if (loadingView != null){
            //已经添加过就不需要再继续添加了
            return;
        }
        TPViewProvider tp = new TPViewProvider();
        TPViewProvider.ViewFactory factory = new TPViewProvider.ViewFactory(tp);

        Context context = getContext();
        if (context != null) {
            loadingView = factory.createView(context);
        }
        loadingContainer.addView(loadingView);
    }

    /**
     * Only toggles visibility; the cached loading view stays attached for the next showLoading.
     */
    public final void hideLoading() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    public View loadingView;


    /**
     * 终止该Fragment的生命流程
     */
    public void hideFragment() {
        // Removes this fragment with its own transaction; commitAllowingStateLoss lets this run
        // from a broadcast callback even after the activity state was saved. shown is cleared only
        // when an activity is attached.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
            setShown(false);
        }
    }

    /**
     * Closes through the activity's back handling rather than a transaction; shown is cleared even
     * with no activity.
     */
    public void dismiss() {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        setShown(false);
    }

    /**
     * Reads arguments, biz_scene and extras on every call, but inflates and wires the views only
     * on the first call, then applies the initial text or hint and attaches the text watcher.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset each time the view is made, so a selection from an earlier view does not block the
        // item-select launch in onViewCreated.
        itemSelected = false;
        // Needs an attached activity; the launching Intent's data URI supplies biz_scene and its
        // extras supply tagId.
        final Intent intent = getActivity().getIntent();
        Uri scheme = intent.getData();
        Bundle args = getArguments();

        if (args != null) {
            tagIndex = args.getInt(ARG_INDEX, -1);
            initialText = args.getString(ARG_TEXT);
            // Read under a key not among the ARG_ constants; it holds the TaopaiParams whose
            // productChooserUrl the legacy item-select path uses.
            params = (TaopaiParams) args.getSerializable("pissaro_taopai_param");
        }

        if (scheme != null) {
            bizScene = scheme.getQueryParameter("biz_scene");
            bizScene = Uri.decode(bizScene);
        }

        // Inflation and wiring happen once per fragment instance; if rootView survives a view
        // recreation, the existing tree is returned again.
        if (rootView == null) {
            rootView = (RelativeLayout)inflater.inflate(R.layout.taopai_taopai_tag_edit_main, container,false);
            rootView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

            loadingContainer = rootView.findViewById(R.id.loadingView);
            topBar = rootView.findViewById(R.id.rl_top_bar);
            tagId = intent.getStringExtra(LabelGroup.TAG_ID_KEY);
            recommendView = rootView.findViewById(R.id.tv_recommend);
            editText = rootView.findViewById(R.id.editText);
            lengthHintView = rootView.findViewById(R.id.tv_tag_len_hint);
            // Saving is off so the platform does not restore old text over the initialText set
            // below.
            editText.setSaveEnabled(false);
            completeButton = rootView.findViewById(R.id.btn_complete);
            cancelButton = rootView.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(this::onCancelClick);
            completeButton.setOnClickListener(this::onCompleteClick);


            suggestContainer = rootView.findViewById(R.id.suggest_container);

            topBar = rootView.findViewById(R.id.rl_top_bar);

            if (!initialized) {
                initialized = true;
                FlowLayoutManager layoutManager = new FlowLayoutManager();

                // Example: bizScene "unipublish_x" selects anchorAdapter and shows "0/10" for the
                // default maxTagLength of 10; any other value, including empty, selects
                // recommendAdapter. Both branches then get the same FlowLayoutManager.
                if (!TextUtils.isEmpty(bizScene) && bizScene.startsWith(UNIPUBLISH_PREFIX)) {
                    if (anchorAdapter == null) {
                        anchorAdapter = new AnchorAdapter();
                    }
                    // Static field on OnionLabel, so this limit affects every label drawn
                    // afterwards.
                    OnionLabel.maxTextLength = 10;

                    suggestContainer.setAdapter(anchorAdapter);

                    editModel.openTagLengthHint = true;
                    lengthHintView.setVisibility(View.VISIBLE);
                    String s0 = "0/" + String.valueOf(editModel.maxTagLength);
                    lengthHintView.setText(s0);
                } else {
                    if (recommendAdapter == null) {
                        recommendAdapter = new RecommendAdapter();
                    }
                    suggestContainer.setAdapter(recommendAdapter);
                }


                suggestContainer.setLayoutManager(layoutManager);
                // Spacing of 5 dp between suggestion items, converted to pixels for the current
                // screen density.
                suggestContainer.addItemDecoration(new SpaceItemDecoration(TPViewUtil.dpToPx(getContext(), 5)));
            }


            // Marks the view half of AnchorGate ready; anchors appear now if tagModel has already
            // arrived, or later when onTagsReady runs.
            anchorGate.onTextReady();
        }

        // Initial text wins over any hint. Otherwise the first anchor tip becomes the hint if
        // tagModel is already loaded, or else a fixed default hint. Setting empty text still fires
        // the watcher, which updates the count and returns on the empty input.
        if (!TextUtils.isEmpty(initialText)) {
            editText.setText(initialText);
        } else {
            if (tagModel != null && tagModel.anchorTipDOList != null && tagModel.anchorTipDOList.size() > 0
                    && !TextUtils.isEmpty(tagModel.anchorTipDOList.get(0).tip)) {
                editText.setHint(tagModel.anchorTipDOList.get(0).tip);
                editText.setText("");
            } else {
                editText.setHint("随便写点什么吧");
                editText.setText("");
            }

        }

        // Throttles recommendation requests: at most one request per 200 ms window, plus a delayed
        // retry for edits that come too soon.
        editText.addTextChangedListener(new TextWatcher() {
            public static final long DEBOUNCE_MS = 200L;
            public long lastRequestTime = 0L;
            public Runnable pendingRequest;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is refreshed on every change, including when the text becomes empty.
                if (lengthHintView != null) {
                    lengthHintView.setText(buildLengthHint());
                }

                if (TextUtils.isEmpty(s)) {
                    return;
                }

                String txt = s.toString();
                // Example: a request sent at 1000 ms and an edit at 1100 ms give a gap of 100, not
                // over 200, so a retry is posted. It runs near 1300 ms, sees about 300 ms elapsed
                // and sends the request with the text current at that moment.
                long requestTime = System.currentTimeMillis();
                // Drops any retry scheduled by an earlier edit, so only the newest text is used.
                editText.removeCallbacks(pendingRequest);
                pendingRequest = null;
                // 限制推荐请求的频率
                if (lastRequestTime == 0L || requestTime - lastRequestTime > DEBOUNCE_MS) {
                    lastRequestTime = requestTime;
                    // A non-null result switches to recommendation mode and replaces the list
                    // items; a failed request changes nothing.
                    DataService.newInstance(getContext()).getRecommendTags(txt).subscribe((InputRecommendTagModel model, Throwable throwable) -> {
                        if (model != null) {
                            setRecommendMode(true);
                            recommendAdapter.setItems(model.result);
                            recommendAdapter.notifyDataSetChanged();
                        }

                    });
                } else {
                    // Re-runs this same method on the text present when it fires, not the text
                    // captured now.
                    pendingRequest = () -> afterTextChanged(editText.getText());
                    editText.postDelayed(pendingRequest, DEBOUNCE_MS);
                }

            }
        });
        return rootView;
    }

    /**
     * Returns "len/max" and colours only the length part red once it exceeds the limit. Example:
     * 12 characters with max 10 give "12/10"; split is 2, so characters 0 and 1 turn red. Three
     * characters give "3/10" with no colour.
     */
    public final SpannableStringBuilder buildLengthHint() {
        if (editText == null || editModel == null || editModel.maxTagLength < 0) {
            return new SpannableStringBuilder("");
        }

        int len = editText.getText().length();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(String.valueOf(len));
        int split = ssb.length();
        ssb.append("/");
        ssb.append(String.valueOf(editModel.maxTagLength));

        if (len > editModel.maxTagLength) {
            // INCLUSIVE_EXCLUSIVE applies the colour from index 0 up to, but not including, the
            // slash.
            ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, split, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * Adjusts the top bar, resets selection state, sends the page exposure event, and may launch
     * an item picker.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // Static switch; the 5 dp top margin is applied only when the top bar sits in a
        // LinearLayout, and other layout params are left unchanged.
        if (adjustTopBarMargin) {
            ViewGroup.LayoutParams lp = topBar.getLayoutParams();
            if (lp != null && lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)lp;
                ll.setMargins(0, TPViewUtil.dpToPx(activity, 5), 0, 0);
            }
        }

        HashMap<String, String> trackParams = new HashMap<>();
        if (recommendAdapter != null) {
            // Clears old recommendations without notifying the adapter; the list redraws on the
            // next notify.
            recommendAdapter.clearItems();
        }

        itemData = null;
        trackParams.put("biz_scene", bizScene);
        // Sends a page exposure event with the current bizScene each time the view is created.
        AliMediaTrackUtils.trackPageExpose("Page_TaoAlbumEdit", "TagPage", trackParams);

        Context context = getContext();

        // Launches an item picker only when recommendation mode was already on before the view was
        // created and no item has been chosen yet.
        if (recommendMode && !itemSelected && context != null) {
            // Remote config chooses the item-select page, whose receiver only fills the text box,
            // or the legacy page, whose receiver creates the tag and closes at once.
            if (OrangeUtil.useItemSelectPage()) {
                registerItemSelectReceiver();
                ItemSelectModel model = new ItemSelectModel();
                // The tab set depends on the host package name. The two listed packages get three
                // tabs; any other host gets a shop tab with one empty category filter and a plugin
                // config request, plus a resource tab.
                if ("com.taobao.taobao".equals(context.getPackageName())
                        || "com.taobao.taopai.demo.taobao".equals(context.getPackageName())) {
                    model.title = "商品标签";
                    model.tabs = new ArrayList<>();
                    ItemSelectModel.ItemSelectTab starTab = new ItemSelectModel.ItemSelectTab();
                    starTab.name = "收藏";
                    starTab.key = "Star";
                    starTab.type = "1";
                    model.tabs.add(starTab);
                    ItemSelectModel.ItemSelectTab footTab = new ItemSelectModel.ItemSelectTab();
                    footTab.name = "足迹";
                    footTab.key = "Foot";
                    footTab.type = "1";
                    model.tabs.add(footTab);
                    ItemSelectModel.ItemSelectTab resourceTab = new ItemSelectModel.ItemSelectTab();
                    resourceTab.name = "商品库";
                    resourceTab.key = "Resource";
                    resourceTab.type = "1";
                    resourceTab.filters = new ArrayList<>();
                    model.tabs.add(resourceTab);
                } else {
                    model.title = "商品锚点";
                    model.tabs = new ArrayList<>();
                    ItemSelectModel.ItemSelectTab shopTab = new ItemSelectModel.ItemSelectTab();
                    shopTab.name = "全店宝贝";
                    shopTab.key = "Shop";
                    shopTab.type = "1";
                    shopTab.filters = new ArrayList<>();
                    ItemSelectModel.FilterTab filterTab = new ItemSelectModel.FilterTab();
                    filterTab.name = "全部类目";
                    filterTab.key = "category";
                    filterTab.value = "";
                    shopTab.filters.add(filterTab);
                    shopTab.businessModel = new ItemSelectModel.BusinessModel();
                    shopTab.businessModel.key = "mtop.taobao.wlpublish.plugin.config.get";
                    shopTab.businessModel.type = "1.0";
                    shopTab.businessModel.params = new HashMap<>();
                    shopTab.businessModel.params.put("pluginCode", "item");
                    model.tabs.add(shopTab);

                    ItemSelectModel.ItemSelectTab resourceTab = new ItemSelectModel.ItemSelectTab();
                    resourceTab.name = "商品库";
                    resourceTab.key = "Resource";
                    resourceTab.type = "1";
                    model.tabs.add(resourceTab);
                }

                // The whole model is serialized to JSON and sent in the page_input query
                // parameter, which Uri.Builder encodes.
                Uri uri = new Uri.Builder().scheme("http").authority("h5.m.taobao.com")
                        .path("/unipublish/item_select.html")
                        .appendQueryParameter("page_input", JSON.toJSONString(model))
                        .build();

                if (activity != null) {
                    // The receiver was registered before navigation, so a broadcast sent as soon
                    // as the page finishes is not missed.
                    TPAdapterInstance.navAdapter.startForResultByUrl(activity, uri.toString(), REQUEST_CODE);
                }
            } else {
                registerLegacyItemSelectReceiver();
                Bundle bundle = new Bundle();

                // Legacy navigation happens only when the params carry a non-empty
                // productChooserUrl, passed as the wxUrl extra; otherwise the receiver is
                // registered but nothing opens.
                if (params != null && params.productChooserUrl != null && !"".equals(params.productChooserUrl)) {
                    bundle.putString("wxUrl", params.productChooserUrl);
                    if (activity != null) {
                        TPAdapterInstance.navAdapter.startWithExtras(activity, "http://h5.m.taobao.com/unipublish/unigoodsweex.html", bundle, REQUEST_CODE);
                    }
                }
            }
        }
    }


    /**
     * Either ready call may come first; refreshAnchors acts only after both have been called.
     */
    public class AnchorGate {
        public boolean textReady;

        public boolean tagsReady;


        public void onTextReady() {
            textReady = true;
            refreshAnchors();
        }

        public void onTagsReady() {
            tagsReady = true;
            refreshAnchors();
        }

        /**
         * Shows the anchor heading only when tagModel has anchor texts. It then applies a single
         * tip as the hint unless initialText was given, and refreshes the chip list.
         */
        public void refreshAnchors() {
            if (textReady && tagsReady) {
                if (tagModel != null && tagModel.anchorTextDOList != null && tagModel.anchorTextDOList.size() > 0 && recommendView != null) {
                    recommendView.setVisibility(View.VISIBLE);
                } else {
                    recommendView.setVisibility(View.INVISIBLE);
                }

                if (tagModel != null) {
                    // Only a list of exactly one tip sets the hint here, while onCreateView takes
                    // the first tip of a list of any size.
                    if (tagModel.anchorTipDOList != null && tagModel.anchorTipDOList.size() == 1) {

                        String tip = tagModel.anchorTipDOList.get(0).tip;
                        if (!TextUtils.isEmpty(initialText)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(tip)) {
                            editText.setHint(tip);
                        }

                    }

                    if (tagModel.anchorTextDOList != null && tagModel.anchorTextDOList.size() > 0) {

                        notifyAdapterChanged();
                    }
                }
            }
        }
    }

    /**
     * Parses preselected goods first, then fetches tags unless bizScene is null or starts with the
     * unipublish prefix. If the first good's item id is non-empty it scopes the request; otherwise
     * an empty id is sent.
     */
    public void loadInitialData(TaopaiParams params) {
        goods = new ArrayList<>(8);
        if (params != null) {
            // Needs params.ugcExtraMap to be present; a missing or empty entry leaves goods empty,
            // not null.
            String pubParams = params.ugcExtraMap.get(ONION_SELECT_GOODS_KEY);
            if (!TextUtils.isEmpty(pubParams)) {
                JSONArray parrayGoods = JSON.parseArray(pubParams);
                if (parrayGoods != null && parrayGoods.size() > 0) {
                    for (int i = 0; i < parrayGoods.size(); i++) {
                        Object items = parrayGoods.get(i);
                        // Skips null array entries; every other entry is turned back into a string
                        // and parsed into OnionSelectGood.
                        if (items != null) {
                            OnionSelectGood onionSelectGood = JSON.parseObject(items.toString(), OnionSelectGood.class);
                            goods.add(onionSelectGood);
                        }
                    }
                }
            }
        }

        if (bizScene == null || bizScene.startsWith(UNIPUBLISH_PREFIX)) {
            return;
        }

        String itemId = "";
        if (goods.size() > 0 && !TextUtils.isEmpty(goods.get(0).getItemId())) {
            itemId = goods.get(0).getItemId();
        }

        // Set before the request; the callback clears it only when no model comes back.
        loading = true;
        DataService.newInstance(getContext()).getTags(tagType, itemId).subscribe((TagModel tagModel, Throwable error) -> {
            if (tagModel != null) {
                this.tagModel = tagModel;
                // Completes the data half of AnchorGate; onCreateView sets the view half.
                anchorGate.onTagsReady();
            } else {
                loading = false;
            }

            // Called for both outcomes, so the callback must handle a null model together with a
            // non-null error.
            if (onDone != null) {
                onDone.accept(tagModel, error);
            }
        });

    }

    public boolean loading;

    /**
     * Last fetched model; the anchor adapter, AnchorGate and the hint logic in onCreateView all
     * read it.
     */
    public TagModel tagModel;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any receiver still registered, so a late broadcast cannot reach the destroyed
        // view.
        unregisterItemSelectReceiver();

    }

    /**
     * Does nothing without a context, so it must run while the fragment is still attached.
     */
    public final void unregisterItemSelectReceiver() {
        Context context = getContext();

        if (context == null) {
            return;
        }

        if (itemSelectReceiver != null) {
            BroadcastRegistry.getInstance(context).unregisterReceiver(itemSelectReceiver);
            itemSelectReceiver = null;
        }
    }

    /**
     * Results are handled by the broadcast receivers rather than here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Registers a receiver for the item-select page that puts the chosen item's title into the
     * text box and keeps the item in itemData for the tag built later.
     */
    public final void registerItemSelectReceiver() {
        Context appContext = getContext();
        if (appContext == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ITEM_SELECT_ACTION);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MediaModuleTracker.INSTANCE.exposeReceiveItemSelect();
                // One-shot: the receiver removes itself on the first broadcast, before any
                // parsing.
                BroadcastRegistry.getInstance(appContext).unregisterReceiver(this);
                // Set before parsing, so even an empty or failed result counts as a selection for
                // the check in onViewCreated.
                itemSelected = true;
                String jsonString = intent.getStringExtra(ITEM_SELECT_DATA_KEY);
                // An empty extra keeps the previous itemData, which onViewCreated resets to null.
                if (!TextUtils.isEmpty(jsonString)) {
                    itemData = JSON.parseObject(jsonString);
                }

                if (itemData != null) {
                    // A result field other than "success" closes the fragment; a payload without
                    // the field is treated as success.
                    if (itemData.containsKey("result")) {
                        if (!"success".equals(itemData.getString("result"))) {
                            hideFragment();
                            return;
                        }
                    }
                    // Only the title is applied now; onCompleteClick later copies coverUrl and
                    // itemId from itemData into the Tag.
                    final String tagName = itemData.getString("title");
                    if (editText != null && tagName != null) {
                        editText.setText(tagName);
                    }
                }
            }

        };

        // Replaces any earlier receiver so only one is live. Registration errors are reported, not
        // thrown, and the field is set even if registration failed.
        try {
            if (itemSelectReceiver != null) {
                BroadcastRegistry.getInstance(appContext).unregisterReceiver(itemSelectReceiver);
                itemSelectReceiver = null;
            }
            BroadcastRegistry.getInstance(appContext).registerReceiver(receiver, intentFilter);
        } catch (Throwable e) {
            Trackers.reportStack(0, e);
        }

        itemSelectReceiver = receiver;
    }

    public BroadcastReceiver itemSelectReceiver = null;

    /**
     * Same registration and result checks as registerItemSelectReceiver, but this receiver builds
     * the Tag from the selected item and adds or updates it itself, without the getKfc check.
     */
    public final void registerLegacyItemSelectReceiver() {
        Context appContext = getContext();
        if (appContext == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ITEM_SELECT_ACTION);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MediaModuleTracker.INSTANCE.exposeReceiveItemSelect();
                BroadcastRegistry.getInstance(appContext).unregisterReceiver(this);
                itemSelected = true;
                String jsonString = intent.getStringExtra(ITEM_SELECT_DATA_KEY);
                if (!TextUtils.isEmpty(jsonString)) {
                    itemData = JSON.parseObject(jsonString);
                }

                if (itemData != null) {
                    if (itemData.containsKey("result")) {
                        if (!"success".equals(itemData.getString("result"))) {
                            hideFragment();
                            return;
                        }
                    }
                    final String tagName = itemData.getString("title");
                    // A payload without a title skips the tag but still hides the keyboard and the
                    // fragment below.
                    if (tagName != null) {
                        Tag tag = new Tag();
                        tag.setTagName(tagName);

                        if (itemData != null) {
                            tag.setCoverUrl(itemData.getString("coverUrl"));
                            tag.setItemId(itemData.getString("itemId"));
                        }

                        if (tagManager != null) {
                            // Same placement rules as onCompleteClick: any index other than -1
                            // updates the tag identified by tagId.
                            if (-1 != tagIndex) {
                                Log.d("Edit", "updateTag: " + tagIndex + " " + tag.getTagName());
                                tag.setIndex(tagIndex);
                                tagManager.updateTag(tagId, tag);
                            } else {
                                tag.setDirection("right");
                                final Bundle bundle = getArguments();
                                if (bundle != null) {
                                    // Coordinates are stored as ints in the arguments and widened
                                    // to float; a missing key reads as 0.
                                    float x = bundle.getInt("x");
                                    float y = bundle.getInt("y");
                                    tag.setRealX(x);
                                    tag.setRealY(y);
                                } else {
                                    // Without arguments the tag is placed at the relative centre.
                                    tag.setPosX(0.5f);
                                    tag.setPosY(0.5f);
                                }
                                Log.d("Edit", "updateTag: " + tagIndex + " " + tag.getTagName());
                                tagManager.addTag(null, tag);
                            }

                        } else {
                            // Without a TagManager the receiver returns and the fragment stays
                            // open.
                            return;
                        }


                    }


                    // Removes the fragment by transaction here, whereas onCompleteClick closes
                    // through dismiss.
                    hideKeyboard();
                    hideFragment();
                }

            }
        };

        try {
            if (itemSelectReceiver != null) {
                BroadcastRegistry.getInstance(appContext).unregisterReceiver(itemSelectReceiver);
                itemSelectReceiver = null;
            }
            BroadcastRegistry.getInstance(appContext).registerReceiver(receiver, intentFilter);
        } catch (Throwable e) {
            Trackers.reportStack(0, e);
        }
        itemSelectReceiver = receiver;
    }

    /**
     * Uses rootView's window token, so the view must already exist.
     */
    public final void hideKeyboard() {
        Context context = getContext();
        if (context == null || rootView == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * Empty text closes without saving. Otherwise the text goes through getKfc, and only a valid
     * result builds the tag; the page closes only when a TagManager is set. An invalid result
     * shows the server tip or a default message and keeps the page open.
     */
    public void onCompleteClick(View v) {

        final String tagName = String.valueOf(editText.getText());
        if (TextUtils.isEmpty(tagName)) {
            dismiss();
            return;
        }

        DataService service = DataService.newInstance(v.getContext());
        ArrayList<String> items = new ArrayList<>();
        items.add(tagName);

        // Loading shows before the request and is hidden in both the success and the error
        // callback.
        showLoading();
        service.getKfc("comment", items).subscribe((KfcModel model) -> {
            hideLoading();
            if (model.valid) {

                final Tag tag = new Tag();
                tag.setTagName(tagName);

                // Carries over the item picked through the item-select page, if there is one.
                if (itemData != null) {
                    tag.setCoverUrl(itemData.getString("coverUrl"));
                    tag.setItemId(itemData.getString("itemId"));
                }

                if (tagManager != null) {
                    // -1 means a new tag; any other index replaces the existing tag identified by
                    // tagId.
                    if (-1 != tagIndex) {
                        Log.d("Edit", "updateTag: " + tagIndex + " " + tag.getTagName());
                        tag.setIndex(tagIndex);
                        tagManager.updateTag(tagId, tag);
                    } else {
                        tag.setDirection("right");
                        final Bundle bundle = getArguments();
                        if (bundle != null) {
                            float x = bundle.getInt("x");
                            float y = bundle.getInt("y");
                            tag.setRealX(x);
                            tag.setRealY(y);
                        } else {
                            tag.setPosX(0.5f);
                            tag.setPosY(0.5f);
                        }
                        Log.d("Edit", "updateTag: " + tagIndex + " " + tag.getTagName());
                        tagManager.addTag(null, tag);
                    }

                    hideKeyboard();
                    dismiss();
                }
            } else {
                Context context = getContext();
                String msg = model.resultTip;
                if (TextUtils.isEmpty(msg)) {
                    msg = "标签中含有不合法的信息!";
                }
                if (context != null) {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }

            }
        }, (Throwable t) -> {
            Context context = getContext();
            if (context != null) {
                Toast.makeText(context, "网络有问题，请稍后再试~", Toast.LENGTH_LONG).show();
            }
            hideLoading();
        });

        // Tracked right after the request starts, so every tap with text is counted whatever the
        // check returns.
        HashMap<String, String> params = new HashMap<>();
        params.put("biz_scene", bizScene);
        AliMediaTrackUtils.trackClick("Page_TaoAlbumEdit", "TagDone", params);
    }

    public final void onCancelClick(View v) {
        dismiss();
    }

    public ArrayList<OnionSelectGood> goods;

    /**
     * Uses fixed slide-from-bottom animations for entering and leaving, ignoring transit and
     * nextAnim.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.taopai_pissarro_fragment_in_bottom);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.taopai_pissarro_fragment_out_bottom);
        }
    }


    /**
     * Chip list of anchor texts from tagModel; tapping a chip copies its text into the editor
     * without submitting it.
     */
    public class AnchorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            TextView t = new TextView(getContext());
            t.setLines(1);
            t.setGravity(Gravity.CENTER);
            // 10 dp horizontal padding and half that vertically, for example 30 px and 15 px on a
            // 3x density screen.
            int tPaddingLR = TPViewUtil.dpToPx(getContext(), 10);
            int tPaddingTB = tPaddingLR / 2;
            t.setPadding(tPaddingLR, tPaddingTB, tPaddingLR, tPaddingTB);
            t.setTextColor(Color.BLACK);
            t.setBackgroundResource(R.drawable.taopai_onion_tag_edit_bg);

            TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

            // Each chip is sized to its text for the
            // flow layout.
            t.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new RecyclerView.ViewHolder(t) {};
        }

        /**
         * Binds position i to the anchor text at i; entries with empty text get no text or
         * listener.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            TextView t = (TextView)viewHolder.itemView;
            if (t != null && tagModel != null) {
                if (tagModel.anchorTextDOList != null && tagModel.anchorTextDOList.size() > i) {
                    String text = tagModel.anchorTextDOList.get(i).text;
                    if (!TextUtils.isEmpty(text)) {
                        t.setText(text);
                        t.setOnClickListener(tagBestListener);
                    }
                }

            }
        }

        /**
         * Counts straight from tagModel, so notifyAdapterChanged must run after tagModel changes.
         */
        @Override
        public int getItemCount() {
            if (tagModel != null && tagModel.anchorTextDOList != null) {
                return tagModel.anchorTextDOList.size();
            }
            return 0;
        }

    }

    /**
     * Vertical list of recommended strings from getRecommendTags; tapping one fills the editor and
     * submits.
     */
    public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<String> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Context context = getContext();
            RelativeLayout root = null;
            if (context != null) {
                // Inflated with no parent, so the row's root layout params from the XML are not
                // applied.
                root = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.unipublish_input_recommend_item, null);
            }
            RelativeLayout inner = root;
            if (inner != null) {
                return new RecyclerView.ViewHolder(inner) {};
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (items == null || i > items.size()) {
                return;
            }

            String tag = items.get(i);
            TextView t = ((RelativeLayout)viewHolder.itemView).findViewById(R.id.tv_title);
            t.setOnClickListener(fillAndCompleteListener);
            t.setText(tag);

        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        /**
         * Drops the list reference only; callers must notify the adapter for the screen to clear.
         */
        public void clearItems() {
            this.items = null;
        }

        /**
         * Keeps the given list by reference; afterTextChanged notifies right after setting it.
         */
        public void setItems(ArrayList<String> items) {
            this.items = items;
        }
    }

    /**
     * Used by recommendation rows: copies the row text, then triggers completion, which runs the
     * getKfc check.
     */
    public View.OnClickListener fillAndCompleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null || !(v instanceof TextView)) {
                return;
            }
            String content = String.valueOf(((TextView)v).getText());
            if (editText != null) {
                editText.setText(content);
            }
            if (completeButton != null) {
                completeButton.performClick();
            }
        }
    };

    /**
     * Used by anchor chips: fills the editor and sends a TagBest click event, leaving submission
     * to the user.
     */
    public View.OnClickListener tagBestListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null || !(v instanceof TextView)) {
                return;
            }
            String content = String.valueOf(((TextView)v).getText());
            if (editText != null) {
                editText.setText(content);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("biz_scene", bizScene);
            AliMediaTrackUtils.trackClick("Page_TaoAlbumEdit", "TagBest", params);
        }
    };


    /**
     * Called from AnchorGate once anchor texts are present, so the chips redraw from the new
     * tagModel.
     */
    public final void notifyAdapterChanged() {
        if (anchorAdapter != null) {
            anchorAdapter.notifyDataSetChanged();
        }
    }
}
