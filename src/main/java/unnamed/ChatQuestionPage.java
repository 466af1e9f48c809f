/*
 * Holds one page of a chat question as a mutable value object: a title, an optional header, a
 * ChatLimit mode, the list of ChatQuestionOption choices and a flag for custom input. All fields
 * are public and have setters, so hashCode and equals reflect whatever the fields hold at call
 * time, and changing a field of a page used as a hash key changes its hash. copy and copyDefaults
 * build new pages, and the componentN methods give positional access in constructor order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatLimit;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatQuestionPage {
    @NonNull
    public String title;
    @Nullable
    public String header;
    @NonNull
    public com.alibaba.dalrinia.core.ChatLimit mode;
    @NonNull
    public List<ChatQuestionOption> options;
    public boolean allowsCustomInput;
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Stores the arguments as given, without null checks; the options list is kept by reference,
     * so later changes to that list show through this page.
     */
    public ChatQuestionPage(@NonNull String title, @Nullable String header, @NonNull com.alibaba.dalrinia.core.ChatLimit mode, @NonNull List<ChatQuestionOption> options, boolean allowsCustomInput) {
        this.title = title;
        this.header = header;
        this.mode = mode;
        this.options = options;
        this.allowsCustomInput = allowsCustomInput;
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getHeader() {
        return this.header;
    }

    @NonNull
    public final ChatLimit getMode() {
        return this.mode;
    }

    @NonNull
    public final List<ChatQuestionOption> getOptions() {
        return this.options;
    }

    public final boolean getAllowsCustomInput() {
        return this.allowsCustomInput;
    }

    public final void setTitle(@NonNull String title) {
        this.title = title;
    }

    public final void setHeader(@Nullable String header) {
        this.header = header;
    }

    public final void setMode(@NonNull com.alibaba.dalrinia.core.ChatLimit mode) {
        this.mode = mode;
    }

    public final void setOptions(@NonNull List<ChatQuestionOption> options) {
        this.options = options;
    }

    public final void setAllowsCustomInput(boolean allowsCustomInput) {
        this.allowsCustomInput = allowsCustomInput;
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatQuestionPage(title=" + this.title + ", header=" + this.header + ", mode=" + this.mode + ", options=" + this.options + ", allowsCustomInput=" + this.allowsCustomInput + ')';
    }

    /**
     * componentN returns the fields in constructor order, component1 for title through component5
     * for allowsCustomInput.
     */
    @NonNull
    public final String component1() {
        return this.title;
    }

    @Nullable
    public final String component2() {
        return this.header;
    }

    @NonNull
    public final ChatLimit component3() {
        return this.mode;
    }

    @NonNull
    public final List<ChatQuestionOption> component4() {
        return this.options;
    }

    public final boolean component5() {
        return this.allowsCustomInput;
    }

    // Bits in use select the current value of instance for the corresponding parameter.
    public static ChatQuestionPage copyDefaults(ChatQuestionPage instance, String title, String header, ChatLimit mode, List options, boolean allowsCustomInput, int use, Object object) {
        // Bit 1 is title, 2 header, 4 mode, 8 options and 16 allowsCustomInput; with use = 5,
        // title and mode come from instance while header, options and the flag come from the
        // arguments.
        if ((use & 1) != 0) title = instance.getTitle();
        if ((use & 2) != 0) header = instance.getHeader();
        if ((use & 4) != 0) mode = instance.getMode();
        if ((use & 8) != 0) options = instance.getOptions();
        if ((use & 16) != 0) allowsCustomInput = instance.getAllowsCustomInput();
        // Goes through copy, so the result is always a new page, even when every bit is set.
        return instance.copy(title, header, mode, options, allowsCustomInput);
    }

    @NonNull
    public final ChatQuestionPage copy(@NonNull String title, @Nullable String header, @NonNull ChatLimit mode, @NonNull List<ChatQuestionOption> options, boolean allowsCustomInput) {
        return new ChatQuestionPage(title, header, mode, options, allowsCustomInput);
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order, multiplying by 31 at each step; a null header
        // adds 0, and int overflow wraps silently.
        int var = this.title.hashCode();
        var = var * 31 + (this.header != null ? this.header.hashCode() : 0);
        var = var * 31 + this.mode.hashCode();
        var = var * 31 + this.options.hashCode();
        return var * 31 + Boolean.hashCode(this.allowsCustomInput);
    }

    @Override
    public boolean equals(@Nullable Object that) {
        // The same reference is equal at once; otherwise the other object must be a
        // ChatQuestionPage whose fields match one by one, stopping at the first difference.
        if (this == that) return true;
        if (!(that instanceof ChatQuestionPage)) return false;
        ChatQuestionPage it = (ChatQuestionPage)that;

        if (!Equality.areEqual(this.title, it.title)) return false;
        if (!Equality.areEqual(this.header, it.header)) return false;
        if (!Equality.areEqual(this.mode, it.mode)) return false;
        if (!Equality.areEqual(this.options, it.options)) return false;
        return this.allowsCustomInput == it.allowsCustomInput;
    }

    /**
     * Companion holds no state; all three constructors do nothing, and the static Companion field
     * above is built through the int one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
