/*
 * Builds a profile editing screen in code: a large sheet page with a back action and a Save
 * action, an avatar that opens a two-item source popup, and a nickname field with a limit counter
 * and an error line. The constructor assembles the views once and keeps them in final fields.
 * updateState then recomputes the Save label, spinner, enablement and dimming, and the counter and
 * border colors, from the field text, the nickname baseline and isLoading. Edits reach updateState
 * through a TextWatcher, and the host pushes new data through bindState. Results leave through the
 * back, nickname and avatar source callbacks, and the popup reference is cleared on dismiss and on
 * detach.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage;
import cn.dalrinia.mobile.android.base.designsystem.widget.QWUserAvatarView;

import java.util.List;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import unnamed.HashCombiner;
import unnamed.LayoutFactory;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.NicknameRules;
import unnamed.ShapeDrawables;
import kotlin.Unit;
@SourceDebugExtension("SMAP\nProfileSettingsView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ProfileSettingsView.kt\ncn/dalrinia/mobile/android/biz/settings/ProfileSettingsView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,472:1\n1#2:473\n1864#3,3:474\n*S KotlinDebug\n*F\n+ 1 ProfileSettingsView.kt\ncn/dalrinia/mobile/android/biz/settings/ProfileSettingsView\n*L\n249#1:474,3\n*E\n")
public final class ProfileSettingsView extends LinearLayout {
    @Deprecated
    public static final boolean FLAG_ENABLED = false;
    /**
     * Same value as the literal 0.4 alpha that updateState applies to a disabled Save container.
     */
    @Deprecated
    public static final float AVATAR_ACTION_ALPHA = 0.4f;
    @Deprecated
    public static final int AVATAR_DIAMETER = 48;
    /**
     * Matches the 40dp pill height of the Save label built in setupSaveButton.
     */
    @Deprecated
    public static final int BUTTON_HEIGHT = 40;
    /**
     * Matches the 0.5 factor used in getStrokeWidthPx.
     */
    @Deprecated
    public static final float STROKE_WIDTH_DP = 0.5f;
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Color resource that fills the oval behind the pencil badge.
     */
    public static final int AVATAR_BACKGROUND_COLOR = R.color.qw_bg_normal;
    /**
     * The open avatar source popup, or null. showAvatarSourceMenu reads it to choose between
     * opening and closing, and both the dismiss listener and onDetachedFromWindow reset it.
     */
    @Nullable
    public PopupWindow popupWindow;
    /**
     * Set by bindState. While true, the spinner replaces the Save label, Save is disabled, the
     * field is disabled and submitNickname does nothing.
     */
    public boolean isLoading;
    /**
     * Receives the string returned by NicknameRules validation when Save is tapped, not the raw
     * field text.
     */
    @NonNull
    public final Function1<String, Unit> onNicknameChanged;
    /**
     * Called with the chosen source after the popup has already been dismissed.
     */
    @NonNull
    public final Function1<AvatarSource, Unit> onAvatarSourceSelected;
    /**
     * Bound with the query's key, label and detail in the constructor, and again on every
     * bindState.
     */
    @NonNull
    public final QWUserAvatarView avatarView;
    @NonNull
    public final EditText nicknameField;
    /**
     * Shows a fixed limit text; only its color changes, turning red while the exceedsLimit check
     * is true.
     */
    @NonNull
    public final TextView lengthCounter;
    /**
     * Stays hidden until bindState receives a non-null string resource id.
     */
    @NonNull
    public final TextView errorView;
    @NonNull
    public final TextView saveLabel;
    @NonNull
    public final QWLoadingIndicator loadingIndicator;
    /**
     * Handed to the sheet page as the trailing action while still empty; setupSaveButton later
     * stacks the label and spinner in its center.
     */
    @NonNull
    public final FrameLayout saveContainer;
    /**
     * Shared as the nickname field's background, so updateState can recolor its stroke in place
     * without building a new drawable.
     */
    @NonNull
    public final GradientDrawable inputBackground;
    @NonNull
    public final FrameLayout avatarContainer;
    /**
     * Baseline nickname from the last query, with a null label stored as an empty string;
     * validation compares the field text against it.
     */
    @NonNull
    public String nickname;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }

    /**
     * Source reported through onAvatarSourceSelected; getEntries gives the constants in
     * declaration order.
     */
    public enum AvatarSource {
        PHOTO_LIBRARY,
        CAMERA;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<AvatarSource> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Immutable menu row model: a string resource used for both the label and the content
     * description, a drawable resource for the icon, and the source to report. equals compares all
     * three fields, and compares the enum source by identity.
     */
    public static final class AvatarSourceItem {
        public final int labelResource;
        public final int iconRes;
        @NonNull
        public final AvatarSource source;

        public AvatarSourceItem(int labelResource, int iconRes, @NonNull AvatarSource source) {
            this.labelResource = labelResource;
            this.iconRes = iconRes;
            this.source = source;
        }

        /* Bits of mask select which arguments fall back to the item's own values. */
        public static AvatarSourceItem copy$default(AvatarSourceItem avatarSourceItem, int labelResource, int iconRes, AvatarSource source, int mask, Object marker) {
            return avatarSourceItem.copy((mask & 1) != 0 ? avatarSourceItem.labelResource : labelResource, (mask & 2) != 0 ? avatarSourceItem.iconRes : iconRes, (mask & 4) != 0 ? avatarSourceItem.source : source);
        }

        public final int component1() {
            return this.labelResource;
        }

        public final int component2() {
            return this.iconRes;
        }

        @NonNull
        public final AvatarSource component3() {
            return this.source;
        }

        @NonNull
        public final AvatarSourceItem copy(int labelResource, int iconRes, @NonNull AvatarSource source) {
            return new AvatarSourceItem(labelResource, iconRes, source);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AvatarSourceItem)) {
                return false;
            }
            AvatarSourceItem avatarSourceItem = (AvatarSourceItem) obj;
            if (this.labelResource != avatarSourceItem.labelResource) {
                return false;
            }
            if (this.iconRes != avatarSourceItem.iconRes) {
                return false;
            }
            return this.source == avatarSourceItem.source;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final int getLabelResource() {
            return this.labelResource;
        }

        @NonNull
        public final AvatarSource getSource() {
            return this.source;
        }

        @Override
        public int hashCode() {
            // Starts from the label id times 31, lets HashCombiner mix in the icon id, and adds
            // the source hash last, so items that are equal under equals hash alike.
            int result = Integer.hashCode(this.labelResource) * 31;
            int combined = HashCombiner.combine(this.iconRes, result, 31);
            return this.source.hashCode() + combined;
        }

        @Override
        @NonNull
        public String toString() {
            return "AvatarSourceItem(labelResource=" + this.labelResource + ", iconRes=" + this.iconRes + ", source=" + this.source + ")";
        }
    }

    public ProfileSettingsView(@NonNull Context context, @NonNull SettingsQuery query, @NonNull Function1<? super String, Unit> onNicknameChanged, @NonNull final Function0<Unit> onBack, @NonNull Function1<? super AvatarSource, Unit> onAvatarSourceSelected) {
        super(context);
        String str;
        this.onNicknameChanged = (Function1<String, Unit>) onNicknameChanged;
        this.onAvatarSourceSelected = (Function1<AvatarSource, Unit>) onAvatarSourceSelected;
        this.avatarView = new QWUserAvatarView(context, null, 0, 6, null);
        this.nicknameField = new EditText(context);
        this.lengthCounter = new TextView(context);
        this.errorView = new TextView(context);
        this.saveLabel = new TextView(context);
        this.loadingIndicator = new QWLoadingIndicator(context);
        this.saveContainer = new FrameLayout(context);
        // Built before createNicknameSection runs, because setupNicknameInput installs this
        // drawable as the field background.
        this.inputBackground = createInputBackground();
        this.avatarContainer = new FrameLayout(context);
        // The field text is filled from nickname in createNicknameSection, so the baseline must be
        // set before that call.
        String label = query.label;
        if (label == null) {
            str = "";
        } else {
            str = label;
        }
        this.nickname = str;
        setOrientation(LinearLayout.VERTICAL);
        QWLargeSheetPage qWLargeSheetPage = new QWLargeSheetPage(context);
        qWLargeSheetPage.setTitle(context.getText(R.string.profile_edit_title));
        QWIconButton qWIconButton = new QWIconButton(context);
        qWIconButton.setIcon(QWIconButton.Icon.BACK);
        qWLargeSheetPage.setLeadingAction(qWIconButton, context.getText(R.string.toolbar_back_accessibility_label), new Runnable() {
            @Override
            public final void run() {
                onBack.invoke();
            }
        });
        CharSequence text2 = context.getText(R.string.common_save);
        qWLargeSheetPage.setTrailingAction(this.saveContainer, text2, new Runnable() {
            @Override
            public final void run() {
                ProfileSettingsView.access$submitNickname(ProfileSettingsView.this);
            }
        });
        // A height of 0 with weight 1 lets the sheet take all the vertical space of this vertical
        // layout.
        addView(qWLargeSheetPage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // Fills saveContainer after it was already handed to the sheet as the trailing action
        // view.
        setupSaveButton();
        final LinearLayout linearLayout = LayoutFactory.createLayout(context, 1);
        linearLayout.setPadding(dpToPx(20), dpToPx(8), dpToPx(20), dpToPx(24));
        NestedScrollView nestedScrollView = new NestedScrollView(context);
        nestedScrollView.addView(linearLayout);
        qWLargeSheetPage.setContent(nestedScrollView);
        View createAvatarContainer = createAvatarContainer();
        // An 80dp square avatar, centered horizontally, with a 16dp gap above the nickname
        // section.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(80), dpToPx(80));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = dpToPx(16);
        linearLayout.addView(createAvatarContainer, layoutParams);
        linearLayout.addView(createNicknameSection(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.avatarView.bind(query.key, query.label, query.detail, null);
        // The TextWatcher is added after the initial setText, so that first fill never reaches
        // updateState; this call sets the first Save and border state.
        updateState();
    }

    /* Static accessors used by the listeners of this view. */
    public static final PopupWindow access$getPopupWindow$p(ProfileSettingsView profileSettingsView) {
        return profileSettingsView.popupWindow;
    }

    public static final Function1 access$getOnAvatarSourceSelected$p(ProfileSettingsView profileSettingsView) {
        return profileSettingsView.onAvatarSourceSelected;
    }

    public static final void access$updateState(ProfileSettingsView profileSettingsView) {
        profileSettingsView.updateState();
    }

    public static final void access$setPopupWindow$p(ProfileSettingsView profileSettingsView, PopupWindow popupWindow) {
        profileSettingsView.popupWindow = popupWindow;
    }

    public static final void access$submitNickname(ProfileSettingsView profileSettingsView) {
        profileSettingsView.submitNickname();
    }

    public static final void access$showAvatarSourceMenu(ProfileSettingsView profileSettingsView) {
        profileSettingsView.showAvatarSourceMenu();
    }

    /**
     * Fills the shared avatarContainer field instead of creating a new layout.
     * showAvatarSourceMenu anchors its popup to this same container and reads its height.
     */
    public final FrameLayout createAvatarContainer() {
        FrameLayout frameLayout = this.avatarContainer;
        frameLayout.addView(this.avatarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The pencil badge sits on the avatar's bottom-end corner; a tap anywhere opens the source menu.
        frameLayout.addView(createEditIconContainer(), new FrameLayout.LayoutParams(dpToPx(24), dpToPx(24), Gravity.END | Gravity.BOTTOM));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileSettingsView.access$showAvatarSourceMenu(ProfileSettingsView.this);
            }
        });
        return frameLayout;
    }

    /**
     * A rounded 16dp shape in the popover color. Each call returns a new drawable, and both the
     * menu layout and the popup window use one.
     */
    public final GradientDrawable createPopupBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getContext().getColor(R.color.qwdt_color_backgrounds_popover_normal));
        gradientDrawable.setCornerRadius((float) dpToPx(16));
        return gradientDrawable;
    }

    /**
     * Builds one tappable row: a 20dp icon hidden from accessibility, then the label 16dp after
     * it, with the same label text as the row's content description. A tap first dismisses the
     * popup, whose dismiss listener clears popupWindow, and then reports the item's source.
     */
    public final View createMenuItem(final AvatarSourceItem avatarSourceItem) {
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setClickable(true);
        linearLayout2.setFocusable(true);
        linearLayout2.setPadding(dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(14));
        linearLayout2.setContentDescription(linearLayout2.getContext().getText(avatarSourceItem.labelResource));
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PopupWindow popupWindow = ProfileSettingsView.access$getPopupWindow$p(ProfileSettingsView.this);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                ProfileSettingsView.this.onAvatarSourceSelected.invoke(avatarSourceItem.source);
            }
        });
        ImageView imageView = new ImageView(linearLayout2.getContext());
        imageView.setImageResource(avatarSourceItem.iconRes);
        imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        linearLayout2.addView(imageView, new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20)));
        TextView textView = new TextView(linearLayout2.getContext());
        textView.setText(avatarSourceItem.labelResource);
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium);
        textView.setTextColor(textView.getContext().getColor(R.color.qw_text_primary));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(dpToPx(16));
        linearLayout2.addView(textView, layoutParams);
        return linearLayout2;
    }

    /**
     * Adds one row per item, in list order, inside a vertical layout with 4dp top and bottom
     * padding.
     */
    public final View createMenuLayout(List<AvatarSourceItem> list) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackground(createPopupBackground());
        linearLayout.setPadding(0, dpToPx(4), 0, dpToPx(4));
        int index = 0;
        for (Object next : list) {
            int nextIndex = index + 1;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            linearLayout.addView(createMenuItem((AvatarSourceItem) next));
            index = nextIndex;
        }
        return linearLayout;
    }

    /**
     * The Save label is a pill: its 20dp corner radius is half its 40dp height. The spinner starts
     * hidden in the same center slot, and updateState swaps the two by isLoading.
     */
    public final void setupSaveButton() {
        this.saveLabel.setText(R.string.common_save);
        this.saveLabel.setTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium);
        this.saveLabel.setTextColor(getContext().getColor(R.color.qw_on_core));
        this.saveLabel.setGravity(Gravity.CENTER);
        this.saveLabel.setMaxLines(1);
        this.saveLabel.setPadding(dpToPx(16), 0, dpToPx(16), 0);
        GradientDrawable saveBackground = new GradientDrawable();
        saveBackground.setColor(getContext().getColor(R.color.qw_core_button));
        saveBackground.setCornerRadius(((float) dpToPx(40)) / 2.0f);
        this.saveLabel.setBackground(saveBackground);
        this.saveContainer.addView(this.saveLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(40), Gravity.CENTER));
        this.loadingIndicator.setSize(QWLoadingIndicator.Size.SMALL);
        this.loadingIndicator.setTint(getContext().getColor(R.color.qw_text_primary));
        this.loadingIndicator.setVisibility(View.GONE);
        this.saveContainer.addView(this.loadingIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * A pill-shaped field background, with a 24dp radius for the 48dp field height and the normal
     * border stroke; updateState later replaces only the stroke.
     */
    public final GradientDrawable createInputBackground() {
        GradientDrawable createRoundedRect = new GradientDrawable();
        createRoundedRect.setColor(getContext().getColor(R.color.qw_card_z0));
        createRoundedRect.setCornerRadius(((float) dpToPx(48)) / 2.0f);
        createRoundedRect.setStroke(getStrokeWidthPx(), getContext().getColor(R.color.qwdt_color_border_light));
        return createRoundedRect;
    }

    /**
     * Reads nickname, so it must run after that field is set. setFilters replaces the field's
     * filter array with NicknameRules.nicknameFilter alone. Every edit after the listener is
     * attached calls updateState.
     */
    public final void setupNicknameInput() {
        this.nicknameField.setText(this.nickname);
        this.nicknameField.setHint(R.string.profile_nickname_placeholder);
        this.nicknameField.setTextAppearance(R.style.TextAppearance_DalriNia_Large);
        this.nicknameField.setTextColor(getContext().getColor(R.color.qw_text_primary));
        this.nicknameField.setHintTextColor(getContext().getColor(R.color.qw_text_tertiary));
        this.nicknameField.setBackground(this.inputBackground);
        this.nicknameField.setPadding(dpToPx(16), 0, dpToPx(16), 0);
        this.nicknameField.setGravity(Gravity.CENTER_VERTICAL);
        this.nicknameField.setSingleLine(true);
        this.nicknameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.nicknameField.setContentDescription(getContext().getText(R.string.profile_nickname));
        this.nicknameField.setFilters(new InputFilter[]{NicknameRules.nicknameFilter});
        this.nicknameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ProfileSettingsView.access$updateState(ProfileSettingsView.this);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    /**
     * A 24dp oval badge in AVATAR_BACKGROUND_COLOR with the pencil centered in it. It is hidden
     * from accessibility because the avatar container handles the tap.
     */
    public final FrameLayout createEditIconContainer() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        GradientDrawable createShape = ShapeDrawables.createShape(GradientDrawable.OVAL);
        createShape.setColor(frameLayout.getContext().getColor(AVATAR_BACKGROUND_COLOR));
        frameLayout.setBackground(createShape);
        frameLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        frameLayout.addView(createPencilIcon(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frameLayout;
    }

    public final ImageView createPencilIcon() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(imageView.getContext().getDrawable(R.drawable.ic_pencil));
        imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return imageView;
    }

    /**
     * Dismisses any open popup so it does not stay on screen after this view leaves its window,
     * then clears the reference.
     */
    @Override
    public void onDetachedFromWindow() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        this.popupWindow = null;
        super.onDetachedFromWindow();
    }

    /**
     * Rounds dp times density to whole pixels: 16dp at density 2.75 gives 44px, and -68dp at
     * density 2 gives -136px.
     */
    public final int dpToPx(int i) {
        return kotlin.math.MathKt.roundToInt(((float) i) * getResources().getDisplayMetrics().density);
    }

    /**
     * Full-width params with 16dp side margins. The argument is a top margin already in pixels, so
     * callers pass 0 or dpToPx(8).
     */
    public final LinearLayout.LayoutParams createFieldParams(int i) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(dpToPx(16));
        layoutParams.setMarginEnd(dpToPx(16));
        layoutParams.topMargin = i;
        return layoutParams;
    }

    /**
     * Stacks the label, the 48dp field 8dp below it, then the counter and the hidden error line,
     * each 8dp apart.
     */
    public final LinearLayout createNicknameSection() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dpToPx(8), 0, dpToPx(8), 0);
        linearLayout.addView(createLabel(R.string.profile_nickname), createFieldParams(0));
        setupNicknameInput();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(48));
        layoutParams.topMargin = dpToPx(8);
        linearLayout.addView(this.nicknameField, layoutParams);
        // Formats the fixed number 20 into the limit string once; later updates change only the
        // color.
        this.lengthCounter.setText(linearLayout.getContext().getString(R.string.compose_input_length_limit, new Object[]{Integer.valueOf(20)}));
        this.lengthCounter.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote);
        linearLayout.addView(this.lengthCounter, createFieldParams(dpToPx(8)));
        this.errorView.setTextAppearance(R.style.TextAppearance_DalriNia_Small);
        this.errorView.setTextColor(linearLayout.getContext().getColor(R.color.qw_status_error));
        this.errorView.setVisibility(View.GONE);
        linearLayout.addView(this.errorView, createFieldParams(dpToPx(8)));
        return linearLayout;
    }

    /**
     * A non-null NicknameRules validation result counts as savable. While loading, the spinner
     * shows, Save is disabled and alpha stays 1. When not loading and invalid, the label shows,
     * Save is disabled and dimmed to 0.4. When not loading and valid, Save is enabled at full
     * alpha. The exceedsLimit check alone drives the red counter text and the red border.
     */
    public final void updateState() {
        boolean exceedsLimit = NicknameRules.exceedsLimit$default(NicknameRules.INSTANCE, this.nicknameField.getText().toString(), 0, 2, (Object) null);
        boolean z = NicknameRules.validate$default(NicknameRules.INSTANCE, this.nicknameField.getText().toString(), this.nickname, 0, 4, (Object) null) != null;
        this.saveLabel.setVisibility(this.isLoading ? View.GONE : View.VISIBLE);
        this.loadingIndicator.setVisibility(this.isLoading ? View.VISIBLE : View.GONE);
        this.saveContainer.setEnabled(!this.isLoading && z);
        this.saveContainer.setAlpha(!this.isLoading && !z ? 0.4f : 1.0f);
        this.lengthCounter.setTextColor(getContext().getColor(exceedsLimit ? R.color.qw_status_error : R.color.qw_text_tertiary));
        this.inputBackground.setStroke(getStrokeWidthPx(), getContext().getColor(exceedsLimit ? R.color.qw_status_error : R.color.qwdt_color_border_light));
    }

    /**
     * Pushes host state: the loading flag, a new baseline nickname and avatar data, and an
     * optional error string resource id. The field keeps the text as typed, but the baseline it is
     * validated against changes. The field is disabled while loading.
     */
    public final void bindState(@NonNull SettingsQuery settingsQuery, boolean z, @Nullable Integer num) {
        this.isLoading = z;
        String label = settingsQuery.label;
        this.nickname = label == null ? "" : label;
        this.avatarView.bind(settingsQuery.key, label, settingsQuery.detail, null);
        this.nicknameField.setEnabled(!z);
        if (num == null) {
            this.errorView.setVisibility(View.GONE);
        } else {
            this.errorView.setText(num.intValue());
            this.errorView.setVisibility(View.VISIBLE);
        }
        updateState();
    }

    public final TextView createLabel(int i) {
        TextView textView = new TextView(getContext());
        textView.setText(i);
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_Small);
        textView.setTextColor(textView.getContext().getColor(R.color.qw_text_tertiary));
        return textView;
    }

    /**
     * Half a dp in pixels, never below 1. Density 1 gives round(0.5)=1, density 3 gives
     * round(1.5)=2, and density 0.75 gives round(0.375)=0, which is raised to 1.
     */
    public final int getStrokeWidthPx() {
        return Math.max(1, kotlin.math.MathKt.roundToInt(getResources().getDisplayMetrics().density * 0.5f));
    }

    /**
     * Repeats the loading and validation checks from updateState, so a tap while loading or with
     * an invalid value sends nothing. Only the validated string is forwarded.
     */
    public final void submitNickname() {
        String validate$default;
        if (!this.isLoading && (validate$default = NicknameRules.validate$default(NicknameRules.INSTANCE, this.nicknameField.getText().toString(), this.nickname, 0, 4, (Object) null)) != null) {
            this.onNicknameChanged.invoke(validate$default);
        }
    }

    /* Toggles the avatar source popup: closes it when open, otherwise shows it over the avatar. */
    public final void showAvatarSourceMenu() {
        // An existing popup means this tap closes it; the reference is cleared here as well as in
        // the dismiss listener.
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
            this.popupWindow = null;
            return;
        }
        List items = kotlin.collections.CollectionsKt.listOf(new AvatarSourceItem[]{new AvatarSourceItem(R.string.profile_avatar_source_photo_library,
                R.drawable.ic_profile_avatar_photo_library, AvatarSource.PHOTO_LIBRARY),
                new AvatarSourceItem(R.string.profile_avatar_source_camera, R.drawable.ic_profile_avatar_camera, AvatarSource.CAMERA)});
        // The popup is 224dp wide and focusable, so it takes touches, and touches outside it
        // dismiss it.
        PopupWindow popupWindow2 = new PopupWindow(createMenuLayout(items), dpToPx(224), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(createPopupBackground());
        popupWindow2.setElevation((float) dpToPx(8));
        // Clears popupWindow however the popup closes, whether by an outside touch, a menu row or
        // a second avatar tap, so the next tap builds a new popup.
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                ProfileSettingsView.access$setPopupWindow$p(ProfileSettingsView.this, null);
            }
        });
        this.popupWindow = popupWindow2;
        // The y offset of minus the container height lifts the popup from below the avatar up to
        // its top edge, and x moves it by -68dp. At density 2, an 80dp avatar gives offsets of
        // -136px and -160px.
        popupWindow2.showAsDropDown(this.avatarContainer, dpToPx(-68), -this.avatarContainer.getHeight());
    }
}
