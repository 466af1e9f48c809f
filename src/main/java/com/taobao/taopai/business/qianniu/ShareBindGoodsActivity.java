/*
 * Shows the signed-in seller's goods as a paged, pull-to-refresh list and lets the user pick up to
 * a maximum number of them, returning the picks under the "selected_items" extra. The first page
 * goes through the activity's own onSuccess and replaces the list. Each further page gets its own
 * GoodsPageCallback, kept in pendingRequests, and is appended. A reload clears pendingRequests, so
 * page responses that arrive after it are dropped. On every page, goods whose itemId matches a
 * selection passed in under the same "selected_items" extra are marked selected again.
 */
package com.taobao.taopai.business.qianniu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.qianniu.request.FetchGoodsListBusiness;
import com.taobao.taopai.business.qianniu.request.FetchGoodsListParams;
import com.taobao.taopai.business.qianniu.request.FetchGoodsResultModel;
import com.taobao.taopai.business.qianniu.view.IRecyclerView;
import com.taobao.taopai.business.qianniu.view.LoadMoreFooterView;
import com.taobao.taopai.business.request.base.MtopRequestListener;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.common.TPAdapterInstance;
import com.taobao.taopai.logging.Log;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import android.annotation.Nullable;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;

/**
 * 绑定商品列表
 */

public class ShareBindGoodsActivity extends ShareBaseActivity implements MtopRequestListener<FetchGoodsResultModel>, OnRefreshListener, OnLoadMoreListener, GoodsSelectAdapter.SelectionListener {

    public static final String TAG = "BindGoods";
    public ProgressBar progressBar;
    public IRecyclerView recyclerView;

    /**
     * Holds the models of the first page only; later pages go straight into the adapter through
     * addItems.
     */
    public List<GoodsListItemModel> goodsItems = new ArrayList<>();
    public GoodsSelectAdapter goodsAdapter;

    public View errorLayout;
    public ImageView errorImage;
    public TextView errorText;
    public TextView errorResendView;

    public Button confirmButton;
    public TextView selectCountText;
    public TextView maxCountText;
    /**
     * Defaults to 6 and is replaced in initViews by the "tag_max_count" intent extra before the
     * adapter is set up, then handed to the adapter through setMaxSelectable.
     */
    public int maxCount = 6;

    public LinearLayoutManager layoutManager;
    public LoadMoreFooterView footerView;

    /**
     * Next-page callbacks still awaiting a response. A callback whose response arrives after
     * loadFirstPage cleared this list finds itself absent and discards its page.
     */
    public List<GoodsPageCallback> pendingRequests = new ArrayList<>();
    /**
     * Number of the last page shown. loadNextPage asks for pageNumber + 1, and the count rises
     * only when that response is accepted: after the first page it is 1, load more asks for 2, and
     * success makes it 2.
     */
    public int pageNumber = 1;

    /**
     * Mirror of the adapter's selection, refilled in onSelectionChanged; only the confirm tracking
     * reads it.
     */
    public ArrayList<GoodsListItemModel> selectedItems = new ArrayList<>(8);
    /**
     * Static switch: when true, loadFirstPage feeds the parsed local JSON to onSuccess, with no
     * network call and without resetting the paging state.
     */
    public static boolean useMockData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews builds the whole screen and also starts the first load, so nothing else is
        // needed here.
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置页面
        UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
        // Page name and properties are set again on every resume so the tracker attributes events
        // to this page.
        tracker.updatePageName(this, "Page_itemlist");
        tracker.updatePageProperties(this, new TPUTUtil.CommonMap<>());
    }

    public void initViews() {
        setContentView(R.layout.taopai_share_bindgoods);
        setupToolbar(R.id.toolbar_taopai_gooods_decoration, R.id.toolbar_taopai_gooods_decoration_title, getResources().getString(R.string.tp_share_bind_goods));

        progressBar = (ProgressBar) findViewById(R.id.pb_taopai_goods_decoration_gooods_list);

        selectCountText = (TextView) findViewById(R.id.tv_select_count);
        maxCountText = (TextView) findViewById(R.id.tv_max_count_info);
        maxCount = getIntent().getIntExtra("tag_max_count", 6);
        // The limit is shown as plain digits; onSelectionChanged writes the matching "n/" prefix
        // into selectCountText.
        maxCountText.setText(maxCount + "");

        confirmButton = (Button) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking uses the selectedItems field, which onSelectionChanged keeps as a
                // copy of the adapter's selection. The result extra is read from the adapter
                // itself.
                TPUTUtil.QNBindGoods.trackItemSure(selectedItems);

                Intent intent = new Intent();
                // Callers read this extra with getSelectedItemsFromIntent, which uses the same
                // key.
                intent.putExtra("selected_items", goodsAdapter.getSelectedItems());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        errorLayout = findViewById(R.id.ll_taopai_goods_list_request_error);
        errorImage = (ImageView) findViewById(R.id.img_taopai_goods_list_request_error);
        errorText = (TextView) findViewById(R.id.tv_taopai_goods_list_request_error);
        errorResendView = (TextView) findViewById(R.id.tv_taopai_goods_list_resend_request);
        errorResendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error state and restarts from page 1, which also drops any
                // next-page request still in flight.
                errorLayout.setVisibility(View.GONE);
                loadFirstPage();
            }
        });

        recyclerView = (IRecyclerView) findViewById(R.id.rv_taopai_goods_decoration_goods_goods_list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The footer's status is what onLoadMore checks before asking for another page.
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        goodsAdapter = new GoodsSelectAdapter(this, true);
        // Setting the listener here routes every selection change to onSelectionChanged, which
        // updates the count text and the confirm button.
        goodsAdapter.selectionListener = this;
        recyclerView.setIAdapter(goodsAdapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        loadFirstPage();
    }

    /**
     * Restarts paging: footer hidden, page 1, pending callbacks forgotten, then a request for 20
     * items whose response returns to this activity's onSuccess or onError.
     */
    private void loadFirstPage() {
        if (useMockData) {
            onSuccess(getMockGoodsResult());

            return;
        }

        // Resetting the footer lets onLoadMore pass its gate again after a reload that followed an
        // error or the last page.
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        this.pageNumber = 1;
        pendingRequests.clear();

        // If the user id is missing or not numeric, parseLong throws; the error is logged and -1
        // is sent as the id.
        long cid = -1;
        try {
            cid = Long.parseLong(TPAdapterInstance.sessionAdapter.getUserId());
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        FetchGoodsListParams request = new FetchGoodsListParams(pageNumber, 20, cid);
        new FetchGoodsListBusiness().execute(request, this);

        // The progress bar is hidden again by onSuccess or onError.
        setLoadingVisible(true);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // Loads more only when isGoneOrError reports true and the list is not empty. This method
        // sets LOADING, and the page callback later sets GONE, THE_END or ERROR, so the status
        // decides when the next scroll may fetch again.
        if (!footerView.isGoneOrError()
                || goodsAdapter.getItemCount() <= 0) {
            return;
        }

        footerView.setStatus(LoadMoreFooterView.Status.LOADING);
        loadNextPage();
    }

    public final void setLoadingVisible(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Full-screen error state with a retry link; it is used for first-page failures and for a null
     * first-page result, while next-page failures only change the footer.
     */
    @Override
    public void onError(MtopResponse mtopResponse) {
        recyclerView.setRefreshing(false);

        errorImage.setImageResource(R.drawable.taopai_image_goods_list_request_error);
        errorText.setText("任务列表加载失败");

        errorLayout.setVisibility(View.VISIBLE);
        errorResendView.setVisibility(View.VISIBLE);
        setLoadingVisible(false);
    }

    @Override
    public void onSuccess(FetchGoodsResultModel modelList) {
        // A null result counts as a failure and goes through onError with a null response.
        if (modelList == null) {
            onError(null);
            return;
        } else if (modelList.data == null || modelList.data.isEmpty()) {
            errorImage.setImageResource(R.drawable.taopai_image_goods_list_no_items);
            errorText.setText("店铺当前没有可选商品");
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setRefreshing(false);
            setLoadingVisible(false);
            return;
        }

        errorLayout.setVisibility(View.GONE);
        goodsItems.clear();
        // Both lists are cleared first, so a refresh replaces the rows instead of adding to them.
        goodsAdapter.clear();

        for (FetchGoodsResultModel.GoodsItemDTO dto : modelList.data) {
            goodsItems.add(new GoodsListItemModel(dto));
        }
        // Marks models that were selected when the screen opened, so returning to this screen
        // keeps earlier picks.
        ArrayList<GoodsListItemModel> selectedItems = markPassedSelection(goodsItems);

        goodsAdapter.setSelectedItems(selectedItems);
        // Selection and limit are given to the adapter before the items, then one notify redraws
        // the whole list.
        goodsAdapter.setMaxSelectable(maxCount);

        goodsAdapter.setItems(goodsItems);
        goodsAdapter.notifyDataSetChanged();

        recyclerView.setRefreshing(false);
        setLoadingVisible(false);
    }

    /**
     * Sends request failures to the same error state as onError.
     */
    public void onRequestFailed(MtopResponse response) {
        onError(response);
    }

    @Override
    public void onSelectionChanged(GoodsListItemModel item, ArrayList<GoodsListItemModel> allItems) {

        List<GoodsListItemModel> tmp = goodsAdapter.getSelectedItems();
        if (tmp != null) {
            // The count is written with a trailing slash, so 3 selected items shows "3/" in front
            // of the limit text.
            selectCountText.setText(goodsAdapter.getSelectedItems().size() + "/");
        }
        selectedItems.clear();
        // Copies the adapter's list into the tracking field instead of keeping a reference to it.
        selectedItems.addAll(allItems);

        if (tmp.size() > 0) {
            // Confirm is enabled only while at least one item is selected.
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    public final void loadNextPage() {
        // The callback is registered before the request starts so its response can check whether
        // it is still current.
        GoodsPageCallback callback = new GoodsPageCallback();
        pendingRequests.add(callback);

        long cid;
        try {
            cid = Long.parseLong(TPAdapterInstance.sessionAdapter.getUserId());
        } catch (Exception e) {
            // Same fallback as loadFirstPage: an unreadable user id becomes -1, here without
            // logging.
            cid = -1;
        }
        // Asks for the page after the last accepted one, 20 items per page, the same size as the
        // first page.
        FetchGoodsListParams request = new FetchGoodsListParams(pageNumber + 1, 20, cid);
        new FetchGoodsListBusiness().execute(request, callback);
    }

    /**
     * 内部类统一监听
     */
    public class GoodsPageCallback implements MtopRequestListener<FetchGoodsResultModel> {

        /**
         * Handles one next-page response; each instance answers only for the request that
         * loadNextPage created it for.
         */
        @Override
        public void onSuccess(FetchGoodsResultModel modelList) {
            // A null result or missing data is treated as a failure, which drops the callback and
            // puts the footer into its error state.
            if (modelList == null || modelList.data == null) {
                onError(null);
                return;
            }

            // remove returns false once loadFirstPage has cleared the list, which means the user
            // reloaded after this request started, so the stale page is ignored and pageNumber
            // stays unchanged.
            if (!pendingRequests.remove(this)) {
                return;
            }
            pageNumber++;

            ArrayList<GoodsListItemModel> pageItems = new ArrayList<>();
            for (FetchGoodsResultModel.GoodsItemDTO dto : modelList.data) {
                pageItems.add(new GoodsListItemModel(dto));
            }
            // Earlier picks that show up on this page are marked here as well.
            ArrayList<GoodsListItemModel> pageSelected = markPassedSelection(pageItems);

            if (!pageSelected.isEmpty()) {
                // The adapter's selection is copied and extended rather than changed in place,
                // then set back; nothing is merged when this page holds no earlier picks.
                ArrayList<GoodsListItemModel> selection = new ArrayList<>(goodsAdapter.getSelectedItems());
                selection.addAll(pageSelected);
                goodsAdapter.setSelectedItems(selection);
            }

            // Appends to the rows already shown; unlike the first page, goodsItems is not touched.
            goodsAdapter.addItems(pageItems);

            // The last page leaves the footer at THE_END; otherwise GONE lets the next scroll load
            // more.
            if (!modelList.hasNext) {
                footerView.setStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                footerView.setStatus(LoadMoreFooterView.Status.GONE);
            }
        }

        public void onRequestFailed(MtopResponse errMsg) {
            // Request failures share the handling of onError.
            onError(errMsg);
        }

        @Override
        public void onError(MtopResponse errMsg) {
            // Drops the callback so a late response is ignored, and the ERROR footer lets
            // onLoadMore try the same page again, because pageNumber was not raised.
            pendingRequests.remove(this);

            footerView.setStatus(LoadMoreFooterView.Status.ERROR);
        }

    }

    /**
     * Marks the models whose itemId matches an entry passed in under "selected_items" and returns
     * them. Matching is by itemId through TextUtils.equals. A model is added once for each
     * matching entry, so repeated ids in the passed list add it more than once.
     */
    private ArrayList<GoodsListItemModel> markPassedSelection(List<GoodsListItemModel> models) {
        ArrayList<GoodsListItemModel> selected = new ArrayList<>();
        List<GoodsListItemModel> selectedItemsBack = null;
        // The selection passed in under "selected_items", the same key used for the result, is
        // optional; without extras nothing is marked and an empty list is returned.
        if (getIntent() != null && getIntent().getExtras() != null) {
            selectedItemsBack = (ArrayList<GoodsListItemModel>) getIntent().getExtras().get("selected_items");
        }
        if (selectedItemsBack == null) {
            return selected;
        }
        // Every model is compared with every passed entry, so the work grows with page size times
        // passed count.
        for (GoodsListItemModel model : models) {
            for (GoodsListItemModel clickItem : selectedItemsBack) {
                if (TextUtils.equals(model.itemId, clickItem.itemId)) {
                    selected.add(model);
                    model.selected = true;
                }
            }
        }
        return selected;
    }

    /**
     * Static reader for the result of this screen; the intent must carry extras, because
     * getExtras() is dereferenced without a check.
     */
    public static ArrayList<GoodsListItemModel> getSelectedItemsFromIntent(Intent intent) {
        ArrayList<GoodsListItemModel> selectedItems = (ArrayList<GoodsListItemModel>) intent.getExtras().get("selected_items");
        return selectedItems;
    }

    /**
     * Builds one fixed page of goods from an inline JSON text holding a data array and the
     * hasNext, pageIndex, pageSize and totalNum fields; it is read only when useMockData is set.
     */
    public final FetchGoodsResultModel getMockGoodsResult() {
        String json =
                "{\n" +
                "\t\t\"data\": [{\n" +
                "\t\t\t\"category\": \"衬衫\",\n" +
                "\t\t\t\"categoryId\": \"162104\",\n" +
                "\t\t\t\"itemId\": \"549300410008\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i2/2432558160/TB25nC0sVXXXXalXXXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍我是女装\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"打底裤\",\n" +
                "\t\t\t\"categoryId\": \"50007068\",\n" +
                "\t\t\t\"itemId\": \"549280869005\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i3/2432558160/TB2jjZupVXXXXXIXFXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍我是女装测试宝贝请不要拍我是女装\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"大码女装\",\n" +
                "\t\t\t\"categoryId\": \"1629\",\n" +
                "\t\t\t\"itemId\": \"549300410007\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i2/2432558160/TB28ZmitXXXXXaNXpXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍我是女装\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"连衣裙\",\n" +
                "\t\t\t\"categoryId\": \"50010850\",\n" +
                "\t\t\t\"itemId\": \"549280869004\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i3/2432558160/TB2_v._eXXXXXaUXXXXXXXXXXXX-2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍我是女装\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"骑行服\",\n" +
                "\t\t\t\"categoryId\": \"50010616\",\n" +
                "\t\t\t\"itemId\": \"548421067013\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i2/2432558160/TB2u6U2iB0kpuFjSsziXXa.oVXa_!!2432558160.png\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍，测试，请不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"凉鞋\",\n" +
                "\t\t\t\"categoryId\": \"50011745\",\n" +
                "\t\t\t\"itemId\": \"541758385099\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i2/2432558160/TB2f5shcM1J.eBjy0FaXXaXeVXa_!!2432558160.png\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍测试宝贝请不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"凉鞋\",\n" +
                "\t\t\t\"categoryId\": \"50011745\",\n" +
                "\t\t\t\"itemId\": \"541745000095\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i4/2432558160/TB2uJaEbCiJ.eBjSspfXXbBKFXa_!!2432558160.gif\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"凉鞋\",\n" +
                "\t\t\t\"categoryId\": \"50012346\",\n" +
                "\t\t\t\"itemId\": \"535589993744\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i1/2432558160/TB2OY4.rVXXXXXtXpXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"&rdquo;测试&rdquo;, &rdquo;请不要拍&rdquo;-童鞋\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"半身裙\",\n" +
                "\t\t\t\"categoryId\": \"1623\",\n" +
                "\t\t\t\"itemId\": \"535464039782\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i1/2432558160/TB2b2igrVXXXXc4XXXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"改个标题&rdquo;测试&rdquo;, &rdquo;请不要拍&rdquo;-童鞋\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"半身裙\",\n" +
                "\t\t\t\"categoryId\": \"1623\",\n" +
                "\t\t\t\"itemId\": \"535541045956\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i3/2432558160/TB2mVdyrVXXXXaeXFXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍 - tester\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"风衣\",\n" +
                "\t\t\t\"categoryId\": \"50008901\",\n" +
                "\t\t\t\"itemId\": \"531432318271\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i4/2432558160/TB2Etl0oFXXXXbhXpXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"风衣\",\n" +
                "\t\t\t\"categoryId\": \"50008901\",\n" +
                "\t\t\t\"itemId\": \"528273246748\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i2/2432558160/TB2t6eOfctnpuFjSZFvXXbcTpXa_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍长ssssssssssssssssssssssssssssssssssssssssss\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"拖鞋\",\n" +
                "\t\t\t\"categoryId\": \"50012033\",\n" +
                "\t\t\t\"itemId\": \"527434754718\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i2/2432558160/TB22Vp6kVXXXXXTXXXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"灭鼠/杀虫剂\",\n" +
                "\t\t\t\"categoryId\": \"50017083\",\n" +
                "\t\t\t\"itemId\": \"521174811024\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i3/TB1RHczIVXXXXagXXXXXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"其它\",\n" +
                "\t\t\t\"categoryId\": \"50011150\",\n" +
                "\t\t\t\"itemId\": \"44751424916\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i3/T15g61FbVdXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"其它\",\n" +
                "\t\t\t\"categoryId\": \"50011150\",\n" +
                "\t\t\t\"itemId\": \"44667227643\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i3/T1.FibFKFaXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"其它\",\n" +
                "\t\t\t\"categoryId\": \"50011150\",\n" +
                "\t\t\t\"itemId\": \"44751424841\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i4/TB1NjcUHpXXXXXbXFXXXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"其它\",\n" +
                "\t\t\t\"categoryId\": \"50011150\",\n" +
                "\t\t\t\"itemId\": \"44732100365\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i1/TB1woMOHpXXXXbLXFXXXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"赠品\",\n" +
                "\t\t\t\"categoryId\": \"50023728\",\n" +
                "\t\t\t\"itemId\": \"44667654560\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i3/T1bWVeFDpeXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"照明电筒\",\n" +
                "\t\t\t\"categoryId\": \"50009210\",\n" +
                "\t\t\t\"itemId\": \"43836368726\",\n" +
                "\t\t\t\"picUrl\": \"https://img.alicdn.com/tps/i1/TB1IU_KFVXXXXb3XpXXXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍\"\n" +
                "\t\t}],\n" +
                "\t\t\"hasNext\": \"false\",\n" +
                "\t\t\"pageIndex\": \"1\",\n" +
                "\t\t\"pageSize\": \"20\",\n" +
                "\t\t\"totalNum\": \"20\"\n" +
                "\t}";

        // fastjson maps the text onto FetchGoodsResultModel, the same type the network request
        // delivers, so onSuccess handles both the same way.
        FetchGoodsResultModel result = JSON.parseObject(json, FetchGoodsResultModel.class);
        return result;
    }
}
