/*
 * Shows one paster item's product image and name in a small dialog, and opens that item's page in
 * the navigation adapter when the user taps it. A caller builds the arguments with
 * createArguments, which serializes the item into the bundle. onCreateView reads the item back
 * into pasterItem before the layout is inflated. onViewCreated then binds the views, fills them
 * from pasterItem and installs the click handler. onStart positions the window against the
 * activity's display width.
 */
package com.taobao.taopai.business.module.capture;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.common.TPAdapterInstance;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class GoodsDialogFragment extends DialogFragment {
  public static final String ITEM_ID_KEY = "item_id";
  public static final String GOODS_ITEM_KEY = "goods_item";
  /**
   * Holds one %s placeholder, which the click handler fills with the item id; the field is static
   * and not final, so code elsewhere can reassign it for every instance.
   */
  public static String SKU_URL_FORMAT = "http://a.m.shop.example/sku%s.htm";
  /**
   * Set in onCreateView from the arguments and left null when there are no arguments or no item
   * under GOODS_ITEM_KEY, which is why the view setup and the click handler both check it.
   */
  public PasterItemBean pasterItem;
  public LinearLayout goodsContainer;
  public ImageView logoView;
  public TextView descView;

  public static PasterItemBean getPasterItem(GoodsDialogFragment goodsDialog) {
    return goodsDialog.pasterItem;
  }

  /**
   * Packs the item and the chosen product id for this dialog. The id is taken only when the list
   * has at least one entry; a null or empty list stores a null id.
   */
  public static Bundle createArguments(PasterItemBean pasterItem, String[] prodIdList) {
    String productId = null;
    if (prodIdList != null && prodIdList.length > 0) {
      productId = prodIdList[0];
    }
    Bundle bundle = new Bundle();
    bundle.putSerializable(GOODS_ITEM_KEY, pasterItem);
    bundle.putString(ITEM_ID_KEY, productId);
    return bundle;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle only takes effect when called before the dialog is built, so it has to run here
    // rather than in onCreateDialog or later.
    setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    // A window feature must be requested before any content is attached, and this dialog's content
    // is attached later in the lifecycle.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    Bundle bundle = getArguments();
    if (bundle != null) {
      // Read here so that pasterItem is filled before onViewCreated, which runs right after this
      // inflate and depends on it.
      pasterItem = (PasterItemBean) bundle.getSerializable(GOODS_ITEM_KEY);
    }

    return inflater.inflate(R.layout.taopai_dialog_paster_goodsdetail, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Log.e("GoodsDialogFragment", "GoodsDialogFragment onDestroyView");
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    window.setBackgroundDrawable(new ColorDrawable(0xCC000000));

    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

    WindowManager.LayoutParams params = window.getAttributes();
    window.setBackgroundDrawable(new ColorDrawable(0));
    params.gravity = Gravity.LEFT;
    // With LEFT gravity, x is an offset from the left edge; on a 1080-pixel-wide display x is 54
    // and width is 540, giving a half-width dialog inset by a twentieth.
    params.x = dm.widthPixels / 20;
    params.width = dm.widthPixels / 2;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
  }

  @Override
  public void onStop() {
    super.onStop();
    Log.e("GoodsDialogFragment", "GoodsDialogFragment onStop");
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    goodsContainer = view.findViewById(R.id.tp_goods);
    logoView = view.findViewById(R.id.tp_goods_logo);
    descView = view.findViewById(R.id.tp_goods_des);

    // Image and name are only filled when a main image URL is present; otherwise the layout's own
    // defaults stay visible.
    if (pasterItem != null && pasterItem.itemMainUrl != null) {
      TPAdapterInstance.imageAdapter.loadImage(pasterItem.itemMainUrl, logoView);
      descView.setText(pasterItem.itemName);
    }

    goodsContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (pasterItem == null)
          return;
        String itemId = pasterItem.itemId;
        if (!TextUtils.isEmpty(itemId)) {
          // An id of "123" is put in place of %s; a null or empty id skips navigation, so the tap
          // does nothing.
          String url = String.format(SKU_URL_FORMAT, itemId);
          Context context = getContext();
          TPAdapterInstance.navAdapter.startByUrl(context, url);
        }
      }
    });
  }
}
