/*
 * Builds a horizontal status row in code: a leading visual, a message shown either as plain or as
 * shimmering thinking text, and an optional trailing action label. Callers describe the row with
 * an immutable Presentation of resource ids and pass it, with an optional action, to update, which
 * first strips listeners, hides every visual and clears tints, then applies the new state, so each
 * call stands on its own. resetState blanks texts and visuals without a new presentation. update
 * handles five Visual cases: Icon and DesignIcon carry data, and three singletons are matched
 * against their INSTANCE.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.biz.chat.ui.ChatOrganicThinkingIconView;
import cn.dalrinia.mobile.android.biz.chat.ui.ChatThinkingTextView;

import unnamed.ContextDrawables;
import androidx.annotation.DrawableRes;
import unnamed.HashUtils6;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ToStringHelper;
import unnamed.ToStringHelper2;
import unnamed.Unreachable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.annotation.StyleRes;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.StringRes;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.ColorRes;

@SourceDebugExtension("SMAP\nChatSessionStatusView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatSessionStatusView.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatSessionStatusView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,203:1\n1#2:204\n*E\n")
public final class ChatSessionStatusView extends LinearLayout {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public final TextView badgeView;
    @NonNull
    public final QWIcon iconView;
    @NonNull
    public final QWLoadingIndicator loadingView;
    @NonNull
    public final ChatOrganicThinkingIconView organicIconView;
    /**
     * Dimensions in dp: rows with an action are at least 48 high and others 36, the icon and
     * loading slots are 20 square and the organic icon 24.
     */
    public static final int si_action_height = 48;
    public static final int si_base_height = 36;
    public static final int si_icon_size_dp = 20;
    public static final int si_organic_icon_size = 24;
    @NonNull
    public final TextView titleView;
    /**
     * Takes the place of titleView when the presentation asks for shimmer; after update only one
     * of the two is visible.
     */
    @NonNull
    public final ChatThinkingTextView thinkingTextView;

    /**
     * Builds all six children in code; every child but titleView starts gone, so before update the
     * row shows only an empty title.
     */
    public ChatSessionStatusView(@NonNull Context context) {
        super(context);
        QWIcon qWIcon = new QWIcon(context);
        // The row's own content description speaks for
        // these children.
        qWIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        qWIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        qWIcon.setVisibility(View.GONE);
        this.iconView = qWIcon;
        QWLoadingIndicator qWLoadingIndicator = new QWLoadingIndicator(context);
        qWLoadingIndicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        qWLoadingIndicator.setVisibility(View.GONE);
        this.loadingView = qWLoadingIndicator;
        ChatOrganicThinkingIconView chatOrganicThinkingIconView = new ChatOrganicThinkingIconView(context, null, 0, 6, null);
        chatOrganicThinkingIconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        chatOrganicThinkingIconView.setVisibility(View.GONE);
        this.organicIconView = chatOrganicThinkingIconView;
        TextView textView = new TextView(context);
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
        textView.setIncludeFontPadding(false);
        this.titleView = textView;
        ChatThinkingTextView chatThinkingTextView = new ChatThinkingTextView(context);
        chatThinkingTextView.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
        chatThinkingTextView.setIncludeFontPadding(false);
        chatThinkingTextView.setVisibility(View.GONE);
        this.thinkingTextView = chatThinkingTextView;
        TextView textView2 = new TextView(context);
        textView2.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
        // The badge color is fixed here; update changes the badge text but never its color.
        textView2.setTextColor(context.getColor(R.color.qw_brand_40));
        textView2.setIncludeFontPadding(false);
        textView2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        textView2.setVisibility(View.GONE);
        this.badgeView = textView2;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Starts at the base height; update raises it to the action height when an action is
        // attached.
        setMinimumHeight(dpToPx(si_base_height));
        // Children go in order: three visual slots, at most one of which update shows, then the
        // two text views, then the badge.
        addView(this.iconView, new LinearLayout.LayoutParams(dpToPx(si_icon_size_dp), dpToPx(si_icon_size_dp)));
        addView(this.loadingView, new LinearLayout.LayoutParams(dpToPx(si_icon_size_dp), dpToPx(si_icon_size_dp)));
        addView(this.organicIconView, new LinearLayout.LayoutParams(dpToPx(si_organic_icon_size), dpToPx(si_organic_icon_size)));
        // Both text views take zero width with weight 1, so the visible one fills what the visual
        // and badge leave; a gone view takes no share.
        addView(this.titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        addView(this.thinkingTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        addView(this.badgeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Bit 2 of mask replaces the action with null, so mask 2 always yields a row without an
     * action, whatever action was passed.
     */
    @SuppressWarnings("unchecked")
    public static void update$default(ChatSessionStatusView chatSessionStatusView, Presentation presentation, Function0 action, int mask, Object unused) {
        chatSessionStatusView.update(presentation, (mask & 2) != 0 ? null : action);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Reported as a button only while clickable, which update arranges just when an action is
        // given.
        if (isClickable()) {
            accessibilityNodeInfo.setClassName("android.widget.Button");
        }
    }

    /**
     * presentation.message must be a string resource id, since it is set as text and also read
     * through getString for the description; a null action leaves the row non-clickable at base
     * height.
     */
    public final void update(@NonNull Presentation presentation, @Nullable Function0<Unit> action) {
        ColorStateList colorStateList;
        String str;
        // Clearing first means a reused row that had an action loses its listener, focusability
        // and background before the new state is applied.
        clearListeners();
        boolean z = false;
        this.iconView.setVisibility(View.GONE);
        this.iconView.setImageDrawable(null);
        this.iconView.setImageTintList(null);
        this.loadingView.setVisibility(View.GONE);
        this.organicIconView.setVisibility(View.GONE);
        this.titleView.setVisibility(presentation.shimmer ? View.GONE : View.VISIBLE);
        this.thinkingTextView.setVisibility(presentation.shimmer ? View.VISIBLE : View.GONE);
        // Both text views get the same message and text appearance, but only titleView receives
        // presentation.color.
        this.titleView.setText(presentation.message);
        this.thinkingTextView.setText(presentation.message);
        this.titleView.setTextAppearance(presentation.textAppearance);
        this.thinkingTextView.setTextAppearance(presentation.textAppearance);
        this.titleView.setTextColor(getContext().getColor(presentation.color));
        if (action != null) {
            z = true;
        }
        // The action label is only shown when there is an action to run.
        Integer valueOf = z ? presentation.actionLabel : null;
        // A hidden badge keeps whatever text it had; only a shown badge gets new text.
        this.badgeView.setVisibility(valueOf == null ? View.GONE : View.VISIBLE);
        if (valueOf != null) {
            this.badgeView.setText(valueOf.intValue());
        }
        Visual visual = presentation.visual;
        // NoneVisual leaves all three slots hidden from the reset above; a Visual matching none of
        // the cases reaches Unreachable.fail and returns, skipping tint, margins, description and
        // click wiring.
        if (!Intrinsics.areEqual(visual, Visual.NoneVisual.INSTANCE)) {
            if (Intrinsics.areEqual(visual, Visual.LoadingVisual.INSTANCE)) {
                // Loading and organic visuals are tinted with loadingColor, not iconColor.
                this.loadingView.setTint(getContext().getColor(presentation.loadingColor));
                this.loadingView.setVisibility(View.VISIBLE);
            } else if (Intrinsics.areEqual(visual, Visual.OrganicVisual.INSTANCE)) {
                this.organicIconView.setTint(getContext().getColor(presentation.loadingColor));
                this.organicIconView.setVisibility(View.VISIBLE);
            } else if (visual instanceof Visual.Icon) {
                // Icon and DesignIcon share iconView: one loads a drawable resource, the other a
                // design asset.
                this.iconView.setImageDrawable(ContextDrawables.getDrawable(getContext(), ((Visual.Icon) visual).resource));
                this.iconView.setVisibility(View.VISIBLE);
            } else {
                if (!(visual instanceof Visual.DesignIcon)) {
                    Unreachable.fail();
                    return;
                }
                this.iconView.setDesignAsset(((Visual.DesignIcon) visual).asset);
                this.iconView.setVisibility(View.VISIBLE);
            }
        }
        Visual currentVisual = presentation.visual;
        Integer iconColor = presentation.iconColor;
        // Design assets that are not tintable keep their own colors.
        if (currentVisual instanceof Visual.DesignIcon && ((Visual.DesignIcon) currentVisual).asset.colorMode() != QWDesignAsset.ColorMode.TINTABLE) {
            iconColor = null;
        }
        ImageView imageView = this.iconView;
        // iconColor is a color resource id resolved against the context; null clears the tint, so
        // the icon keeps its own colors.
        if (iconColor != null) {
            int intValue = iconColor.intValue();
            colorStateList = ColorStateList.valueOf(getContext().getColor(intValue));
        } else {
            colorStateList = null;
        }
        imageView.setImageTintList(colorStateList);
        // Text starts flush when there is no visual. Example: gapDp 8 with a LoadingVisual at
        // density 2 gives a 16 px start margin on both text views; with NoneVisual it is 0.
        int gap = Intrinsics.areEqual(presentation.visual, Visual.NoneVisual.INSTANCE) ? 0 : presentation.gapDp;
        setStartMargin(this.titleView, gap);
        setStartMargin(this.thinkingTextView, gap);
        // The badge is spaced from the text by gapDp only when it is shown.
        setStartMargin(this.badgeView, valueOf != null ? presentation.gapDp : 0);
        if (valueOf != null) {
            // With a label, the announcement format is filled with the message and label strings
            // so both are spoken together; otherwise the description is the message alone.
            str = getContext().getString(R.string.toast_accessibility_announcement, new Object[]{getContext().getString(presentation.message), getContext().getString(valueOf.intValue())});
            if (str == null) {
                str = getContext().getString(presentation.message);
            }
        } else {
            str = getContext().getString(presentation.message);
        }
        setContentDescription(str);
        // Example at density 2: 96 px with an action, 72 px without.
        setMinimumHeight(dpToPx(action != null ? si_action_height : si_base_height));
        // Click handling is added after clearListeners ran, so only calls with an action leave the
        // row clickable.
        if (action != null) {
            setClickable(true);
            setFocusable(true);
            setOnClickListener(new ActionClickListener(action));
        }
    }

    /**
     * Casts to LinearLayout.LayoutParams, so the view must be a child added by the constructor;
     * setting the params back requests a new layout.
     */
    public final void setStartMargin(View view, int i) {
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams2.setMarginStart(dpToPx(i));
        view.setLayoutParams(layoutParams2);
    }

    /**
     * Truncates toward zero: 20 dp at density 2.625 is 52.5, giving 52 px.
     */
    public final int dpToPx(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Unlike update, leaves titleView's visibility, the start margins, the minimum height, text
     * appearance and colors as they were.
     */
    public final void resetState() {
        clearListeners();
        this.iconView.setVisibility(View.GONE);
        this.iconView.setImageDrawable(null);
        this.iconView.setImageTintList(null);
        this.loadingView.setVisibility(View.GONE);
        this.organicIconView.setVisibility(View.GONE);
        this.titleView.setText((CharSequence) null);
        this.thinkingTextView.setText((CharSequence) null);
        this.thinkingTextView.setVisibility(View.GONE);
        this.badgeView.setText((CharSequence) null);
        this.badgeView.setVisibility(View.GONE);
        setContentDescription((CharSequence) null);
    }

    /**
     * Also removes the background, so any background set on the row is dropped on every update and
     * reset.
     */
    public final void clearListeners() {
        setOnClickListener((View.OnClickListener) null);
        setClickable(false);
        setFocusable(false);
        setBackground(null);
    }

    /**
     * Holds nothing beyond its constructors; the static Companion field is the instance built
     * through the int constructor.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Immutable description of one status row made of resource ids: message and actionLabel are
     * string resources, color, iconColor and loadingColor color resources, textAppearance a style,
     * and gapDp is in dp.
     */
    public static final class Presentation {
        public final int message;
        @NonNull
        public final Visual visual;
        public final int color;
        @Nullable
        public final Integer iconColor;
        public final int loadingColor;
        public final int textAppearance;
        @Nullable
        public final Integer actionLabel;
        public final int gapDp;
        public final boolean shimmer;

        // Uses the default value for every parameter whose bit is set in mask.
        public Presentation(int message, Visual visual, int color, Integer iconColor, int loadingColor, int textAppearance, Integer actionLabel, int gapDp, boolean shimmer, int mask, DefaultConstructorMarker marker) {
            // Bits 1 and 2 are not read, so message and visual are always taken as given. Example:
            // mask 4 | 128 = 132 gives color qw_text_secondary and gapDp 8 and keeps the rest.
            this(message, visual, (mask & 4) != 0 ? R.color.qw_text_secondary : color, (mask & 8) != 0 ? null : iconColor, (mask & 16) != 0 ? R.color.qw_brand_40 : loadingColor, (mask & 32) != 0 ? R.style.TextAppearance_DalriNia_Body : textAppearance, (mask & 64) != 0 ? null : actionLabel, (mask & 128) != 0 ? 8 : gapDp, (mask & 256) != 0 ? false : shimmer);
        }

        /**
         * Each set bit keeps this presentation's own value, from bit 1 for message up to bit 256
         * for shimmer; mask 511 sets all nine bits and returns a copy equal to the original.
         */
        public static Presentation copy$default(Presentation presentation, int message, Visual visual, int color, Integer iconColor, int loadingColor, int textAppearance, Integer actionLabel, int gapDp, boolean shimmer, int mask, Object obj) {
            return presentation.copy((mask & 1) != 0 ? presentation.message : message, (mask & 2) != 0 ? presentation.visual : visual, (mask & 4) != 0 ? presentation.color : color, (mask & 8) != 0 ? presentation.iconColor : iconColor, (mask & 16) != 0 ? presentation.loadingColor : loadingColor, (mask & 32) != 0 ? presentation.textAppearance : textAppearance, (mask & 64) != 0 ? presentation.actionLabel : actionLabel, (mask & 128) != 0 ? presentation.gapDp : gapDp, (mask & 256) != 0 ? presentation.shimmer : shimmer);
        }

        /**
         * component1 to component9 return the fields in constructor order.
         */
        public final int component1() {
            return this.message;
        }

        @NonNull
        public final Visual component2() {
            return this.visual;
        }

        public final int component3() {
            return this.color;
        }

        @Nullable
        public final Integer component4() {
            return this.iconColor;
        }

        public final int component5() {
            return this.loadingColor;
        }

        /**
         * Equal only when all nine fields match; visual, iconColor and actionLabel go through
         * Intrinsics.areEqual, so two null labels count as equal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Presentation)) {
                return false;
            }
            Presentation presentation = (Presentation) obj;
            if (this.message != presentation.message || !Intrinsics.areEqual(this.visual, presentation.visual) || this.color != presentation.color || !Intrinsics.areEqual(this.iconColor, presentation.iconColor) || this.loadingColor != presentation.loadingColor || this.textAppearance != presentation.textAppearance || !Intrinsics.areEqual(this.actionLabel, presentation.actionLabel) || this.gapDp != presentation.gapDp) {
                return false;
            }
            return this.shimmer == presentation.shimmer;
        }

        public final int component6() {
            return this.textAppearance;
        }

        @Nullable
        public final Integer component7() {
            return this.actionLabel;
        }

        public final int component8() {
            return this.gapDp;
        }

        /**
         * Folds the fields in constructor order with a factor of 31; a null iconColor or
         * actionLabel adds 0.
         */
        @Override
        public int hashCode() {
            int result = Integer.hashCode(this.message) * 31;
            result = (this.visual.hashCode() + result) * 31;
            result = HashUtils6.combine(this.color, result, 31);
            Integer iconColor = this.iconColor;
            result = (result + (iconColor == null ? 0 : iconColor.hashCode())) * 31;
            result = HashUtils6.combine(this.loadingColor, result, 31);
            result = HashUtils6.combine(this.textAppearance, result, 31);
            Integer actionLabel = this.actionLabel;
            result = (result + (actionLabel != null ? actionLabel.hashCode() : 0)) * 31;
            result = HashUtils6.combine(this.gapDp, result, 31);
            return Boolean.hashCode(this.shimmer) + result;
        }

        public final boolean component9() {
            return this.shimmer;
        }

        @NonNull
        public final Presentation copy(@StringRes int message, @NonNull Visual visual, @ColorRes int color, @Nullable @ColorRes Integer iconColor, @ColorRes int loadingColor, @StyleRes int textAppearance, @StringRes @Nullable Integer actionLabel, int gapDp, boolean shimmer) {
            return new Presentation(message, visual, color, iconColor, loadingColor, textAppearance, actionLabel, gapDp, shimmer);
        }

        @Nullable
        public final Integer getActionLabel() {
            return this.actionLabel;
        }

        public final int getColor() {
            return this.color;
        }

        public final int getGapDp() {
            return this.gapDp;
        }

        @Nullable
        public final Integer getIconColor() {
            return this.iconColor;
        }

        public final int getLoadingColor() {
            return this.loadingColor;
        }

        public final int getMessage() {
            return this.message;
        }

        public final boolean getShimmer() {
            return this.shimmer;
        }

        public final int getTextAppearance() {
            return this.textAppearance;
        }

        @NonNull
        public final Visual getVisual() {
            return this.visual;
        }

        @Override
        @NonNull
        public String toString() {
            return ToStringHelper.finish(new StringBuilder("Presentation(message=").append(this.message).append(", visual=").append(this.visual).append(", color=").append(this.color).append(", iconColor=").append(this.iconColor).append(", loadingColor=").append(this.loadingColor).append(", textAppearance=").append(this.textAppearance).append(", actionLabel=").append(this.actionLabel).append(", gapDp=").append(this.gapDp).append(", shimmer="), this.shimmer, ')');
        }

        /**
         * Stores values without checks; the resource ids are only resolved when update runs.
         */
        public Presentation(@StringRes int message, @NonNull Visual visual, @ColorRes int color, @Nullable @ColorRes Integer iconColor, @ColorRes int loadingColor, @StyleRes int textAppearance, @StringRes @Nullable Integer actionLabel, int gapDp, boolean shimmer) {
            this.message = message;
            this.visual = visual;
            this.color = color;
            this.iconColor = iconColor;
            this.loadingColor = loadingColor;
            this.textAppearance = textAppearance;
            this.actionLabel = actionLabel;
            this.gapDp = gapDp;
            this.shimmer = shimmer;
        }
    }

    /**
     * update handles exactly these five implementations; any other reaches Unreachable.fail there.
     */
    public interface Visual {

        /**
         * Shows a drawable resource in iconView; two icons are equal when their resource ids
         * match.
         */
        final class Icon implements Visual {
            public final int resource;

            /**
             * Bit 1 of the mask keeps the icon's current resource.
             */
            public static Icon copy$default(Icon icon, int i, int i2, Object obj) {
                if ((i2 & 1) != 0) {
                    i = icon.resource;
                }
                return new Icon(i);
            }

            public final int component1() {
                return this.resource;
            }

            @NonNull
            public final Icon copy(@DrawableRes int i) {
                return new Icon(i);
            }

            @Override
            public int hashCode() {
                return Integer.hashCode(this.resource);
            }

            public final int getResource() {
                return this.resource;
            }

            @Override
            public boolean equals(@Nullable Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Icon)) {
                    return false;
                }
                if (this.resource != ((Icon) obj).resource) {
                    return false;
                }
                return true;
            }

            @Override
            @NonNull
            public String toString() {
                return ToStringHelper2.finish(new StringBuilder("Icon(resource="), this.resource, ')');
            }

            public Icon(@DrawableRes int i) {
                this.resource = i;
            }
        }

        /**
         * Shows a design-system asset in iconView; equality compares the asset by reference and
         * hashing follows the asset.
         */
        final class DesignIcon implements Visual {
            @NonNull
            public final QWDesignAsset asset;

            /**
             * Bit 1 keeps the current asset.
             */
            public static DesignIcon copy$default(DesignIcon designIcon, QWDesignAsset asset, int i, Object obj) {
                if ((i & 1) != 0) {
                    asset = designIcon.asset;
                }
                return designIcon.copy(asset);
            }

            @NonNull
            public final QWDesignAsset component1() {
                return this.asset;
            }

            @NonNull
            public final DesignIcon copy(@NonNull QWDesignAsset asset) {
                return new DesignIcon(asset);
            }

            @Override
            public int hashCode() {
                return this.asset.hashCode();
            }

            @NonNull
            public final QWDesignAsset getAsset() {
                return this.asset;
            }

            @Override
            public boolean equals(@Nullable Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DesignIcon)) {
                    return false;
                }
                if (this.asset != ((DesignIcon) obj).asset) {
                    return false;
                }
                return true;
            }

            @Override
            @NonNull
            public String toString() {
                StringBuilder sb = new StringBuilder("DesignIcon(asset=");
                sb.append(this.asset).append(')');
                return sb.toString();
            }

            public DesignIcon(@NonNull QWDesignAsset asset) {
                this.asset = asset;
            }
        }

        /**
         * Singleton case: update compares with INSTANCE, and the class keeps Object equality, so
         * only INSTANCE selects the loading indicator.
         */
        final class LoadingVisual implements Visual {
            @NonNull
            public static final LoadingVisual INSTANCE = new LoadingVisual(0);

            public LoadingVisual() {
            }

            public LoadingVisual(int i) {
            }
        }

        /**
         * Singleton case under the same rule; INSTANCE leaves every visual hidden and drops the
         * text margin to zero.
         */
        final class NoneVisual implements Visual {
            @NonNull
            public static final NoneVisual INSTANCE = new NoneVisual(0);

            public NoneVisual() {
            }

            public NoneVisual(int i) {
            }
        }

        /**
         * Singleton case under the same rule; INSTANCE shows the organic thinking icon tinted with
         * loadingColor.
         */
        final class OrganicVisual implements Visual {
            @NonNull
            public static final OrganicVisual INSTANCE = new OrganicVisual(0);

            public OrganicVisual() {
            }

            public OrganicVisual(int i) {
            }
        }
    }
}
