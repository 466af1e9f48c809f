/*
 * Shows a small popup above a pressed emotion. It shows either a row of skin variants taken from
 * the model's children, or a single preview image when the model has no children. showAnchored (v1
 * layouts) and showAnchoredV2 (v2 layouts) inflate or reuse the content view, fill it, measure it
 * and place it centred above the anchor. They store the popup's position, size and side-fit flags
 * in fields. The window itself takes no touches, so a caller forwards finger events to
 * onPopupTouch, which moves the highlight by raw x, commits the highlighted variant on release and
 * dismisses when the finger leaves a vertical band. dismiss resets the per-show fields so the next
 * show starts fresh.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.im.base.IMUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.FileHelper;
import unnamed.EmotionManager;

/**
 * Popup showing the skin variants of an emotion, or a single custom emotion preview.
 */
public class EmotionSkinPopupWindow extends DDPopupWindow {
    /**
     * Item sizes are in dp and are turned into pixels by itemSizePx; v1 rows use 38dp squares and
     * v2 rows use 34dp squares.
     */
    public static final int ITEM_SIZE_V1 = 38; // item size in dp for v1
    public static final int ITEM_SIZE_V2 = 34; // item size in dp for v2
    public static final int TYPE_V1 = 1;
    public static final int TYPE_V2 = 2;
    /**
     * Minimum horizontal finger travel in pixels before selectIndexAt recomputes the highlight;
     * shorter moves keep the current index, which stops jitter between neighbouring items.
     */
    public static final int TOUCH_SLOP_PX = 20;
    public String logTag = "EmotionSkin";

    public EmotionGridView.EmotionClickListener selectListener;
    public Context context;
    public View contentView;
    /**
     * Records which layout family contentView was inflated for, so a later show in the same mode
     * reuses the view instead of inflating again.
     */
    public boolean singleMode;
    /**
     * Image views of the current row, filled by populateRow in the order of the non-null children
     * and restyled by updateHighlight.
     */
    public List<ImageView> itemViews = new ArrayList<>();
    /**
     * Highlighted variant index: populateRow sets it to the child matching the selected key,
     * updateHighlight changes it, and ACTION_UP commits it.
     */
    public int selectedIndex;
    public EmotionGridView.EmotionGridItemModel currentModel;
    /**
     * Computed lazily as 80dp by isOutOfDragArea; 0 means not computed yet.
     */
    public int touchMarginPx = 0;
    /**
     * anchorX and anchorY hold the popup's top-left position as passed to showAtLocation, not the
     * anchor's own position.
     */
    public int anchorX;
    public int anchorY;
    public int popupWidth;
    public int popupHeight;
    public int screenWidth;
    /**
     * The two canExpand flags are set by positionTouchBack and reused by selectIndexAt to find
     * where the row actually sits on screen.
     */
    public boolean canExpandRight;
    public boolean canExpandLeft = false;
    /**
     * Screen x of the window root; adjustIntX and adjustFloatX subtract it when the device reports
     * a magic window.
     */
    public int rootOffsetX;
    /**
     * Raw x of the last move that recomputed the highlight; 0 means no move has been seen since
     * the last dismiss.
     */
    public float lastTouchX;
    /**
     * Null until the first adjust call, then caches DDRomUtils.isMagicWindow so the check runs
     * once per popup.
     */
    public Boolean isSpecialRom = null;
    /**
     * Held weakly so an open or stale popup does not keep the anchor view alive.
     */
    public WeakReference<View> anchorRef;

    public EmotionSkinPopupWindow(Context context) {
        super(context);
        initWindow(context);
    }

    /**
     * The window is neither focusable nor touchable, so the ongoing gesture stays with the window
     * underneath, which forwards it to onPopupTouch; the input method settings keep the keyboard
     * from resizing or reacting.
     */
    private void initWindow(Context ctx) {
        this.context = ctx;
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void dismiss() {
        // Clearing lastTouchX to 0 makes selectIndexAt reseed on the next gesture; clearing the
        // flags and sizes stops stale geometry from leaking into the next show.
        selectedIndex = 0;
        itemViews.clear();
        currentModel = null;
        anchorX = 0;
        anchorY = 0;
        popupWidth = 0;
        popupHeight = 0;
        rootOffsetX = 0;
        lastTouchX = 0;
        canExpandRight = false;
        canExpandLeft = false;
        if (anchorRef != null) {
            anchorRef.clear();
        }
        super.dismiss();
    }

    public void setSelectListener(EmotionGridView.EmotionClickListener listener) {
        selectListener = listener;
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    /**
     * v1 show that follows the app theme only, without forcing dark.
     */
    public EmotionSkinPopupWindow showAt(View anchor, EmotionGridView.EmotionGridItemModel model) {
        return showAnchored(anchor, model, false);
    }

    /**
     * Returns null without showing when anchor or model is null; otherwise returns this even when
     * showing was skipped because the row fits on neither side.
     */
    public EmotionSkinPopupWindow showAnchored(View anchor, EmotionGridView.EmotionGridItemModel model, boolean forceDark) {
        if (anchor == null || model == null) return null;
        anchorRef = new WeakReference<>(anchor);
        currentModel = model;
        // A model with no children is shown as a single custom-emotion preview instead of a skin
        // row.
        boolean single = CollectionUtils.isEmpty(model.children);
        // reuse content view if same type
        if (single != singleMode || contentView == null) {
            singleMode = single;
            int layout = single ? R.layout.popup_emotion_single_selector : R.layout.popup_emotion_skin_selector;
            contentView = View.inflate(context, layout, null);
        }
        View root;
        View touchBack;
        if (singleMode) {
            ImageView singleIv = (ImageView) contentView.findViewById(R.id.emoji_item);
            touchBack = null;
            root = contentView.findViewById(R.id.root_view);
            // Auth parameters for the image loader are built from the model's customEmotionId.
            Map<String, String> s3Params = IMUtils.buildAuthParams("CUSTOM_EMOTION", null, currentModel.customEmotionId, null);
            ImageMagician imageService = (ImageMagician) Doraemon.getArtifact("IMAGE");
            bindSingleEmotionImage(singleIv, currentModel, imageService, s3Params);
        } else {
            LinearLayout row = (LinearLayout) contentView.findViewById(R.id.layout_item_list);
            touchBack = contentView.findViewById(R.id.iv_touch_back);
            root = row;
            populateRow(row, currentModel, TYPE_V1);
        }

        setContentView(contentView);
        applyBackground(root, touchBack, forceDark, singleMode);
        try {
            // Zero specs are UNSPECIFIED, so the content reports its natural wrap-content size. A
            // failure is only traced, and the sizes read below are whatever the view last
            // measured.
            contentView.measure(0, 0);
        } catch (Throwable t) {
            TraceUtils.trace("dingtalkbase", logTag, StringUtils.concat2("skin popup measure error", t.getMessage()));
        }
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();

        screenWidth = AndTools.getScreenWidth(context);
        int[] loc = new int[2];
        int[] rootLoc = new int[2];
        anchor.getLocationOnScreen(loc);
        View anchorRoot = resolveWindowRootView(anchor);
        anchorRoot.getLocationOnScreen(rootLoc);
        // This must be stored before adjustIntX runs, so the magic-window correction uses this
        // window's offset.
        rootOffsetX = rootLoc[0];
        int anchorWidth = anchor.getWidth();
        int anchorLeft = adjustIntX(loc[0]);
        // Centres the popup over the anchor. For example, anchor left 100, width 60 and popup
        // width 200 give 100 + 30 - 100 = 30. Near the left edge the result can be negative.
        anchorX = anchorLeft + anchorWidth / 2 - popupWidth / 2;
        // Puts the popup's bottom 25dp below the anchor's vertical centre. For example, top 500,
        // height 80, 25dp = 75px and popup height 150 give 500 + 40 + 75 - 150 = 465.
        anchorY = loc[1] + anchor.getHeight() / 2 + AndTools.dp2px(context, 25) - popupHeight;

        // A skin row that fits on neither side is not shown, only traced. A single preview is
        // always shown. Each show vibrates for 30ms.
        if (!singleMode && !positionTouchBack(touchBack, anchorLeft, anchorX, popupWidth, anchorWidth)) {
            TraceUtils.trace("dingtalkbase", logTag, "skin popup showAtLocation error");
        } else {
            showAtLocation(anchorRoot, Gravity.NO_GRAVITY, anchorX, anchorY);
            AndTools.vibrate(null, 30L);
        }

        return this;
    }

    /**
     * Same flow as showAnchored but with v2 layouts and TYPE_V2 items; filling is done by
     * refreshContent and placement by measureAndShow.
     */
    public EmotionSkinPopupWindow showAnchoredV2(ImageView anchor, EmotionGridView.EmotionGridItemModel model) {
        if (anchor == null || model == null) return null;
        anchorRef = new WeakReference<>(anchor);
        currentModel = model;
        boolean single = CollectionUtils.isEmpty(model.children);
        if (single != singleMode || contentView == null) {
            singleMode = single;
            int layout = single ? R.layout.popup_emotion_single_selector_v2 : R.layout.popup_emotion_skin_selector_v2;
            contentView = View.inflate(context, layout, null);
        }

        refreshContent();
        setContentView(contentView);
        measureAndShow(anchor);
        return this;
    }

    public final void applyBackground(View root, View touchBack, boolean forceDark, boolean single) {
        // Dark resources are used when the app theme is dark or the caller forces it. The root
        // gets the single or skin background, and touchBack gets its own drawable.
        boolean dark = ThemeHelper.isDarkTheme() || forceDark;
        if (root != null) {
            int bg = single
                    ? (dark ? R.drawable.emotion_single_back_dark : R.drawable.emotion_single_back_light)
                    : (dark ? R.drawable.emotion_skin_back_dark : R.drawable.emotion_skin_back_light);
            root.setBackgroundResource(bg);
        }
        if (touchBack != null) {
            int touchRes = dark ? R.drawable.emotion_skin_touch_back_dark : R.drawable.emotion_skin_touch_back_light;
            touchBack.setBackgroundResource(touchRes);
        }
    }

    /**
     * Positions touchBack under the anchor; returns false if the popup fits on neither side.
     */
    public final boolean positionTouchBack(View touchBack, int anchorX, int popupX, int popupWidth, int anchorWidth) {
        if (touchBack != null) {
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) touchBack.getLayoutParams();
            if (layout == null) {
                // Fallback size of 62x51 dp when the view has no layout params yet.
                layout = new RelativeLayout.LayoutParams(AndTools.dp2px(context, 62), AndTools.dp2px(context, 51));
            }

            screenWidth = AndTools.getScreenWidth(context);
            // Tests whether half the popup fits on each side of the anchor's centre. For example,
            // screen 1080, anchor left 40, width 60, popup 400: the right side has 1080 - 70 =
            // 1010 > 200, so it fits; the left side has 70, which is not > 200, so it does not.
            canExpandRight = screenWidth - anchorX - anchorWidth / 2 > popupWidth / 2;
            canExpandLeft = anchorX + anchorWidth / 2 > popupWidth / 2;

            // Passing 0 removes rules left over from an earlier show, because the same params
            // object is reused.
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            if (canExpandLeft && canExpandRight) {
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layout.leftMargin = 0;
                layout.rightMargin = 0;
            } else if (canExpandLeft || canExpandRight) {
                if (!canExpandLeft) {
                    layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // Only the right side fits, so the popup presumably sits at the screen's left
                    // edge. The touch back's left edge goes 30dp left of the anchor's centre,
                    // measured from the popup's left clamped at 0. For example, centre 70 and 30dp
                    // = 90 give max(0, -20) = 0.
                    layout.leftMargin = Math.max(0, anchorX + anchorWidth / 2 - AndTools.dp2px(context, 30) - Math.max(popupX, 0));
                    layout.rightMargin = 0;
                } else {
                    layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layout.leftMargin = 0;
                    // Only the left side fits: the right margin is the distance from 30dp right of
                    // the anchor's centre to the screen's right edge, floored at 0.
                    layout.rightMargin = Math.max(0, screenWidth - anchorX - anchorWidth / 2 - AndTools.dp2px(context, 30));
                }
            } else {
                // Neither side has room for half the popup; the caller then skips showing.
                return false;
            }
            touchBack.setLayoutParams(layout);
        }
        return true;
    }

    /**
     * Returns false only for a null event or a hidden popup; every other event is consumed.
     */
    public boolean onPopupTouch(android.view.MotionEvent event) {
        if (event == null || !isShowing()) return false;
        // Leaving the vertical band dismisses without committing anything.
        if (isOutOfDragArea(event.getRawY())) {
            dismiss();
            return true;
        }
        switch (event.getAction()) {
            case android.view.MotionEvent.ACTION_MOVE:
                if (!singleMode) updateHighlight(event.getRawX());
                break;
            case android.view.MotionEvent.ACTION_UP:
                // Release commits the highlighted variant in skin mode; a single preview just
                // closes.
                if (!singleMode) commitSelection(selectedIndex);
                dismiss();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Highlight selection based on finger x-position.
     */
    public void updateHighlight(float rawX) {
        if (CollectionUtils.isEmpty(itemViews)) return;
        // The finger's x is corrected for the window offset before being mapped to an item.
        int newIndex = selectIndexAt(adjustFloatX(rawX));
        // An unchanged index skips restyling the item views.
        if (newIndex == selectedIndex) return;
        for (int i = 0; i < itemViews.size(); i++) {
            ImageView iv = itemViews.get(i);
            if (iv != null) iv.setSelected(i == newIndex);
        }
        selectedIndex = newIndex;
    }

    /**
     * Copies the chosen child's key into the parent's selectedKey, resolves the result model and
     * records the choice in EmotionManager under the parent key. It rebinds the anchor if it is an
     * EmotionView, then notifies the listener. It does nothing when there are no children or the
     * chosen child is null.
     */
    public final void commitSelection(int index) {
        if (currentModel == null || CollectionUtils.isEmpty(currentModel.children)) return;
        EmotionGridView.EmotionGridItemModel modelCopy = currentModel.children.get(index);
        if (modelCopy == null) return;
        AndTools.vibrate(null, 30L);
        currentModel.selectedKey = modelCopy.key;
        EmotionGridView.EmotionGridItemModel result = currentModel.resolveSelection();
        EmotionManager.getInstance().registerEmotion(currentModel.key, currentModel.selectedKey);
        View anchor = anchorRef == null ? null : anchorRef.get();
        if (anchor instanceof EmotionView) {
            ((EmotionView) anchor).bindItem(currentModel);
        }
        if (selectListener != null) selectListener.onEmotionClick(result);
    }

    public final int selectIndexAt(float rawX) {
        // The first move of a gesture only seeds lastTouchX, so it returns the current index.
        if (lastTouchX == 0) lastTouchX = rawX;
        if (Math.abs(rawX - lastTouchX) < TOUCH_SLOP_PX) return selectedIndex;
        if (CollectionUtils.isEmpty(currentModel.children)) return 0;
        lastTouchX = rawX;
        // Left edge of the row on screen: the centred position when both sides fit, 0 when only
        // the right side fits, and screenWidth - popupWidth when only the left side fits.
        int baseX = anchorX;
        if (!canExpandLeft || !canExpandRight) {
            if (canExpandLeft || canExpandRight) {
                if (!canExpandLeft) baseX = 0;
                else baseX = screenWidth - popupWidth;
            }
        }
        if (rawX > baseX && rawX < baseX + popupWidth) {
            // Splits the popup width evenly across the children. For example, width 400 and 5
            // children give 80 each; an offset of 250 gives floor(3.125) = 3, clamped to 0..4. A
            // finger right of the row picks the last item, and one left of it picks the first.
            int per = popupWidth / currentModel.children.size();
            int idx = (int) Math.floor((rawX - baseX) / per);
            return Math.min(Math.max(0, idx), currentModel.children.size() - 1);
        }
        if (rawX > baseX + popupWidth) {
            return currentModel.children.size() - 1;
        }
        return 0;
    }

    public final boolean isOutOfDragArea(float rawY) {
        // The allowed band runs from 80dp above the popup's top to 80dp below its bottom.
        if (touchMarginPx == 0) {
            touchMarginPx = AndTools.dp2px(context, 80);
        }
        return rawY < anchorY - touchMarginPx || rawY > anchorY + popupHeight + touchMarginPx;
    }

    public final float adjustFloatX(float x) {
        if (isSpecialRom == null) {
            isSpecialRom = DDRomUtils.isMagicWindow(context);
        }
        // When DDRomUtils reports a magic window and the window is shifted right, screen x is
        // converted to window-relative x.
        if (isSpecialRom && rootOffsetX > 0) {
            return x - rootOffsetX;
        }
        return x;
    }

    /**
     * Integer counterpart of adjustFloatX, used for the anchor's screen position.
     */
    public final int adjustIntX(int x) {
        if (isSpecialRom == null) {
            isSpecialRom = DDRomUtils.isMagicWindow(context);
        }
        if (isSpecialRom && rootOffsetX > 0) {
            return x - rootOffsetX;
        }
        return x;
    }

    public final void bindEmotionImage(ImageView view, EmotionGridView.EmotionGridItemModel item, ImageMagician imageService, Map<String, String> s3Params) {
        if (view == null || item == null) return;
        // A local resource takes priority. Otherwise the image is cleared first so a reused view
        // shows no earlier image while loading; GIF file names go through the loader overload with
        // extra arguments.
        if (item.resId > 0) {
            view.setImageResource(item.resId);
        } else {
            view.setImageDrawable(null);
            if (FileHelper.isGifFileName(item.imageUrl)) {
                imageService.setImageDrawable(view, item.imageUrl, null, 2, true, false, s3Params, null);
            } else {
                imageService.setImageDrawable(view, item.imageUrl, null, s3Params, null);
            }
        }
        // An accessibility description is set only when the model carries an extension.
        if (item.extension != null) {
            view.setContentDescription(item.extension.getTalkBackDescription());
        }
    }

    public final void bindSingleEmotionImage(ImageView view, EmotionGridView.EmotionGridItemModel item, ImageMagician imageService, Map<String, String> s3Params) {
        if (view == null || item == null) return;
        if (item.resId > 0) {
            view.setImageResource(item.resId);
        } else {
            view.setImageDrawable(null);
            // The preview loads from subtitle rather than imageUrl; media type 2 is passed through
            // only when MediaStrUtils reports 2, otherwise 0.
            int mediaType = MediaStrUtils.getMediaType(item.subtitle) == 2 ? 2 : 0;
            imageService.setImageDrawable(view, item.subtitle, null, mediaType, true, false, s3Params, null);
        }
    }

    public final void populateSkinRow(LinearLayout layout, EmotionGridView.EmotionGridItemModel item) {
        populateRow(layout, item, TYPE_V1);
    }

    /**
     * Rebuilds the row from scratch and clears itemViews to match. The highlight follows
     * selectedKey, or the parent's own key when selectedKey is empty. All items share one square
     * LayoutParams with a 2dp right gap. A 1x20dp divider follows the first item when there are
     * several.
     */
    public final void populateRow(LinearLayout layout, EmotionGridView.EmotionGridItemModel item, int type) {
        if (item == null || layout == null || CollectionUtils.isEmpty(item.children)) return;
        ImageMagician imageService = (ImageMagician) Doraemon.getArtifact("IMAGE");
        String selectedKey = TextUtils.isEmpty(item.selectedKey) ? item.key : item.selectedKey;
        int itemSize = itemSizePx(type);
        int gapPx = AndTools.dp2px(context, 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        params.rightMargin = gapPx;
        layout.removeAllViews();
        itemViews.clear();
        for (int i = 0; i < item.children.size(); i++) {
            EmotionGridView.EmotionGridItemModel child = item.children.get(i);
            if (child == null) continue;
            View itemView = LayoutInflater.from(context).inflate(itemLayoutRes(type), null);
            ImageView iv = (ImageView) itemView.findViewById(R.id.emoji_item);
            boolean isSelected = TextUtils.equals(selectedKey, child.key);
            if (isSelected) selectedIndex = i;
            iv.setSelected(isSelected);
            Map<String, String> params3 = IMUtils.buildAuthParams("CUSTOM_EMOTION", null, child.customEmotionId, null);
            bindEmotionImage(iv, child, imageService, params3);
            itemViews.add(iv);
            layout.addView(itemView, params);
            if (i == 0 && item.children.size() > 1) {
                View sep = new View(context);
                sep.setBackgroundColor(context.getResources().getColor(R.color.ui_common_level4_base_color));
                LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(1, AndTools.dp2px(context, 20));
                sepParams.leftMargin = gapPx;
                sepParams.rightMargin = gapPx;
                layout.addView(sep, sepParams);
            }
        }
    }

    /**
     * Picks the view the popup attaches to: if the anchor lives inside another PopupWindow, it
     * uses the activity's decor view, taken from context or from the foreground activity.
     * Otherwise it uses the anchor's root, and it returns null for a null anchor.
     */
    public final View resolveWindowRootView(View anchor) {
        if (anchor == null) return null;
        View decor = anchor.getRootView();
        Activity act = null;
        if (TextUtils.equals(decor.getClass().getName(), "android.widget.PopupWindow$PopupDecorView")) {
            if (context instanceof Activity) act = (Activity) context;
            else act = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
            if (act != null) return act.getWindow().getDecorView();
        }
        return decor;
    }

    /**
     * Same measuring and placement as showAnchored, except for a 22dp bottom offset and finding
     * touchBack in the current content view.
     */
    public final void measureAndShow(ImageView anchor) {
        try {
            contentView.measure(0, 0);
        } catch (Throwable t) {
            TraceUtils.trace("dingtalkbase", logTag, StringUtils.concat2("skin popup measure error", t.getMessage()));
        }
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();

        screenWidth = AndTools.getScreenWidth(context);
        int[] loc = new int[2];
        int[] rootLoc = new int[2];
        anchor.getLocationOnScreen(loc);
        View anchorRoot = resolveWindowRootView(anchor);
        anchorRoot.getLocationOnScreen(rootLoc);
        rootOffsetX = rootLoc[0];
        int anchorWidth = anchor.getWidth();
        int anchorLeft = adjustIntX(loc[0]);
        anchorX = anchorLeft + anchorWidth / 2 - popupWidth / 2;
        anchorY = loc[1] + anchor.getHeight() / 2 + AndTools.dp2px(context, 22) - popupHeight; // v2 offset

        View touchBack = contentView.findViewById(R.id.iv_touch_back);
        if (!singleMode && !positionTouchBack(touchBack, anchorLeft, anchorX, popupWidth, anchorWidth)) {
            TraceUtils.trace("dingtalkbase", logTag, "skin popup showAtLocation error");
        } else {
            showAtLocation(anchorRoot, Gravity.NO_GRAVITY, anchorX, anchorY);
            AndTools.vibrate(null, 30L);
        }
    }

    /**
     * Needs currentModel set and contentView inflated for the current singleMode, as
     * showAnchoredV2 ensures.
     */
    public final void refreshContent() {
        if (singleMode) {
            ImageView single = (ImageView) contentView.findViewById(R.id.emoji_item);
            Map<String, String> s3Params = IMUtils.buildAuthParams("CUSTOM_EMOTION", null, currentModel.customEmotionId, null);
            ImageMagician imageService = (ImageMagician) Doraemon.getArtifact("IMAGE");
            bindSingleEmotionImage(single, currentModel, imageService, s3Params);
        } else {
            LinearLayout row = (LinearLayout) contentView.findViewById(R.id.layout_item_list);
            populateRow(row, currentModel, TYPE_V2);
        }
    }

    public final int itemLayoutRes(int type) {
        return type == TYPE_V2 ? R.layout.popup_emotion_skin_selector_item_v2 : R.layout.popup_emotion_skin_selector_item;
    }

    /**
     * Converts the type's dp size with AndTools.dp2px; for example, TYPE_V2 at density 3 gives
     * 102px.
     */
    public final int itemSizePx(int type) {
        return AndTools.dp2px(context, type == TYPE_V2 ? ITEM_SIZE_V2 : ITEM_SIZE_V1);
    }

    /**
     * The alternate constructors apply the same window setup as the single-argument one.
     */
    public EmotionSkinPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWindow(context);
    }

    public EmotionSkinPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWindow(context);
    }
}
