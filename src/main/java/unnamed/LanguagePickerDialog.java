/*
 * Two-wheel picker dialog. The first wheel lists language groups, the second lists the entries
 * mapped to the group chosen in the first, and confirming reports both chosen codes to a listener.
 * Callers pass data with setData before showing; onCreate then inflates the layout, builds and
 * styles both wheels, binds listeners and restores the preset selection. selectedKey and
 * selectedValue are the shared state: scrolling overwrites them, setSelectedLanguages sets them,
 * and the confirm button reads them.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.models.TranslateLanguageItemViewModel;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.CustomLanguagePickerWheelAdapterV2;
import com.alibaba.android.dingtalkbase.widgets.CustomLanguagePickerWheelView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelViewStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LanguagePickerDialog extends DDDialog implements View.OnClickListener {

  public static final int VISIBLE_ITEM_COUNT = 5;

  /**
   * Group code for the first wheel and the key into itemsByKey. It is set by the constructor or
   * setSelectedLanguages and replaced when the first wheel scrolls.
   */
  public @Nullable
  String selectedKey;
  /**
   * Code of the chosen second-wheel entry; restoreSelection matches it against languageCode, and
   * scrolling either wheel overwrites it.
   */
  public @Nullable
  String selectedValue;

  public @NonNull Context context;
  @Nullable
  public CustomLanguagePickerDialog.LanguageSelectedListener confirmListener;

  /**
   * Index-aligned with items, so an index found here is also a first-wheel position.
   */
  public @Nullable
  List<String> keys;
  public @Nullable
  List<TranslateLanguageItemViewModel> items;
  /**
   * Maps a group code to the entries shown on the second wheel; it is stored as passed, without
   * filtering.
   */
  public @Nullable
  Map<String, List<TranslateLanguageItemViewModel>> itemsByKey;

  @Nullable
  public CustomLanguagePickerWheelView<TranslateLanguageItemViewModel> firstWheel;
  @Nullable
  public CustomLanguagePickerWheelView<TranslateLanguageItemViewModel> secondWheel;
  @Nullable
  public View cancelButton;
  @Nullable
  public View confirmButton;

  @Nullable
  public CustomLanguagePickerWheelAdapterV2 firstAdapter;
  @Nullable
  public CustomLanguagePickerWheelAdapterV2 secondAdapter;

  /**
   * These sizes are reused across roles: selectedTextSize sets the divider height,
   * highlightTextSize sets the center and outer text size, and secondWheelTextSize sets the second
   * wheel's item spacing.
   */
  public final int normalTextSize = DimenConsts.dp57;
  public final int selectedTextSize = DimenConsts.dp12;
  public final int highlightTextSize = selectedTextSize;
  public final int secondWheelTextSize = DimenConsts.dp20;
  public final int itemPaddingSize = DimenConsts.dp32;

  /**
   * 设置默认选择项
   **/
  public void setSelectedLanguages(@Nullable String key, @Nullable String value) {
    // The selection is applied at once only if data is already set and the wheels exist; otherwise
    // the values wait for the restoreSelection call in onCreate.
    this.selectedKey = key;
    this.selectedValue = value;

    restoreSelection();
  }

  /**
   * 设置选项数据
   **/
  public void setData(@Nullable List<TranslateLanguageItemViewModel> models, @Nullable Map<String, List<TranslateLanguageItemViewModel>> modelsGroup) {
    // Ignored unless the context is an Activity for which AndTools.isActivityAlive holds, models is non-empty
    // and the map is non-null. This only stores data: the wheels read it in initWheels during
    // onCreate, so call it before the dialog is shown.
    if (!(this.context instanceof Activity) || !AndTools.isActivityAlive((Activity) this.context)) {
      return;
    }
    if (CollectionUtils.isEmpty(models) || modelsGroup == null) {
      return;
    }

    // items is filtered, but itemsByKey keeps every entry of the map, including groups that have
    // no kept model.
    this.items = filterValidItems(models, modelsGroup);
    this.itemsByKey = modelsGroup;

    // keys holds the b of every model that filterValidItems keeps, in the order of items.
    // restoreSelection takes the first wheel's position from this list.
    ArrayList<String> keys = new ArrayList<>();
    for (TranslateLanguageItemViewModel model : this.items) {
      keys.add(model.languageCode);
    }
    this.keys = keys;
  }

  /**
   * 过滤无效的选项
   **/
  public final List<TranslateLanguageItemViewModel> filterValidItems(@NonNull List<TranslateLanguageItemViewModel> models, @NonNull Map<String, List<TranslateLanguageItemViewModel>> items) {
    // Keeps the input order. It drops null models, models where StringUtils.isNullOrEmpty holds for a or b,
    // and models whose b maps to no list or to an empty list.
    ArrayList<TranslateLanguageItemViewModel> validModels = new ArrayList<>();
    for (TranslateLanguageItemViewModel model : models) {
      if (model == null) {
        continue;
      }

      if (StringUtils.isNullOrEmpty(model.languageName) || StringUtils.isNullOrEmpty(model.languageCode)) {
        continue;
      }

      if (items.get(model.languageCode) == null || items.get(model.languageCode).size() == 0) {
        continue;
      }
      validModels.add(model);
    }
    return validModels;
  }

  /**
   * 设置选择的回调
   **/
  public void setOnConfirmListener(CustomLanguagePickerDialog.LanguageSelectedListener listener) {
    confirmListener = listener;
  }

  public LanguagePickerDialog(@NonNull Context context, @Nullable String selectedKey, @Nullable String selectedValue) {
    super(context);
    // Only an Activity context becomes the owner activity; setData also refuses data unless the
    // context is a live Activity.
    if (context instanceof Activity) {
      setOwnerActivity((Activity) context);
    }

    this.context = context;
    this.selectedKey = selectedKey;
    this.selectedValue = selectedValue;
  }

  private void restoreSelection() {
    // Needs data from setData and both selected codes; if any is missing, the method returns
    // without touching the wheels.
    if (this.keys == null || this.items == null || this.itemsByKey == null || StringUtils.isNullOrEmpty(selectedKey) || StringUtils.isNullOrEmpty(selectedValue)) {
      return;
    }

    // indexOf gives -1 when selectedKey is not a kept group. selectWheelPositions then leaves the
    // first wheel alone, but it can still move the second wheel if itemsByKey holds that key.
    int selectedFirstPosition = this.keys.indexOf(selectedKey);

    List<TranslateLanguageItemViewModel> secondItems = this.itemsByKey.get(selectedKey);
    if (secondItems == null) {
      return;
    }

    // 未找到时为 -1，不做选中
    int selectedSecondPosition = -1;
    for (int i = 0; i < secondItems.size(); i++) {
      TranslateLanguageItemViewModel model = secondItems.get(i);
      if (selectedValue.equals(model.languageCode)) {
        selectedSecondPosition = i;
        break;
      }
    }

    selectWheelPositions(selectedFirstPosition, selectedSecondPosition);
  }

  /**
   * Must run after setContentView so the views exist. Both wheels share one LayoutParams with
   * weight 2 when BaseGrayUtil.isLanguagePickerEvenWheelsEnabled() holds.
   */
  private void initWheels() {
    this.firstWheel = findViewById(R.id.wheel_view_item1);
    this.secondWheel = findViewById(R.id.wheel_view_item2);

    if (BaseGrayUtil.isLanguagePickerEvenWheelsEnabled()) {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        firstWheel.setLayoutParams(layoutParams);
        secondWheel.setLayoutParams(layoutParams);
    }

    this.cancelButton = findViewById(R.id.date_btn_cancel);
    this.confirmButton = findViewById(R.id.date_btn_sure);

    // One style is built for the first wheel: not cyclic, five visible rows, and a text size
    // chosen by the same BaseGrayUtil switch that sets the weights.
    WheelViewStyle tempStyle = new WheelViewStyle();
    tempStyle.cyclic = false;
    tempStyle.setVisibleItemCount(5);
    if (BaseGrayUtil.isLanguagePickerEvenWheelsEnabled()) {
        tempStyle.setTextSize(DimenConsts.dp50);
    } else {
        tempStyle.setTextSize(this.normalTextSize);
    }
    tempStyle.setDividerColor(this.getContext().getResources().getColor(R.color.ui_common_level4_base_color));
    tempStyle.setDividerHeight(this.selectedTextSize);
    tempStyle.setTextColor(this.getContext().getResources().getColor(R.color.ui_common_level1_base_color));
    tempStyle.setCenterTextSize(this.highlightTextSize);
    tempStyle.setLabelVisible(true);
    tempStyle.setCurtainVisible(true);
    tempStyle.setLineSpacingMultiplier(1.0f);

    tempStyle.setUnit("");
    tempStyle.setOuterTextColor(this.getContext().getResources().getColor(R.color.ui_common_level1_base_color));
    tempStyle.setOuterTextSize(this.highlightTextSize);
    tempStyle.setItemSpacing(this.itemPaddingSize);
    tempStyle.setSelectedTextColor(this.getContext().getResources().getColor(R.color.ui_common_fg_z1_color));
    tempStyle.setCenterBackgroundColor(this.getContext().getResources().getColor(R.color.ui_common_line_hard_color));

    this.firstWheel.setStyle(tempStyle);

    // The second wheel starts from a copy of the first style. Only the unit and the item spacing
    // differ.
    WheelViewStyle secondTempStyle = tempStyle.copy();
    secondTempStyle.unit = "";
    secondTempStyle.setItemSpacing(this.secondWheelTextSize);
    this.secondWheel.setStyle(secondTempStyle);

    // The first wheel gets its data before its adapter. The second wheel is filled by
    // loadSecondWheel, which reads selectedKey, so selectedKey must map to a list in itemsByKey at
    // this point.
    this.firstWheel.setData(this.items);
    this.firstAdapter = new CustomLanguagePickerWheelAdapterV2(getContext());
    this.firstWheel.setAdapter(this.firstAdapter);

    this.secondAdapter = new CustomLanguagePickerWheelAdapterV2(getContext());
    loadSecondWheel(false);
  }

  private void loadSecondWheel(boolean isScroll) {
    // With isScroll true, after the first wheel moves, selectedValue is reset to the first entry
    // of the new group, so a confirm right after a group change reports that entry. With false, as
    // from initWheels, selectedValue is kept.
    this.secondWheel.setData(this.itemsByKey.get(selectedKey));
    if (isScroll) {
      selectedValue = this.itemsByKey.get(selectedKey).get(0).languageCode;
    }
    this.secondWheel.setAdapter(this.secondAdapter);
  }

  private void bindListeners() {
    cancelButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);

    // Choosing a group rewrites selectedKey and reloads the second wheel; choosing an entry only
    // rewrites selectedValue. Neither listener reads the index argument.
    this.firstWheel.setOnWheelItemSelectedListener(new IndexedConsumer<TranslateLanguageItemViewModel>() {
      @Override
      public void accept(int index, TranslateLanguageItemViewModel model) {
        selectedKey = model.languageCode;
        loadSecondWheel(true);
      }
    });

    this.secondWheel.setOnWheelItemSelectedListener(new IndexedConsumer<TranslateLanguageItemViewModel>() {
      @Override
      public void accept(int index, TranslateLanguageItemViewModel model) {
        selectedValue = model.languageCode;
      }
    });
  }


  public final void selectWheelPositions(int firstPosition, int secondPosition) {
    // Each wheel is handled on its own: a negative position, or a wheel or adapter not yet built,
    // skips that wheel. Both the wheel position and the adapter's highlighted position are set
    // before the adapter refreshes.
    if (this.firstWheel != null && this.firstAdapter != null && firstPosition >= 0) {
      this.firstWheel.setSelectionPosition(firstPosition);
      this.firstAdapter.setSelectedPosition(firstPosition);
      this.firstAdapter.notifyDataSetChanged();
    }

    if (this.secondWheel != null && this.secondAdapter != null && secondPosition >= 0) {
      this.secondWheel.setSelectionPosition(secondPosition);
      this.secondAdapter.setSelectedPosition(secondPosition);
      this.secondAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.date_btn_cancel) {
      dismiss();
    } else if (v.getId() == R.id.date_btn_sure) {
      // Both buttons dismiss the dialog. Only confirm reports the current selectedKey and
      // selectedValue, which can still be null if nothing was preset or scrolled.
      if (confirmListener != null) {
        confirmListener.onLanguagesSelected(selectedKey, selectedValue);
      }
      dismiss();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_view_custom_language_picker_dialog);
    if (getWindow() != null) {
      getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      getWindow().setWindowAnimations(R.style.SelectDateDialogAnimation);
    }
    setCanceledOnTouchOutside(true);
    // Order matters: the wheels must exist before listeners are bound, and restoreSelection runs
    // last so it can position the wheels that initWheels just filled.
    initWheels();
    bindListeners();
    restoreSelection();
  }
}
