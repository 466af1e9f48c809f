/*
 * Shows a bottom-anchored, title-less dialog listing goods from a PublishViewModel. The Builder
 * stores an ObjectLocator in the fragment arguments. onActivityCreated reads it back, locates the
 * view model, and wires the RecyclerView with an adapter, a divider and a height capped at three
 * rows. onCreate sets the card-list theme, and onCreateDialog and onStart pin the window to the
 * bottom edge at full width. onStart and onStop report RESULT_OPENED and RESULT_CLOSED through
 * sendResult.
 */
package com.taobao.taopai.business.module.smartR;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.ui.common.ResponseDialogFragment;

import unnamed.DividerDecoration;
import unnamed.FpsMath;
import unnamed.GoodsDetailAdapter;
import android.annotation.Nullable;
import unnamed.PublishViewModel;

public class GoodsDetailDialogFragment extends ResponseDialogFragment {

    /**
     * Argument key under which the Builder serializes the locator and onActivityCreated reads it
     * back.
     */
    public static final String LOCATOR_KEY = "locator";

    public PublishViewModel goodsSource;

    /**
     * fillArguments adds the locator after the base arguments. setLocator must be called before
     * building, since onActivityCreated uses the stored locator without a null check.
     */
    public static class Builder extends ResponseDialogFragment.Builder<GoodsDetailDialogFragment> {

        public ObjectLocator<Context> locator;

        public Builder() {
            super(GoodsDetailDialogFragment::new);
        }

        @Override
        public void fillArguments(Bundle arguments) {
            super.fillArguments(arguments);
            arguments.putSerializable(LOCATOR_KEY, locator);
        }

        public Builder setLocator(ObjectLocator<Context> locator) {
            this.locator = locator;
            return this;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taopai_dialog_fragment_goodsdetail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        @SuppressWarnings("unchecked")
        ObjectLocator<Context> contextLocator = (ObjectLocator<Context>) arguments.getSerializable(LOCATOR_KEY);
        Context context = getContext();
        Resources resources = context.getResources();

        goodsSource = (PublishViewModel) contextLocator.locate(context, PublishViewModel.class);

        View root = getView();
        RecyclerView recyclerView = root.findViewById(R.id.rv_goods_detail);
        recyclerView.setAdapter(new GoodsDetailAdapter(resources, goodsSource));

        DividerDecoration dividerItemDecoration = new DividerDecoration(context,
                RecyclerView.VERTICAL);
        dividerItemDecoration.setDrawable(context.getDrawable(R.drawable.taopai_goods_detail_item_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Sizing runs after the adapter is attached because updateListLayout reads the adapter's
        // item count.
        updateListLayout(recyclerView);
    }

    /**
     * Caps the visible list at three rows. Above that the list scrolls, gets the long background
     * and no bottom padding on the dialog. At three or fewer it gets the short background and
     * bottom padding equal to the side padding. For 5 items visible_items is 3 and bottomPadding
     * 0; for 2 items visible_items is 2 and bottomPadding is the padding dimension.
     */
    public final void updateListLayout(RecyclerView recyclerView) {
        View dialog = getView();
        Resources resources = dialog.getResources();
        int itemCount = recyclerView.getAdapter().getItemCount();
        int padding = dialog.getResources().getDimensionPixelSize(R.dimen.taopai_goods_detail_dialog_padding);
        int itemHeight = resources.getDimensionPixelSize(R.dimen.taopai_goods_detail_item_height);
        int margin = resources.getDimensionPixelSize(R.dimen.taopai_goods_detail_dialog_padding);
        int columnCount = 1;
        int maxVisibleItems = 3;
        int visible_items = Math.min(itemCount, maxVisibleItems);

        int background;
        int bottomPadding;
        if (itemCount > maxVisibleItems) {
            // List is scrollable
            background = R.drawable.taopai_goods_detail_list_background_long;
            bottomPadding = 0;
        } else {
            background = R.drawable.taopai_goods_detail_list_background_short;
            bottomPadding = padding;
        }

        dialog.setPadding(padding, 0, padding, bottomPadding);
        recyclerView.setBackgroundResource(background);
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // FpsMath.computeHeight gets the visible row count, one column, the margin and
        // visible_items times the item height; for 3 rows of 100 px that last argument is 300.
        lp.height = FpsMath.computeHeight(visible_items, columnCount, margin, visible_items * itemHeight);
        recyclerView.setLayoutParams(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.Theme_Taopai_Dialog_CardList);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Tapping outside dismisses, and zero dim leaves the screen behind the dialog undarkened.
        // requestFeature only takes effect before content is added to the window, so it is done
        // here rather than in onStart.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.dimAmount = 0.0f;
        window.setAttributes(wlp);
        window.requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();

        // Window attributes are reapplied on every start: MATCH_PARENT spans the card across the
        // screen and WRAP_CONTENT lets the height follow the list height set in updateListLayout.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        sendResult(RESULT_OPENED, null);
    }

    @Override
    public void onStop() {
        // The closed result is sent before super.onStop, mirroring the opened result sent after
        // super.onStart.
        sendResult(RESULT_CLOSED, null);
        super.onStop();
    }

    /**
     * Codes start at Activity.RESULT_FIRST_USER (1), giving 1, 2 and 3, clear of RESULT_OK and
     * RESULT_CANCELED.
     */
    public static final int RESULT_OPENED = Activity.RESULT_FIRST_USER + 0;
    public static final int RESULT_CLOSED = Activity.RESULT_FIRST_USER + 1;
    public static final int RESULT_CANCELLED = Activity.RESULT_FIRST_USER + 2;

}
