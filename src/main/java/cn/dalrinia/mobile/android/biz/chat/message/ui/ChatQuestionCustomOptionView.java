/*
 * Shows one custom answer option that the user types in: a numbered circle that can select the
 * option, a text field and a check mark. The constructor inflates the row's layout and watches the
 * field. Each user edit that changes the text is added to history and reported through
 * onValueChanged. bind sets the number, text, selection and enabled state, calling updateValue
 * first, which uses the item id and the original text to decide how much of history still applies.
 * This keeps text the user typed across rebinds of the same item. applyState recolours the number
 * circle and caches the selection, and refreshTheme clears that cache so the colours are applied
 * again.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ThemeRefreshable;
import kotlin.Unit;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nChatQuestionCustomOptionView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatQuestionCustomOptionView.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatQuestionCustomOptionView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,160:1\n1#2:161\n*E\n")
public final class ChatQuestionCustomOptionView extends LinearLayout implements ThemeRefreshable {
    @NonNull
    public final TextView numberView;
    @NonNull
    public final EditText inputView;
    @NonNull
    public final QWIcon checkIcon;
    /**
     * Replaced on every bind and called with the new text after each user edit that changes it.
     */
    @Nullable
    public Function1<? super String, Unit> onValueChanged;
    @NonNull
    public final GradientDrawable background;
    /**
     * The original text passed at the last bind. updateValue compares it with the next one to
     * decide what to keep of history.
     */
    @NonNull
    public String lastOriginalText;
    /**
     * The last text value known to this view. User edits are reported only when they differ from
     * it.
     */
    @NonNull
    public String currentText;
    /**
     * The selection last applied by applyState. Null means applyState has not run yet, or
     * refreshTheme has cleared it.
     */
    @Nullable
    public Boolean selectedState;
    /**
     * Item id from the last bind. A different id on the next bind clears history.
     */
    public long lastItemId;
    /**
     * True only while bind writes into inputView, so the watcher ignores that write.
     */
    public boolean updatingText;
    /**
     * User-typed values in the order they were entered, the newest last.
     */
    @NonNull
    public final List<String> history;
    
    public ChatQuestionCustomOptionView(@NonNull final Context context) {
        super(context);
        this.background = new GradientDrawable();
        this.lastOriginalText = "";
        this.currentText = "";
        this.history = new ArrayList<String>();
        this.setOrientation(LinearLayout.HORIZONTAL);
        // The layout is attached to this view, and the three lookups below need it to define these
        // ids with matching view types; otherwise the casts fail.
        LayoutInflater.from(context).inflate(R.layout.view_chat_question_custom_option, this, true);
        final View viewById = this.findViewById(R.id.chat_question_custom_option_number);
        this.numberView = (TextView)viewById;
        final View viewById2 = this.findViewById(R.id.chat_question_custom_option_input);
        this.inputView = (EditText)viewById2;
        final View viewById3 = this.findViewById(R.id.chat_question_custom_option_check);
        this.checkIcon = (QWIcon)viewById3;
        // applyState changes this one drawable in place, so the number circle follows its shape
        // and colours.
        this.numberView.setBackground(this.background);
        this.inputView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(final Editable editable) {
                // Ignore changes made programmatically while binding
                if (ChatQuestionCustomOptionView.this.updatingText) {
                    return;
                }
                String string;
                if (editable != null) {
                    string = editable.toString();
                }
                else {
                    string = null;
                }
                String s;
                if ((s = string) == null) {
                    s = "";
                }
                // Example: with currentText "ab", typing "c" adds "abc" to history and passes
                // "abc" to the listener. A change event that leaves the text the same records
                // nothing.
                if (!Intrinsics.areEqual(s, ChatQuestionCustomOptionView.this.currentText)) {
                    ChatQuestionCustomOptionView.this.currentText = s;
                    ChatQuestionCustomOptionView.this.history.add(s);
                    final Function1<? super String, Unit> listener = ChatQuestionCustomOptionView.this.onValueChanged;
                    if (listener != null) {
                        listener.invoke(s);
                    }
                }
            }
            
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
            
            public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
        });
    }
    
    /**
     * Converts dp to pixels and drops the fraction, like toPx in the plan card.
     */
    private final int dp(final int n) {
        return (int)(n * this.getResources().getDisplayMetrics().density);
    }
    
    public final int resolveColor(final int n) {
        return this.getContext().getColor(n);
    }
    
    /**
     * n is the zero-based option index. b selects the option and b2 lets the field be edited. b3
     * makes the number clickable so it calls function0. b4 forces the history reset, and n2 is the
     * item id.
     */
    public final void bind(final int n, @NonNull final String lastOriginalText, @NonNull String string, final boolean b, final boolean b2, final boolean b3, final boolean b4, final long n2, @NonNull final Function0<Unit> function0, @NonNull final Function1<? super String, Unit> onValueChanged) {
        this.onValueChanged = (Function1<? super String, Unit>)onValueChanged;
        // The index is shown one-based, so index 0 displays "1".
        this.numberView.setText((CharSequence)String.valueOf(n + 1));
        this.updateValue(lastOriginalText, b4, n2);
        // Text the user typed last takes precedence over the given text
        final String q3 = kotlin.collections.CollectionsKt.lastOrNull(this.history);
        String s = string;
        if (q3 != null) {
            s = q3;
        }
        // The field is left alone when it already shows s, so the cursor does not move.
        if (!Intrinsics.areEqual(this.inputView.getText().toString(), s)) {
            int selectionStart;
            // Selection values can be negative when there is no selection. Start is clamped to 0
            // and end is kept at or after start.
            if ((selectionStart = this.inputView.getSelectionStart()) < 0) {
                selectionStart = 0;
            }
            int selectionEnd;
            if ((selectionEnd = this.inputView.getSelectionEnd()) < selectionStart) {
                selectionEnd = selectionStart;
            }
            this.updatingText = true;
            this.inputView.setText((CharSequence)s);
            final EditText inputView = this.inputView;
            final int length = inputView.length();
            // The old cursor is clamped to the new length. With a cursor at 8 and a new text of
            // length 5, the selection becomes (5, 5).
            final int start = selectionStart > length ? length : selectionStart;
            final int length2 = this.inputView.length();
            inputView.setSelection(start, selectionEnd > length2 ? length2 : selectionEnd);
            this.updatingText = false;
        }
        this.applyState(b);
        this.inputView.setEnabled(b2);
        this.numberView.setEnabled(b3);
        this.numberView.setOnClickListener(b3 ? new ActionClickListener(function0) : null);
        this.numberView.setClickable(b3);
        this.numberView.setFocusable(b3);
        // The row counts as enabled when either the field or the number can be used.
        this.setEnabled(b2 || b3);
        this.setAlpha(1.0f);
        // When editing is allowed, a click anywhere on the row focuses the field and opens the
        // keyboard.
        this.setOnClickListener(b2 ? new View.OnClickListener() {
            public final void onClick(final View view) {
                ChatQuestionCustomOptionView.this.focusAndShowKeyboard();
            }
        } : null);
        this.setClickable(b2);
    }
    
    public final void focusAndShowKeyboard() {
        // If the field does not get focus, no keyboard is requested.
        if (!this.inputView.requestFocus()) {
            return;
        }
        // The request goes through the field's message queue, so it runs after the current event
        // finishes.
        this.inputView.post(new Runnable() {
            public final void run() {
                final Object systemService = ChatQuestionCustomOptionView.this.getContext().getSystemService("input_method");
                InputMethodManager inputMethodManager;
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager)systemService;
                }
                else {
                    inputMethodManager = null;
                }
                if (inputMethodManager != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    inputMethodManager.showSoftInput(ChatQuestionCustomOptionView.this.inputView, 1);
                }
            }
        });
    }
    
    /**
     * Works out which typed values still apply, then sets currentText to the newest of them, or to
     * the new original text when none is left.
     */
    public final void updateValue(final String lastOriginalText, final boolean b, final long n) {
        // A forced reset (b) or a new item id drops all history. The same item with an unchanged
        // original text keeps it.
        if (!b && n == this.lastItemId) {
            if (!Intrinsics.areEqual(lastOriginalText, this.lastOriginalText)) {
                // Drop the edit history up to and including the new original text
                final int index = this.history.indexOf(lastOriginalText);
                if (index >= 0) {
                    // Everything up to and including the match has been taken into the original
                    // text. Example: with history [a, ab, abc] and a new original "ab", the index
                    // is 1, two items are removed and [abc] is left, so currentText becomes "abc".
                    for (int i = 0; i < index + 1; ++i) {
                        this.history.remove(0);
                    }
                }
                else {
                    this.history.clear();
                }
            }
        }
        else {
            this.history.clear();
        }
        this.lastItemId = n;
        this.lastOriginalText = lastOriginalText;
        String lastOriginalText2;
        if ((lastOriginalText2 = kotlin.collections.CollectionsKt.lastOrNull(this.history)) == null) {
            lastOriginalText2 = lastOriginalText;
        }
        this.currentText = lastOriginalText2;
    }
    
    public final void applyState(final boolean b) {
        // A repeated state is skipped. A null cache never equals b, so the first call always
        // applies the colours.
        if (Intrinsics.areEqual(this.selectedState, b)) {
            return;
        }
        this.background.setShape(GradientDrawable.OVAL);
        this.background.setColor(this.resolveColor(b ? R.color.qw_control_active : 17170445));
        this.background.setStroke(this.dp(1), this.resolveColor(b ? R.color.qw_control_active : R.color.qw_border_medium));
        this.numberView.setTextColor(this.resolveColor(b ? R.color.qw_on_core : R.color.qw_text_secondary));
        // INVISIBLE keeps the check mark's space, so the row layout does not shift when the
        // selection changes.
        this.checkIcon.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        this.selectedState = b;
    }
    
    @Override
    public void refreshTheme() {
        final Boolean selectedState = this.selectedState;
        boolean b;
        if (selectedState != null) {
            // An option that has never been applied is treated as not selected.
            b = (boolean)selectedState;
        }
        else {
            b = false;
        }
        // Reset the cached state so the colours are applied again
        this.selectedState = null;
        this.applyState(b);
        this.inputView.setTextColor(this.resolveColor(R.color.qw_text_primary));
        this.inputView.setHintTextColor(this.resolveColor(R.color.qw_text_tertiary));
        final QWIcon checkIcon = this.checkIcon;
        QWDesignAsset designAsset;
        // An icon already set is kept; an icon with none gets the check-menu asset.
        if ((designAsset = checkIcon.getDesignAsset()) == null) {
            designAsset = QWDesignAsset.QW_ICON_CHECK_MENU;
        }
        checkIcon.setDesignAsset(designAsset);
        this.checkIcon.setImageTintList(ContextCompat.getColorStateList(this.getContext(), R.color.qw_control_active));
    }
}
