/*
 * Renders one answer choice of a user question as a vertical row inflated from a layout: a
 * numbered circle, a title, an optional detail line and a check icon. bind fills the row from an
 * option and wires clicks through OptionClickListener, so the callback receives the option key.
 * applySelected restyles the circle and icon only when the selection differs from selectedState,
 * but always updates the selected flag and the spoken description. refreshTheme clears that cache
 * to force restyling with current theme colors.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserQuestion;

import kotlin.jvm.functions.Function1;

import unnamed.ColorStateListLoader;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ThemeRefreshable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ChatQuestionOptionView extends LinearLayout implements ThemeRefreshable {
    @NonNull
    public final TextView numberView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final QWIcon checkIcon;
    /**
     * Background of numberView, attached once in the constructor; applySelected recolors this same
     * instance in place.
     */
    @NonNull
    public final GradientDrawable backgroundDrawable = new GradientDrawable();
    @NonNull
    public String title = "";
    public boolean multiSelect;
    // Last applied selection; null forces the styling to be applied again.
    @Nullable
    public Boolean selectedState;

    public ChatQuestionOptionView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflates with attachToRoot set, so the layout's children become children of this view
        // and the lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_chat_question_option, this, true);

        View findViewById = findViewById(R.id.chat_question_option_number);
        numberView = (TextView) findViewById;

        View findViewById2 = findViewById(R.id.chat_question_option_title);
        titleView = (TextView) findViewById2;

        View findViewById3 = findViewById(R.id.chat_question_option_detail);
        detailView = (TextView) findViewById3;

        View findViewById4 = findViewById(R.id.chat_question_option_check);
        checkIcon = (QWIcon) findViewById4;

        numberView.setBackground(backgroundDrawable);
    }

    /**
     * multiSelect and title are stored before applySelected runs, because the content description
     * it builds reads both.
     */
    public final void bind(@NonNull ChatUserQuestion.Option option, int position, boolean multiSelect, boolean selected, boolean enabled, @NonNull Function1<? super String, Unit> function1) {
        this.multiSelect = multiSelect;
        // The option's texts are shown as the question gives them.
        title = option.title;
        // Position is zero-based, so position 0 shows 1 and position 4 shows 5.
        numberView.setText(String.valueOf(position + 1));
        titleView.setText(title);
        String detail = option.detail;
        CharSequence format = detail;
        // A null detail becomes an empty string, which then hides the detail line.
        if (format == null) {
            format = "";
        }
        detailView.setText(format);
        detailView.setVisibility(format.length() == 0 ? GONE : VISIBLE);
        applySelected(selected);
        setEnabled(enabled);
        setAlpha(1.0f);
        // A disabled row gets no listener and is neither clickable nor focusable, so taps do
        // nothing.
        setOnClickListener(enabled ? new OptionClickListener(function1, option) : null);
        setClickable(enabled);
        setFocusable(enabled);
    }

    @Override
    public void refreshTheme() {
        // Does nothing while selectedState is null, which is before the first bind; the text and
        // icon colors are only reapplied on a bound row.
        Boolean bool = selectedState;
        if (bool != null) {
            boolean booleanValue = bool.booleanValue();
            selectedState = null;
            applySelected(booleanValue);
            titleView.setTextColor(getContext().getColor(R.color.qw_text_primary));
            detailView.setTextColor(getContext().getColor(R.color.qw_text_secondary));
            checkIcon.setImageTintList(ColorStateListLoader.load(getContext(), R.color.qw_control_active));
        }
    }

    /**
     * A null cache equals neither true nor false, so the first call always styles; with cached
     * true and selected true the drawable work is skipped.
     */
    private final void applySelected(boolean selected) {
        if (!Intrinsics.areEqual(selectedState, selected)) {
            backgroundDrawable.setShape(GradientDrawable.OVAL);
            backgroundDrawable.setColor(getContext().getColor(selected ? R.color.qw_control_active : android.R.color.transparent));
            backgroundDrawable.setStroke(dpToPx(1), getContext().getColor(selected ? R.color.qw_control_active : R.color.qw_border_medium));
            numberView.setTextColor(getContext().getColor(selected ? R.color.qw_on_core : R.color.qw_text_secondary));
            checkIcon.setVisibility(selected ? VISIBLE : INVISIBLE);
            selectedState = Boolean.valueOf(selected);
        }
        setSelected(selected);
        // Title, a comma, then one of four strings chosen by multiSelect and then selected;
        // multiSelect false with selected true picks the single-selected string.
        setContentDescription(this.title + ", " + getContext().getString(this.multiSelect ? selected ? R.string.agent_question_accessibility_multiple_selected : R.string.agent_question_accessibility_multiple_unselected : selected ? R.string.agent_question_accessibility_single_selected : R.string.agent_question_accessibility_single_unselected));
    }

    private final int dpToPx(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }
}
