/*
 * Builds, in code, a horizontal row with a workspace avatar, a column holding a title and a
 * subtitle, and a trailing check mark, which callers then fill through bind. Construction fixes
 * sizes and styles once. bind sets the content, colours, selection mark, click behaviour and an
 * accessibility description on each call, so a row can be rebound with new data. Pressing a
 * clickable row fades it briefly through setPressed.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.base.designsystem.widget.QWWorkspaceAvatarView;

import kotlin.math.MathKt;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.Unit;
import unnamed.WorkspaceAvatarUi;

@SourceDebugExtension("SMAP\nWorkspacePickerRowView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 WorkspacePickerRowView.kt\ncn/dalrinia/mobile/android/biz/settings/WorkspacePickerRowView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,127:1\n1#2:128\n*E\n")
public final class WorkspacePickerRowView extends LinearLayout {
    @NonNull
    public final LinearLayout rowContainer;
    @NonNull
    public final QWWorkspaceAvatarView avatarView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final QWIcon checkIcon;

    public WorkspacePickerRowView(@NonNull Context context) {
        super(context);
        this.avatarView = new QWWorkspaceAvatarView(context);
        this.titleView = new TextView(context);
        this.subtitleView = new TextView(context);
        this.checkIcon = new QWIcon(context);

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // All sizes pass through dp, which converts density-independent units to pixels for this
        // display.
        this.setMinimumHeight(this.dp(64));
        this.setPadding(this.dp(8), 0, this.dp(8), 0);

        LinearLayout.MarginLayoutParams avatarLp = new LinearLayout.LayoutParams(this.dp(48), this.dp(48));
        avatarLp.setMarginEnd(this.dp(12));
        this.addView(this.avatarView, avatarLp);

        this.titleView.setTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);

        this.subtitleView.setTextAppearance(R.style.TextAppearance_DalriNia_Small);
        this.subtitleView.setMaxLines(1);
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout infoColumn = new LinearLayout(context);
        infoColumn.setOrientation(LinearLayout.VERTICAL);
        infoColumn.addView(this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams subtitleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleLp.topMargin = this.dp(4);
        infoColumn.addView(this.subtitleView, subtitleLp);

        // Width 0 with weight 1 gives the text column all the space left between the avatar and
        // the check mark, so long text ellipsizes instead of pushing the icon out.
        this.addView(infoColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        this.checkIcon.setDesignAsset(QWDesignAsset.QW_ICON_CHECK_CIRCLE_FILLED);
        this.checkIcon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.qw_text_primary)));
        // INVISIBLE rather than GONE keeps the 24dp slot reserved, so the text width stays the
        // same whether or not the row is checked.
        this.checkIcon.setVisibility(INVISIBLE);

        LinearLayout.MarginLayoutParams checkLp = new LinearLayout.LayoutParams(
                this.dp(24),
                this.dp(24)
        );
        checkLp.setMarginStart(this.dp(12));
        this.addView(this.checkIcon, checkLp);

        // rowContainer refers to the row itself, not to a separate child.
        this.rowContainer = this;
        this.setFocusable(true);
    }

    public final void bind(
            @NonNull CharSequence title,
            @NonNull CharSequence subtitle,
            @NonNull WorkspaceAvatarUi avatar,
            boolean checked,
            boolean muted,
            @Nullable Function0<Unit> onClick
    ) {
        this.titleView.setText(title);
        // A muted row shows both the title and the subtitle in the tertiary colour.
        this.titleView.setTextColor(this.getContext().getColor(muted ? R.color.qw_text_tertiary : R.color.qw_text_primary));
        this.subtitleView.setText(subtitle);
        this.subtitleView.setTextColor(this.getContext().getColor(muted ? R.color.qw_text_tertiary : R.color.qw_text_secondary));
        this.avatarView.setInitial(avatar.initial);
        this.avatarView.setTheme(avatar.theme);
        this.avatarView.setAvatarOpacity(avatar.opacity);
        this.checkIcon.setVisibility(checked ? VISIBLE : INVISIBLE);
        // A null onClick disables the row, makes it non-clickable and clears any earlier listener,
        // so rebinding without a callback leaves no stale handler; setPressed then skips the fade.
        this.setEnabled(onClick != null);
        this.setClickable(onClick != null);
        if (onClick != null) {
            this.setOnClickListener(new ClickHandler(onClick));
        } else {
            this.setOnClickListener(null);
        }

        // The spoken description joins the title, then the subtitle only when it is non-empty,
        // then the selected text when checked, each part after the separator string. For example,
        // title "Team" with an empty subtitle, checked, gives "Team" + separator + selected text.
        StringBuilder desc = new StringBuilder();
        desc.append(title);
        if (subtitle.length() > 0) {
            desc.append(this.getAccessibilitySeparator());
            desc.append(subtitle);
        }
        if (checked) {
            desc.append(this.getAccessibilitySeparator());
            desc.append(this.getResources().getString(R.string.login_workspace_selected_accessibility));
        }
        this.setContentDescription(desc.toString());
    }

    public final int dp(int value) {
        // Multiplies by the display density and rounds to the nearest int; for example, 64 at
        // density 2.75 gives 176 pixels.
        return MathKt.roundToInt(value * this.getResources().getDisplayMetrics().density);
    }

    public final String getAccessibilitySeparator() {
        return this.getResources().getString(R.string.login_workspace_accessibility_separator);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Only clickable rows fade, so a row bound without a callback shows no press feedback.
        if (!this.isClickable()) {
            return;
        }
        // Fades to 60% alpha while pressed and back to full alpha, each change animating over 120
        // ms.
        this.animate().alpha(pressed ? 0.6f : 1.0f).setDuration(120).start();
    }
}
