/*
 * Shows a floating Weex dialog for choosing goods and reports the outcome to an
 * ActivityLaunchListener. show3 builds the page URL from the configured base plus the current
 * fields, attaches dismissCallback and registers with OnionWeexModule before showing. Events from
 * the page then either close the dialog or replace selectedGoods. On dismiss, both registrations
 * are undone, the external listener is told, and the container gets either a finish action or a
 * goods update followed by the view restore and container removal actions. All setters must be
 * called before show3, because the URL is built only at that point.
 */
package com.taobao.taopai.business.unipublish.goodselect;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.unipublish.OnionWeexModule;
import com.taobao.taopai.business.unipublish.util.OnionUtil;
import com.taobao.taopai.business.unipublish.widget.FloatWeexFragment;
import com.taobao.taopai.business.util.OrangeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityLaunchListener;

/**
 * 选款dialog
 */
@Deprecated
public class GoodsSelectComponent implements OnionWeexModule.OnionEventListener {

    public static final String KEY_ITEM_MAX = "itemMax";
    public static final String KEY_SELECTED_ITEM_IDS = "selectedItemIds";
    public static final String KEY_CAN_SKIP = "canskip";
    public static final String KEY_SELLER_ID = "sellerId";
    public static final String KEY_GUIDE_VISIBLE = "guidevisible";
    public static final String KEY_ITEM_IDS = "itemIds";
    public static final String KEY_MAIN_ITEM_ID = "itemId";

    public static final String KEY_ITEM_ID = "itemId";
    public static final String KEY_TITLE = "title";
    public static final String KEY_PIC_URL = "picUrl";
    public static final String KEY_DESC = "desc";
    public static final String KEY_ITEM_URL = "itemUrl";

    public static final String SCENE_ONION_PUBLISH = "onion_publish";

    /**
     * When nothing is preselected, a back press sets finishAfterDismiss to the inverse of this
     * flag.
     */
    public boolean canSkip = false;
    public String sellerId = "";
    public String itemIds = "";
    public String maxItemCount;
    public String selectedItemIds = "";
    /**
     * 主推商品id
     */
    public String itemId = "";
    public boolean guideVisible = true;
    /**
     * Written only by onBackClicked and read in onDismiss, where it chooses between the finish
     * path and the update path.
     */
    public boolean finishAfterDismiss = false;

    public FloatWeexFragment.CloseListener externalDismissListener;
    public ActivityLaunchListener container;
    public FloatWeexFragment weexFragment = new FloatWeexFragment();

    /**
     * parseGoods refills this list in place. The same list object is what getSelectedGoods returns
     * and what gets dispatched to the container.
     */
    public List<OnionSelectGood> selectedGoods = new ArrayList<>();

    public FloatWeexFragment.CloseListener dismissCallback = new FloatWeexFragment.CloseListener() {
        @Override
        public void onDismiss() {
            // Both listeners are detached first, so a later show3 registers fresh and no further
            // page events reach this instance.
            OnionWeexModule.removeListener(GoodsSelectComponent.this);
            weexFragment.removeListener(dismissCallback);
            if (externalDismissListener != null) {
                externalDismissListener.onDismiss();
            }

            if (container != null) {
                if (finishAfterDismiss) {
                    // The finish path ignores any goods that were chosen.
                    container.dispatch("record_action_finishvccurrent", null);
                } else {
                    // 记录新增选中的商品
                    if (selectedGoods != null && selectedGoods.size() > 0) {
                        container.dispatch("record_action_update_goodsinfo", selectedGoods);
                    }

                    // After the optional goods update, the record views are shown again and this
                    // dialog's container is removed, in that order.
                    container.dispatch("record_action_showview", "record_view_all");
                    container.dispatch("record_action_removecontainer", "goods_weex");
                }
            }

        }

        @Override
        public void onBackClicked() {
            // Has an effect only when no ids were preselected and only if it runs before
            // onDismiss, which reads the flag. For example, with canSkip false and an empty
            // selectedItemIds, a back press leads to the finish action.
            if (TextUtils.isEmpty(selectedItemIds)) {
                finishAfterDismiss = !canSkip;
            }
        }
    };

    @Override
    public void onEvent(int type, Object param) {
        // Any other event type is ignored.
        if (type == OnionWeexModule.EVENT_CLOSE) {
            dismiss2();
        } else if (type == OnionWeexModule.EVENT_GOODS_CHANGED) {
            // Unchecked cast: param must be the list that notifyGoodsChanged passes.
            parseGoods((ArrayList<Map<String, String>>) param);
        }
    }

    /**
     * 构建weex参数
     */
    public final String buildWeexUrl() {
        // Starts from the URL held in Orange config. Any query it already has is kept and these
        // parameters are appended. For example, with canSkip false and guideVisible true the URL
        // gains canskip=false and guidevisible=true. Null ids become "" but maxItemCount is
        // appended as it stands.
        Uri origUri = Uri.parse(OrangeUtil.getGoodsSelectWeexUrl(OrangeConfig.getInstance()));
        Uri.Builder builder = origUri.buildUpon();
        builder.appendQueryParameter(KEY_CAN_SKIP, String.valueOf(canSkip))
                .appendQueryParameter(KEY_GUIDE_VISIBLE, String.valueOf(guideVisible))
                .appendQueryParameter(KEY_SELLER_ID, sellerId == null ? "" : sellerId)
                .appendQueryParameter(KEY_ITEM_MAX, maxItemCount)
                .appendQueryParameter(KEY_MAIN_ITEM_ID, itemId == null ? "" : itemId)
                .appendQueryParameter(KEY_SELECTED_ITEM_IDS, selectedItemIds == null ? "" : selectedItemIds)
                .appendQueryParameter(KEY_ITEM_IDS, itemIds == null ? "" : itemIds);
        return builder.build().toString();
    }

    public void dismiss2() {
        ((DialogFragment) weexFragment).dismiss();
    }

    public DialogFragment getDialog() {
        return weexFragment;
    }

    /**
     * 获取所有商品id
     */
    public String getItemIds() {
        return itemIds;
    }

    /**
     * 返回已选择商品
     */
    public List<OnionSelectGood> getSelectedGoods() {
        return selectedGoods;
    }

    public void setCanSkip(boolean canSkip) {
        this.canSkip = canSkip;
    }

    public void setGuideVisible(boolean guideVisible) {
        this.guideVisible = guideVisible;
    }

    /**
     * 传递已选商品ids
     */
    public void setSelectedItemIds(String selectedItemIds) {
        // Sets the main item id to the same string, so the itemId parameter carries the whole
        // selected-id string.
        this.selectedItemIds = selectedItemIds;
        this.itemId = selectedItemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public void setMaxItemCount(String maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    public void setExternalDismissListener(FloatWeexFragment.CloseListener dismissListener) {
        this.externalDismissListener = dismissListener;
    }

    public void setContainer(ActivityLaunchListener container) {
        this.container = container;
    }

    /**
     * 设置默认选款，第一个商品作为主推商品
     */
    public void selectGoods(List<OnionSelectGood> data) {
        // data must not be empty, since get(0) throws otherwise. The first element's id becomes
        // the main item.
        selectedItemIds = OnionUtil.joinItemIds(data);
        this.itemId = data.get(0).getItemId();
    }

    /**
     * 解析选择的商品
     */
    public final void parseGoods(ArrayList<Map<String, String>> tmpList) {
        // Clearing first means each event replaces the selection instead of adding to it. A
        // missing map key leaves that field null.
        selectedGoods.clear();
        for (int i = 0; i < tmpList.size(); i++) {
            Map<String, String> map = tmpList.get(i);
            OnionSelectGood onionGoods = new OnionSelectGood();
            onionGoods.setDesc(map.get(KEY_DESC));
            onionGoods.setItemId(map.get(KEY_ITEM_ID));
            onionGoods.setItemUrl(map.get(KEY_ITEM_URL));
            onionGoods.setPicUrl(map.get(KEY_PIC_URL));
            onionGoods.setTitle(map.get(KEY_TITLE));
            selectedGoods.add(onionGoods);
        }
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void show3(FragmentManager fm, String tag) {
        Bundle args = new Bundle();
        // The fragment receives the built URL and page name only through these arguments, so they
        // must be set before show.
        args.putString("wxUrl", buildWeexUrl());
        args.putString("wxPageName", SCENE_ONION_PUBLISH);
        ((Fragment) weexFragment).setArguments(args);
        weexFragment.addListener(dismissCallback);

        // Registers just before showing so that page events arriving once the dialog is visible
        // are received. onDismiss removes the registration again.
        OnionWeexModule.addListener(this);
        ((DialogFragment) weexFragment).show(fm, tag);
    }

}
