/*
 * Builds, in code, a connector list row of fixed height: a hairline divider along the top, then a
 * horizontal line holding an icon, a title and summary column, and an action slot. bind fills the
 * row from a ConnectorRow, and skips the rebuild when the row, installed flag, listener and
 * configuration hash all match the previous call. The action slot holds a ConnectorInstalledToggle
 * for installed rows, or else a round button from createActionView that clicks through
 * ActionClickListener. A tap on the row itself goes to RowClickListener, and both handlers end in
 * ConnectorView.showMessage with the row id.
 */
package cn.dalrinia.mobile.android.biz.connector.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorButtonStyle;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorPresentationKt;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorRowActionDisplay;

import java.util.Objects;

import kotlin.Pair;

import unnamed.ConnectorRow;
import unnamed.ConnectorView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ConnectorRowButton;
import unnamed.ShapeDrawables;
import unnamed.TextViewStyleKt;

@SourceDebugExtension("SMAP\nConnectorRowView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ConnectorRowView.kt\ncn/dalrinia/mobile/android/biz/connector/home/ConnectorRowView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,166:1\n1#2:167\n*E\n")
public final class ConnectorRowView extends FrameLayout {
    /**
     * Inputs of the last full bind. bind compares all four with its new arguments and returns
     * early when none changed, so they are only written after that check.
     */
    public boolean installed;
    @Nullable
    public ConnectorRow row;
    @Nullable
    public ConnectorView listener;
    /**
     * Hash of the resources' Configuration at the last bind, so a configuration change forces a
     * full rebind even for an equal row.
     */
    public int configHash;
    /**
     * Sizes in dp, converted through dpToPx. ROW_HEIGHT_DP fixes the measured height, and
     * ICON_SIZE_DP plus TEXT_MARGIN_DP, 64dp in all, sets where the divider begins.
     */
    @Deprecated
    public static final int ROW_HEIGHT_DP = 92;
    @Deprecated
    public static final int HORIZONTAL_PADDING_DP = 20;
    @Deprecated
    public static final int ICON_SIZE_DP = 48;
    @Deprecated
    public static final int TEXT_MARGIN_DP = 16;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView summaryView;
    @NonNull
    public final FrameLayout actionSlot;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ConnectorRowView(@NonNull Context context) {
        super(context);
        View dividerView = new View(context);
        dividerView.setBackgroundColor(context.getColor(R.color.qwdt_color_border_divider_medium));
        this.divider = dividerView;
        this.icon = new ImageView(context);
        TextView title = new TextView(context);
        TextViewStyleKt.applyTextStyle(title, ConnectorTextStyle.BODY, R.color.qw_text_primary);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView = title;
        TextView summary = new TextView(context);
        TextViewStyleKt.applyTextStyle(summary, ConnectorTextStyle.FOOTNOTE, R.color.qw_text_secondary);
        summary.setMaxLines(2);
        summary.setEllipsize(TextUtils.TruncateAt.END);
        this.summaryView = summary;
        this.actionSlot = new FrameLayout(context);
        setPadding(dpToPx(HORIZONTAL_PADDING_DP), 0, dpToPx(HORIZONTAL_PADDING_DP), 0);
        // Hairline at the top edge, half of 1dp but never below one pixel. At
        // density 3.0 that is 3 / 2 = 1px; at density 1.0, 1 / 2 = 0 is raised to 1px.
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dpToPx(1) / 2), Gravity.TOP);
        // The divider starts where the text column begins.
        dividerParams.leftMargin = dpToPx(ICON_SIZE_DP + TEXT_MARGIN_DP);
        // The divider is added before the content layout, so it is drawn first, beneath it. With
        // its 64dp inset it starts 128px from the padding edge at density 2.0.
        addView(this.divider, dividerParams);
        LinearLayout content = new LinearLayout(context);
        // Children are centred vertically, so the icon,
        // text and action line up.
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(this.icon, new LinearLayout.LayoutParams(dpToPx(ICON_SIZE_DP), dpToPx(ICON_SIZE_DP)));
        LinearLayout text = new LinearLayout(context);
        text.setOrientation(LinearLayout.VERTICAL);
        text.addView(this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        summaryParams.topMargin = dpToPx(4);
        text.addView(this.summaryView, summaryParams);
        // Zero width with weight 1 gives the text column all the width the icon and action slot
        // leave, so a long title is ellipsized rather than pushing the action off the row.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textParams.leftMargin = dpToPx(TEXT_MARGIN_DP);
        textParams.rightMargin = dpToPx(TEXT_MARGIN_DP);
        content.addView(text, textParams);
        content.addView(this.actionSlot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setClickable(true);
        setFocusable(true);
        // Only the pressed state has a drawable. In every other state no entry matches and the row
        // has no fill.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(context.getColor(R.color.qwdt_color_overlay_on_container_pressed)));
        setBackground(background);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: 20dp at density 2.625 is
     * 52.5, plus 0.5 is 53.0, giving 53px.
     */
    public final int dpToPx(int dp) {
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * The pressed reset and the divider visibility run before the early return. A reused view
     * therefore always drops any leftover highlight and takes the requested divider, even when its
     * content is unchanged.
     */
    public final void bind(@NonNull ConnectorRow row, boolean installed, @NonNull ConnectorView listener, boolean showDivider) {
        setPressed(false);
        this.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        int configKey = getResources().getConfiguration().hashCode();
        // The row is compared through Equality.areEqual and the listener by identity, so a new but
        // equal listener object still triggers a rebind.
        if (Equality.areEqual(this.row, row) && this.installed == installed && this.listener == listener && this.configHash == configKey) {
            return;
        }
        this.row = row;
        this.installed = installed;
        this.listener = listener;
        this.configHash = configKey;
        // Tags carry the row id: an id of "a1" gives "connector-row:a1", and the summary and
        // action views get matching prefixes.
        setTag("connector-row:" + row.id);
        this.titleView.setText(row.name);
        this.summaryView.setText(row.summary);
        this.summaryView.setTag("connector-summary:" + row.id);
        // An empty summary is GONE, so it takes no space. row.summary must not be null here.
        this.summaryView.setVisibility(row.summary.length() == 0 ? View.GONE : View.VISIBLE);
        ConnectorIconBindingKt.showConnectorIcon(this.icon, row.id, row.iconUrl, row.name, row.initial, dpToPx(ICON_SIZE_DP), dpToPx(12), "connector", true);
        // Old action views are cleared first; without this, each rebind would add another control
        // to the slot.
        this.actionSlot.removeAllViews();
        // The installed argument, not row.installed, picks the control: a 48 by 44dp toggle, or a
        // 40dp square action view.
        if (installed) {
            ConnectorInstalledToggle toggle = new ConnectorInstalledToggle(Objects.requireNonNull(getContext()));
            toggle.render(row, listener);
            this.actionSlot.addView(toggle, new FrameLayout.LayoutParams(dpToPx(48), dpToPx(44), Gravity.CENTER));
        } else {
            View actionView = createActionView(row, listener);
            this.actionSlot.addView(actionView, new FrameLayout.LayoutParams(dpToPx(40), dpToPx(40), Gravity.CENTER));
        }
        setOnClickListener(new RowClickListener(listener, row));
    }

    // showDivider falls back to false when bit 8 of the mask is set.
    public static void bind$default(ConnectorRowView connectorRowView, ConnectorRow connectorRow, boolean installed, ConnectorView connectorView, boolean showDivider, int mask, Object unused) {
        if ((mask & 8) != 0) {
            showDivider = false;
        }
        connectorRowView.bind(connectorRow, installed, connectorView, showDivider);
    }

    /**
     * The action view's look comes from the ConnectorRowButton that getActionButton returns. Its
     * text resource becomes the content description, its enabled flag sets the frame's enabled
     * state, its style sets the background, and its busy flag sets the content. A disabled frame
     * delivers no clicks, and ActionClickListener also ignores taps while the row is busy.
     */
    public final View createActionView(final ConnectorRow row, final ConnectorView listener) {
        ConnectorRowButton action = ConnectorPresentationKt.getActionButton(row);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setTag("connector-row-action:" + row.id);
        frameLayout.setContentDescription(frameLayout.getContext().getString(action.getText()));
        frameLayout.setFocusable(true);
        frameLayout.setEnabled(action.getEnabled());
        frameLayout.setOnClickListener(new ActionClickListener(row, listener));
        // Only the FILLED_GRAY style gets a background, an oval in the ghost-button colour; every
        // other style leaves the frame without one.
        if (action.getStyle() == ConnectorButtonStyle.FILLED_GRAY) {
            GradientDrawable backgroundDrawable = ShapeDrawables.createShape(GradientDrawable.OVAL);
            backgroundDrawable.setColor(frameLayout.getContext().getColor(R.color.qwdt_color_controls_ghost_button_normal));
            frameLayout.setBackground(backgroundDrawable);
        }
        // When busy, a small dot loading indicator replaces the icon, so the icon and tint below
        // are set only in the ImageView case.
        View content = action.getBusy() ? new QWLoadingIndicator(frameLayout.getContext(), QWLoadingIndicator.Variant.DOTS) : new ImageView(frameLayout.getContext());
        if (action.getBusy()) {
            QWLoadingIndicator indicator = (QWLoadingIndicator) content;
            indicator.setSize(QWLoadingIndicator.Size.SMALL);
            indicator.setTint(indicator.getContext().getColor(R.color.qw_text_secondary));
            // The frame already carries the label.
            indicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            // The icon and tint come from the row, not the button. An INSTALL action shows the add
            // icon in the primary text colour. Otherwise an installed row shows the check in the
            // success colour, and any other row shows the pending icon in the secondary colour.
            Pair iconSpec = row.actionDisplay == ConnectorRowActionDisplay.INSTALL ? new Pair(Integer.valueOf(R.drawable.qw_connector_list_add), Integer.valueOf(R.color.qw_text_primary)) : row.installed ? new Pair(Integer.valueOf(R.drawable.qw_connector_list_check), Integer.valueOf(R.color.qwdt_color_labels_status_success)) : new Pair(Integer.valueOf(R.drawable.qw_connector_list_pending), Integer.valueOf(R.color.qw_text_secondary));
            int iconRes = ((Number) iconSpec.component1()).intValue();
            int iconColor = ((Number) iconSpec.component2()).intValue();
            ImageView image = (ImageView) content;
            image.setImageResource(iconRes);
            image.setImageTintList(ColorStateList.valueOf(image.getContext().getColor(iconColor)));
        }
        // The 20dp icon or indicator sits centred in the frame, which bind sizes to 40dp, leaving
        // 10dp on each side.
        frameLayout.addView(content, new FrameLayout.LayoutParams(dpToPx(20), dpToPx(20), Gravity.CENTER));
        return frameLayout;
    }

    // Pressed state is not passed on to the child views.
    @Override
    public void dispatchSetPressed(boolean pressed) {
    }

    /**
     * Only the height spec is replaced; the width is measured as the parent asks. At density 3.0
     * the 92dp row is 276px.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is always 92dp tall whatever height the
        // parent offers.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(dpToPx(ROW_HEIGHT_DP), View.MeasureSpec.EXACTLY));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }
    }
}
