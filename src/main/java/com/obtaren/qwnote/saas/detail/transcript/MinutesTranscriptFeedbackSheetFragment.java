/*
 * Builds a feedback form inside a bottom sheet: tag chips taken from the arguments, a remarks
 * field, a share checkbox with a tappable privacy notice, and close and submit buttons.
 * Companion.newArguments writes the target name and parallel key and text lists into a Bundle,
 * which feedbackTags and feedbackTarget read back when the view is created and on submit. Window
 * insets and layout changes adjust bottom paddings and keep the focused remarks field scrolled
 * into view while the keyboard shows. Submit packs the target, checked tag keys, remarks and share
 * flag into a fragment result on the parent fragment's FragmentManager, then dismisses the
 * enclosing sheet.
 */
package com.obtaren.qwnote.saas.detail.transcript;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTag;
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTarget;
import com.obtaren.qwnote.saas.QNWebUrls;
import com.obtaren.qwnote.saas.R;
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment;
import com.obtaren.qwnote.ui.widget.QNTextInputLayout;
import com.obtaren.qwnote.webview.QNWebViewModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FeedbackSheetInsetsListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nMinutesTranscriptFeedbackSheetFragment.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesTranscriptFeedbackSheetFragment.kt\ncom/obtaren/qwnote/saas/detail/transcript/MinutesTranscriptFeedbackSheetFragment\n+ 2 View.kt\nandroidx/core/view/ViewKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 4 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 5 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,272:1\n256#2,2:273\n157#2,8:286\n157#2,8:294\n1855#3,2:275\n1855#3:277\n1856#3:279\n1549#3:282\n1620#3,3:283\n1#4:278\n1282#5,2:280\n*S KotlinDebug\n*F\n+ 1 MinutesTranscriptFeedbackSheetFragment.kt\ncom/obtaren/qwnote/saas/detail/transcript/MinutesTranscriptFeedbackSheetFragment\n*L\n50#1:273,2\n195#1:286,8\n198#1:294,8\n51#1:275,2\n87#1:277\n87#1:279\n178#1:282\n178#1:283,3\n172#1:280,2\n*E\n")
public final class MinutesTranscriptFeedbackSheetFragment extends Fragment {
    /**
     * The ARG_ keys name the Bundle entries written by Companion.newArguments; the read and write
     * sites spell the same strings literally, so renaming a key means changing every site.
     */
    @NonNull
    private static final String ARG_TAG_KEYS = "minutes_detail_feedback_arg_tag_keys";
    @NonNull
    private static final String ARG_TAG_TEXTS = "minutes_detail_feedback_arg_tag_texts";
    @NonNull
    private static final String ARG_TARGET = "minutes_detail_feedback_arg_target";
    /**
     * applyImeInsets uses the literal dp(16) rather than this constant, so the two change together.
     */
    private static final int IME_CONTENT_BOTTOM_PADDING_DP = 16;
    /**
     * RESULT_ keys name the entries of the Bundle posted by submit under RESULT_REQUEST_KEY;
     * submit writes them as literal strings, so these constants and submit must match.
     */
    @NonNull
    public static final String RESULT_REMARKS = "minutes_detail_feedback_remarks";
    @NonNull
    public static final String RESULT_REQUEST_KEY = "minutes_detail_feedback_result";
    @NonNull
    public static final String RESULT_SELECTED_TAG_KEYS = "minutes_detail_feedback_selected_tag_keys";
    @NonNull
    public static final String RESULT_SHARE_CHECKED = "minutes_detail_feedback_share_checked";
    @NonNull
    public static final String RESULT_TARGET = "minutes_detail_feedback_target";
    @NonNull
    public static final MinutesTranscriptFeedbackSheetFragment.Companion Companion = new MinutesTranscriptFeedbackSheetFragment.Companion(null);

    /**
     * Layout-change callback: the bounds are ignored and every relayout of the scroll view re-runs
     * the keyboard scroll check.
     */
    public static void onImeLayoutChanged(MinutesTranscriptFeedbackSheetFragment fragment, NestedScrollView scrollView,
            QNTextInputLayout inputLayout, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        fragment.scrollToBottomIfImeVisible(scrollView, inputLayout);
    }

    /**
     * Click bridge that hands the root view, chip group and checkbox to submit.
     */
    public static void onSubmitClicked(MinutesTranscriptFeedbackSheetFragment fragment, View root, ChipGroup chipGroup,
            AppCompatCheckBox shareBox, View view) {
        fragment.submit(root, chipGroup, shareBox);
    }

    // Insets type 2 is the navigation bars, type 8 is the IME.
    public static WindowInsetsCompat applyImeInsets(int scrollBasePadding, View content,
            MinutesTranscriptFeedbackSheetFragment fragment, int contentBasePadding, NestedScrollView scrollView,
            QNTextInputLayout inputLayout, View target, WindowInsetsCompat insets) {
        // Bottom paddings are computed from the saved base values on each dispatch, not from the
        // current padding, so repeated dispatches do not stack. With the keyboard hidden, a 24 px
        // base and a 48 px navigation bar give the target 72 px; with it shown the target gets 0
        // and the content a fixed dp(16), for example 32 px at density 2.0.
        int navigationBottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        boolean imeVisible = insets.isVisible(8);
        int targetBottomPadding = imeVisible ? 0 : scrollBasePadding + navigationBottomInset;
        target.setPadding(target.getPaddingLeft(), target.getPaddingTop(), target.getPaddingRight(), targetBottomPadding);
        int contentBottomPadding = imeVisible ? fragment.dp(16) : contentBasePadding;
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), contentBottomPadding);
        // Paddings are set first; scrollToBottomIfImeVisible then defers the actual scroll to the
        // next animation frame.
        if (imeVisible) {
            fragment.scrollToBottomIfImeVisible(scrollView, inputLayout);
        }

        // The insets are returned as received, with nothing consumed.
        return insets;
    }

    private final void applyWindowInsets(NestedScrollView scrollView, View content, QNTextInputLayout inputLayout) {
        // Base paddings are read once, before any insets are applied, so every later dispatch can
        // add to them or fall back to the layout's own values.
        int scrollBasePadding = scrollView.getPaddingBottom();
        int contentBasePadding = content.getPaddingBottom();
        // The listener gets the same values, in the same order, as the first six parameters of
        // applyImeInsets.
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, new FeedbackSheetInsetsListener(scrollBasePadding, content,
                this, contentBasePadding, scrollView, inputLayout));
        // Each layout change of the scroll view also re-runs the keyboard scroll check.
        scrollView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onImeLayoutChanged(this, scrollView, inputLayout, view, left, top, right, bottom, oldLeft, oldTop,
                        oldRight, oldBottom));
        // Requests a dispatch so the listener runs for the current window state rather than
        // waiting for the next inset change.
        ViewCompat.requestApplyInsets(scrollView);
    }

    public static void onCloseClicked(MinutesTranscriptFeedbackSheetFragment fragment, View view) {
        fragment.dismissSheet();
    }

    /**
     * Lets a tap anywhere on the share row flip the checkbox.
     */
    public static void toggleShareBox(AppCompatCheckBox shareBox, View view) {
        shareBox.setChecked(!shareBox.isChecked());
    }

    /**
     * Chips are inflated without a parent and added to the group by onViewCreated. A generated id
     * is required because submit finds checked chips through getCheckedChipIds, and the view tag
     * holds the tag key that submit reports back.
     */
    private final Chip createTagChip(MinutesFeedbackTag tag) {
        Chip chip = (Chip) getLayoutInflater().inflate(R.layout.item_minutes_transcript_feedback_chip, null, false);
        chip.setId(View.generateViewId());
        chip.setText(tag.getText());
        chip.setTag(tag.getKey());
        chip.setCheckable(true);
        chip.setCheckedIconVisible(false);
        chip.setEnsureMinTouchTargetSize(false);
        // Both minimum heights are zeroed and the touch-target inset is off so the chip height
        // comes only from the dimen resource.
        chip.setMinHeight(0);
        chip.setMinimumHeight(0);
        chip.setChipMinHeight(chip.getResources().getDimension(R.dimen.minutes_detail_feedback_chip_height));
        ShapeAppearanceModel.Builder builder = chip.getShapeAppearanceModel().toBuilder();
        builder.setAllCornerSizes(chip.getResources().getDimension(R.dimen.minutes_detail_feedback_chip_corner_radius));
        chip.setShapeAppearanceModel(builder.build());
        // Corners, stroke and paddings override the inflated style; text paddings are zero so the
        // 16 dp chip paddings alone set the horizontal spacing.
        chip.setChipStrokeWidth(0.0F);
        chip.setChipStartPadding(dp(16));
        chip.setChipEndPadding(dp(16));
        chip.setTextStartPadding(0.0F);
        chip.setTextEndPadding(0.0F);
        chip.setIncludeFontPadding(false);
        chip.setGravity(Gravity.CENTER);
        chip.setTextColor(requireContext().getColor(R.color.qwennote_common_level1_base_color));
        return chip;
    }

    /**
     * Runs one frame after scrollToBottomIfImeVisible and checks the same conditions again, since
     * the keyboard or focus may change in between. It scrolls to the bottom edge of the first
     * child, or to 0 when there is none.
     */
    public static void scrollToBottom(NestedScrollView scrollView, QNTextInputLayout inputLayout) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(scrollView);
        if (insets != null && insets.isVisible(8) && inputLayout.getEditText().hasFocus()) {
            View child = scrollView.getChildAt(0);
            scrollView.scrollTo(0, child != null ? child.getBottom() : 0);
        }
    }

    /**
     * Does nothing unless this fragment is hosted inside a QNBottomSheetDialogFragment.
     */
    private final void dismissSheet() {
        Fragment parentFragment = getParentFragment();
        QNBottomSheetDialogFragment sheet;
        if (parentFragment instanceof QNBottomSheetDialogFragment) {
            sheet = (QNBottomSheetDialogFragment) parentFragment;
        } else {
            sheet = null;
        }
        if (sheet != null) {
            sheet.dismiss();
        }
    }

    /**
     * Converts dp to pixels and truncates the fraction: dp(12) at density 2.625 is 31.5, which
     * becomes 31.
     */
    private final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Runs on every focus change, gained or lost, and resets the hint to the color set in
     * onViewCreated.
     */
    public static void restoreHintColor(QNTextInputLayout inputLayout, int defaultHintColor, View view, boolean hasFocus) {
        inputLayout.getEditText().setHintTextColor(defaultHintColor);
    }

    /**
     * Pairs the key and text lists by position. zip stops at the shorter list, so 3 keys with 2
     * texts give 2 tags, and missing arguments or lists give an empty result. A null element in
     * either list throws from requireNonNull.
     */
    private final List<MinutesFeedbackTag> feedbackTags() {
        Bundle arguments = getArguments();
        Object keys;
        if (arguments != null) {
            keys = arguments.getStringArrayList("minutes_detail_feedback_arg_tag_keys");
        } else {
            keys = null;
        }
        if (keys == null) {
            keys = EmptyList.INSTANCE;
        }
        Object texts = null;
        if (arguments != null) {
            texts = arguments.getStringArrayList("minutes_detail_feedback_arg_tag_texts");
        }
        if (texts == null) {
            texts = EmptyList.INSTANCE;
        }
        Iterable pairs = CollectionsKt.zip((Iterable) keys, (Iterable) texts);
        ArrayList<MinutesFeedbackTag> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pairs, 10));
        for (Pair pair : (Iterable<Pair>) pairs) {
            String key = (String) pair.component1();
            String text = (String) pair.component2();
            tags.add(new MinutesFeedbackTag(Objects.requireNonNull(key), Objects.requireNonNull(text)));
        }
        return tags;
    }

    /**
     * Maps the stored name back to a MinutesFeedbackTarget by exact match on name(); a missing
     * argument or unknown name returns null, which makes submit do nothing.
     */
    private final MinutesFeedbackTarget feedbackTarget() {
        BaseBundle arguments = getArguments();
        String targetName;
        if (arguments != null) {
            targetName = arguments.getString("minutes_detail_feedback_arg_target");
        } else {
            targetName = null;
        }
        if (targetName == null) {
            targetName = "";
        }
        for (MinutesFeedbackTarget target : MinutesFeedbackTarget.values()) {
            if (Intrinsics.areEqual(target.name(), targetName)) {
                return target;
            }
        }
        return null;
    }

    /**
     * Posts the scroll only while the keyboard is visible and the remarks field has focus,
     * deferring it to the next animation frame after the current layout pass.
     */
    private final void scrollToBottomIfImeVisible(NestedScrollView scrollView, QNTextInputLayout inputLayout) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(scrollView);
        if (insets != null && insets.isVisible(8) && inputLayout.getEditText().hasFocus()) {
            scrollView.postOnAnimation(() -> scrollToBottom(scrollView, inputLayout));
        }
    }

    /**
     * Joins the share text and the privacy notice with one space and makes only the notice
     * clickable.
     */
    private final CharSequence shareText() {
        String shareContent = getString(R.string.qwennote_detail_feedback_share_content);
        String privacyNotice = getString(R.string.qwennote_detail_feedback_privacy_notice);
        SpannableStringBuilder builder = new SpannableStringBuilder(shareContent).append(' ').append(privacyNotice);
        // The span starts at the total length minus the notice length, so it covers exactly the
        // appended notice: a 10-character share text and a 6-character notice give length 17 and
        // start 11.
        int privacyStart = builder.length() - privacyNotice.length();
        int privacyColor = requireContext().getColor(R.color.qwennote_common_accent1_normal);
        builder.setSpan(new _PrivacyClickableSpan(privacyColor), privacyStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Without a resolvable target this returns before collecting anything, and the sheet stays
     * open.
     */
    private final void submit(View root, ChipGroup chipGroup, AppCompatCheckBox shareBox) {
        MinutesFeedbackTarget target = feedbackTarget();
        if (target == null) {
            return;
        }
        ArrayList<String> selectedTagKeys = new ArrayList<>();
        // Checked chip ids are mapped back to views and their tags, which hold the keys set in
        // createTagChip; chips with no tag are skipped.
        for (Integer chipId : chipGroup.getCheckedChipIds()) {
            View chip = (Chip) chipGroup.findViewById(chipId);
            if (chip != null) {
                Object tag = chip.getTag();
                if (tag != null) {
                    String key = tag.toString();
                    if (key != null) {
                        selectedTagKeys.add(key);
                    }
                }
            }
        }
        // A null remarks text is sent as an empty string, so the result always holds a string
        // here.
        Editable text = ((QNTextInputLayout) root.findViewById(R.id.minutes_detail_feedback_remarks)).getText();
        String remarks;
        if (text != null) {
            remarks = text.toString();
        } else {
            remarks = null;
        }
        if (remarks == null) {
            remarks = "";
        }
        // The result goes to the parent fragment's FragmentManager, where a listener for
        // RESULT_REQUEST_KEY has to be registered; requireParentFragment throws if this fragment
        // has no parent.
        FragmentManager parentFragmentManager = requireParentFragment().getParentFragmentManager();
        Bundle result = new Bundle();
        result.putString("minutes_detail_feedback_target", target.name());
        result.putStringArrayList("minutes_detail_feedback_selected_tag_keys", selectedTagKeys);
        result.putString("minutes_detail_feedback_remarks", remarks);
        result.putBoolean("minutes_detail_feedback_share_checked", shareBox.isChecked());
        // The result is set before dismissing, so it is posted even though the sheet closes right
        // after.
        parentFragmentManager.setFragmentResult("minutes_detail_feedback_result", result);
        dismissSheet();
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_minutes_transcript_feedback_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.minutes_detail_feedback_scroll);
        View content = view.findViewById(R.id.minutes_detail_feedback_content);
        QNTextInputLayout inputLayout = (QNTextInputLayout) view.findViewById(R.id.minutes_detail_feedback_remarks);
        // Insets are wired first so the saved base paddings are the inflated layout's own values.
        applyWindowInsets(scrollView, content, inputLayout);
        List<MinutesFeedbackTag> tags = feedbackTags();
        ChipGroup chipGroup = (ChipGroup) view.findViewById(R.id.minutes_detail_feedback_tags);
        // With no tags the chip group is hidden entirely.
        chipGroup.setVisibility(!tags.isEmpty() ? View.VISIBLE : View.GONE);
        for (MinutesFeedbackTag tag : tags) {
            chipGroup.addView(createTagChip(tag));
        }
        AppCompatCheckBox shareBox = (AppCompatCheckBox) view.findViewById(R.id.minutes_detail_feedback_share);
        // Sharing starts checked each time the view is created.
        shareBox.setChecked(true);
        view.findViewById(R.id.minutes_detail_feedback_share_row)
                .setOnClickListener(clicked -> toggleShareBox(shareBox, clicked));
        TextView shareTextView = (TextView) view.findViewById(R.id.minutes_detail_feedback_share_text);
        shareTextView.setText(shareText());
        // LinkMovementMethod routes taps to the privacy span; clickable and long-clickable are
        // switched off after the movement method is set, and color 0 makes the tap highlight
        // transparent.
        shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTextView.setHighlightColor(0);
        shareTextView.setClickable(false);
        shareTextView.setLongClickable(false);
        // The remarks field gets a transparent surface and 12 dp of vertical padding inside its
        // edit text.
        inputLayout.setSurfaceBackgroundColor(0);
        inputLayout.getEditText().setPadding(0, dp(12), 0, dp(12));
        int defaultHintColor = requireContext().getColor(R.color.qwennote_common_level3_base_color);
        inputLayout.getEditText().setHintTextColor(defaultHintColor);
        // The hint color is set once here and put back by restoreHintColor on every focus change.
        inputLayout.setOnInputFocusChangeListener((focused, hasFocus) ->
                restoreHintColor(inputLayout, defaultHintColor, focused, hasFocus));
        view.findViewById(R.id.minutes_detail_feedback_close).setOnClickListener(clicked -> onCloseClicked(this, clicked));
        view.findViewById(R.id.minutes_detail_feedback_submit)
                .setOnClickListener(clicked -> onSubmitClicked(this, view, chipGroup, shareBox, clicked));
    }

    @SourceDebugExtension("SMAP\nMinutesTranscriptFeedbackSheetFragment.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesTranscriptFeedbackSheetFragment.kt\ncom/obtaren/qwnote/saas/detail/transcript/MinutesTranscriptFeedbackSheetFragment$Companion\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,272:1\n1549#2:273\n1620#2,3:274\n1549#2:277\n1620#2,3:278\n*S KotlinDebug\n*F\n+ 1 MinutesTranscriptFeedbackSheetFragment.kt\ncom/obtaren/qwnote/saas/detail/transcript/MinutesTranscriptFeedbackSheetFragment$Companion\n*L\n243#1:273\n243#1:274,3\n244#1:277\n244#1:278,3\n*E\n")
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Writes the target name and two parallel lists, keys and texts, in tag order;
         * feedbackTags depends on matching positions to pair them again. An empty tag list writes
         * two empty lists.
         */
        @NonNull
        public final Bundle newArguments(@NonNull MinutesFeedbackTarget target, @NonNull List<MinutesFeedbackTag> tags) {
            Bundle arguments = new Bundle();
            arguments.putString("minutes_detail_feedback_arg_target", target.name());
            ArrayList<String> keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tags, 10));

            for (MinutesFeedbackTag tag : tags) {
                keys.add(tag.getKey());
            }

            arguments.putStringArrayList("minutes_detail_feedback_arg_tag_keys", new ArrayList<>(keys));
            ArrayList<String> texts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tags, 10));

            for (MinutesFeedbackTag tag : tags) {
                texts.add(tag.getText());
            }

            arguments.putStringArrayList("minutes_detail_feedback_arg_tag_texts", new ArrayList<>(texts));
            return arguments;
        }
    }

    // Static form of Companion.newArguments for Kotlin callers (the nested Companion class hides the field).
    @NonNull
    public static Bundle newArguments(@NonNull MinutesFeedbackTarget target, @NonNull List<MinutesFeedbackTag> tags) {
        return Companion.newArguments(target, tags);
    }

    /**
     * Colors the privacy notice with the given color and removes the default underline; a click
     * opens the feedback privacy policy URL through QNWebViewModule.
     */
    private static final class _PrivacyClickableSpan extends ClickableSpan {
        private final int privacyColor;

        _PrivacyClickableSpan(int privacyColor) {
            super();
            this.privacyColor = privacyColor;
        }

        @Override
        public void onClick(@NonNull View view) {
            QNWebViewModule module = QNWebViewModule.INSTANCE;
            module.open(view.getContext(), QNWebUrls.INSTANCE.getFeedbackPrivacyPolicyUrl());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            paint.setColor(this.privacyColor);
            paint.setUnderlineText(false);
        }
    }
}
