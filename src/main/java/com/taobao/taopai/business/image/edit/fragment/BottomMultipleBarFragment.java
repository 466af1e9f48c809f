/*
 * Hosts the bottom function bar with filter, sticker and edit tabs and swaps the matching panel
 * into a shared fragment container, each show method hiding the other two panels. A tab chosen in
 * code through setCurrentTab is stored in currentTab and applied by posting MSG_UPDATE_TAB to
 * BarHandler, which calls the matching show method; bar taps call those show methods directly
 * after logging a statistic. The child panels report their own show and hide back through
 * onPanelVisibilityChanged, which keeps the bar's label selection in step. Listeners and arguments
 * are handed to the children in onViewCreated, so they must be set before the view is created.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.FlowUtils;
import com.taobao.taopai.business.util.TPUTUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import unnamed.ImageConfigManager;
import android.annotation.Nullable;

/**
 * 功能栏选中对应的面板，只允许显示其中一个。
 */
public class BottomMultipleBarFragment extends BaseFragment  implements View.OnClickListener, BaseFragment.VisibilityListener {
    /**
     * Marks int parameters meant to hold one of the TAB_ constants; it has no members and
     * source-only retention, so it serves purely as a marker in code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabMode {

    }

    /**
     * The three child panels are created with this fragment and reused; each is added to the
     * container only the first time it is shown.
     */
    public BottomFilterFragment filterFragment = new BottomFilterFragment();
    public BottomEditPanelFragment editPanelFragment = new BottomEditPanelFragment();
    public BottomPasterFragment pasterFragment = new BottomPasterFragment();

    /*
        中间部分 Fragment 的更换。
     */
    public static final int TAB_NONE = -1;
    /**
     * TAB_NONE matches no case in BarHandler, so leaving currentTab at it shows no panel.
     */
    public static final int TAB_FILTER = 1;
    public static final int TAB_STICKER = 2;
    public static final int TAB_EDIT = 3;

    /*
        底部任务监听
     */
    public View.OnClickListener clickListener;

    /*
        当前用户选中的用户栏。确定打开哪个面板。
     */
    public int currentTab = TAB_NONE;
    public TextView filterText;
    public TextView stickerText;
    public TextView editText;
    /**
     * Set once the views are bound; until then setCurrentTab only records the tab and
     * onViewCreated posts the update.
     */
    public boolean initialized = false;

    /*
        通过 Handler 发送消息，在主线程对 Fragment 进行操作。
     */
    public Handler handler = new BarHandler(this);

    /**
     * Read once when the fragment is constructed; bindViews uses this copy while onClick fetches
     * the config again on every tap.
     */
    public Config config = ImageConfigManager.getInstance().getConfig();

    /*
        功能栏的 LayoutId 设置。
     */
    @Override
    public int getLayoutId() {
        return R.layout.taopai_bottom_multiple_bar;
    }


    /*
        获取不同 Fragment，并且进行设置。
     */
    public BottomEditPanelFragment getEditPanelFragment() {
        return editPanelFragment;
    }

    public BottomFilterFragment getFilterFragment() {
        return filterFragment;
    }

    public BottomPasterFragment getPasterFragment() {
        return pasterFragment;
    }


    @SuppressLint("CommitTransaction")
    public final FragmentTransaction beginTransaction() {
        // Returns null while the fragment is not attached to an activity, and every show method
        // then returns without changing panels.
        if(getActivity() != null) {
            return getActivity().getSupportFragmentManager().beginTransaction();
        } else {
            return null;
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setCurrentTab(@TabMode int mode) {
        this.currentTab = mode;
        // Before the view exists the panels cannot be shown, so the tab is only stored and later
        // applied by the message that onViewCreated posts.
        if(initialized) {
            Message message = Message.obtain();
            message.what = BarHandler.MSG_UPDATE_TAB;
            handler.sendMessage(message);
        }

    }

    /**
     * 绑定 View ，添加监听，并初始化各个面板。
     */
    public final void initViews(View rootView) {
        bindViews(rootView);

        filterFragment.setVisibilityListener(this);
        editPanelFragment.setVisibilityListener(this);
        pasterFragment.setVisibilityListener(this);

        // The filter panel receives this fragment's own arguments; the other panels get none here.
        filterFragment.setArguments(getArguments());


        // The listener is copied into the children now, so a later setClickListener call updates
        // only this fragment's field and does not reach the panels.
        filterFragment.setClickListener(clickListener);
        editPanelFragment.setClickListener(clickListener);
        pasterFragment.setCloseListener(clickListener);

    }

    private void bindViews(View view) {
        final View filter = view.findViewById(R.id.filter);
        filter.setOnClickListener(this);
        // Config flags only turn the buttons visible; with a flag off the button keeps whatever
        // visibility the layout gives it.
        if(config.isFilterEnabled()) {
            filter.setVisibility(View.VISIBLE);
        }
        final View sticker = view.findViewById(R.id.sticker);
        sticker.setOnClickListener(this);
        if(config.isStickerEnabled()) {
            sticker.setVisibility(View.VISIBLE);
        }
        final View edit = view.findViewById(R.id.edit);
        edit.setOnClickListener(this);
        // The edit button shows when the config enables editing, which also switches on the edit
        // flow, or when the edit flow is already on.
        if(config.isEditEnabled()) {
            FlowUtils.enableEditFlow();
            edit.setVisibility(View.VISIBLE);
        } else if(FlowUtils.isEditFlowEnabled()) {
            edit.setVisibility(View.VISIBLE);
        }

        filterText = view.findViewById(R.id.text_filter);
        stickerText = view.findViewById(R.id.text_sticker);
        editText = view.findViewById(R.id.text_edit);
    }

    /**
     * 子面板显示或隐藏时，更新对应功能栏文字的选中状态。
     */
    @Override
    public void onPanelVisibilityChanged(Fragment child, boolean hidden) {
        // The child is matched by identity against the three panels; any other child is ignored.
        if (child == filterFragment) {
            // The text is selected while its panel is shown and unselected while the panel is
            // hidden.
            filterText.setSelected(!hidden);
        } else if (child == editPanelFragment) {
            editText.setSelected(!hidden);
        } else if (child == pasterFragment) {
            stickerText.setSelected(!hidden);
        }
    }

    // 滤镜面板显示
    public void showFilterPanel() {
        FragmentTransaction transaction = beginTransaction();
        if (transaction == null) {
            return;
        }
        // If the panel is already visible the transaction is committed with no operations, leaving
        // the current panel as is. Otherwise the panel is added on first use, the other two are
        // hidden and this one is shown, all in one commit.
        if (!filterFragment.isVisible()) {
            if (!filterFragment.isAdded()) {
                transaction.add(R.id.fragment_container, filterFragment);
            }
            transaction.hide(editPanelFragment);
            transaction.hide(pasterFragment);
            transaction.show(filterFragment);
        }
        // commitAllowingStateLoss does not throw when called after the activity has saved its
        // state; the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    // 贴纸面板显示
    public final void showPasterPanel() {
        FragmentTransaction transaction = beginTransaction();
        if (transaction == null) {
            return;
        }
        // Same steps as showFilterPanel, with the paster panel as the one shown.
        if (!pasterFragment.isVisible()) {
            if (!pasterFragment.isAdded()) {
                transaction.add(R.id.fragment_container, pasterFragment);
            }
            transaction.hide(filterFragment);
            transaction.hide(editPanelFragment);
            transaction.show(pasterFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    // 编辑面板显示
    public final void showEditPanel() {
        FragmentTransaction transaction = beginTransaction();
        if (transaction == null) {
            return;
        }
        // Same steps as showFilterPanel, with the edit panel as the one shown.
        if (!editPanelFragment.isVisible()) {
            if (!editPanelFragment.isAdded()) {
                transaction.add(R.id.fragment_container, editPanelFragment);
            }
            transaction.hide(filterFragment);
            transaction.hide(pasterFragment);
            transaction.show(editPanelFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 功能栏按钮的点击监听。
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Each tap logs the business scene and type with the page name and a tab label before the
        // panel is shown.
        final ArrayMap<String, String> params = new ArrayMap<>();
        params.put("biz_scene", ImageConfigManager.getInstance().getConfig().getBizScene());
        params.put("biz_type", ImageConfigManager.getInstance().getConfig().getBizType());

        if (id == R.id.filter) {
            ImageConfigManager.getInstance().getStatistic().log("Page_TaoAlbumEdit","Filter", TPUTUtil.mapToQueryArray(params));
            showFilterPanel();

        } else if (id == R.id.sticker) {
            ImageConfigManager.getInstance().getStatistic().log("Page_TaoAlbumEdit","Sticker", TPUTUtil.mapToQueryArray(params));
            showPasterPanel();

        } else if (id == R.id.edit) {
            ImageConfigManager.getInstance().getStatistic().log("Page_TaoAlbumEdit","Edit", TPUTUtil.mapToQueryArray(params));
            showEditPanel();
        }
    }

    /**
     * 发送消息类定义。
     */
    public static class BarHandler extends Handler {

        public static final int MSG_UPDATE_TAB = 100;

        /**
         * Held weakly so a queued message does not keep the fragment reachable; if it has been
         * collected the message is dropped.
         */
        public WeakReference<BottomMultipleBarFragment> fragmentRef;

        public BarHandler(BottomMultipleBarFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BottomMultipleBarFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_TAB:
                    // Reads currentTab when the message is handled, not when it was sent, so
                    // several quick setCurrentTab calls all end on the last tab.
                    switch (fragment.currentTab) {
                        case TAB_FILTER:
                            fragment.showFilterPanel();
                            break;

                        case TAB_STICKER:
                            fragment.showPasterPanel();
                            break;

                        case TAB_EDIT:
                            fragment.showEditPanel();
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initialized = true;

        // Posting defers the panel switch to when the handler processes the message instead of
        // running it inside onViewCreated; it applies any tab set before the view existed.
        Message message = Message.obtain();
        message.what = BarHandler.MSG_UPDATE_TAB;
        handler.sendMessage(message);
    }
}
