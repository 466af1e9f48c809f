/*
 * Immutable state for an HTML file preview screen: title, phase, optional failure text, retry and
 * save flags, language tag and dark appearance. Each field has two getter names; copy and
 * copyWithDefaults build changed instances, and equals, hashCode and toString all cover all seven
 * fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewPhase;
import kotlin.jvm.internal.Intrinsics;

public final class HtmlPreviewUi {

    @NonNull
    public final String title;

    @NonNull
    public final HtmlPreviewPhase phase;

    @Nullable
    public final String failureText;

    public final boolean canRetry;

    public final boolean canSave;

    @NonNull
    public final String languageTag;

    public final boolean darkAppearance;

    public HtmlPreviewUi(@NonNull String title, @NonNull HtmlPreviewPhase phase, @Nullable String failureText, boolean canRetry, boolean canSave, @NonNull String languageTag, boolean darkAppearance) {
        // getClass on a null argument throws NullPointerException at once. failureText is left
        // unchecked because it may be null.
        title.getClass();
        phase.getClass();
        languageTag.getClass();
        
        this.title = title;
        
        this.phase = phase;
        
        this.failureText = failureText;
        
        this.canRetry = canRetry;
        
        this.canSave = canSave;
        
        this.languageTag = languageTag;
        
        this.darkAppearance = darkAppearance;
    }
    
    @NonNull
    public final String getTitle() {
        return this.title;
    }
    
    @NonNull
    public final HtmlPreviewPhase getPhase() {
        return this.phase;
    }
    
    @Nullable
    public final String getFailureText() {
        return this.failureText;
    }
    
    public final boolean canRetry() {
        return this.canRetry;
    }
    
    public final boolean canSave() {
        return this.canSave;
    }
    
    @NonNull
    public final String getLanguageTag() {
        return this.languageTag;
    }
    
    public final boolean isDarkAppearance() {
        return this.darkAppearance;
    }
    
    @NonNull
    public final HtmlPreviewUi copy(@NonNull String title, @NonNull HtmlPreviewPhase phase, @Nullable String failureText, boolean canRetry, boolean canSave, @NonNull String languageTag, boolean darkAppearance) {
        title.getClass();
        phase.getClass();
        languageTag.getClass();
        return new HtmlPreviewUi(title, phase, failureText, canRetry, canSave, languageTag, darkAppearance);
    }

    
    @NonNull
    @Override 
    public String toString() {

        return "HtmlPreviewUi(title=" + this.title + ", phase=" + this.phase + ", failureText=" + this.failureText + ", canRetry=" + this.canRetry + ", canSave=" + this.canSave + ", languageTag=" + this.languageTag + ", darkAppearance=" + this.darkAppearance + ')';
    }
    
    /**
     * Fields are mixed in declaration order, starting from the title's hash times 31. A null
     * failureText adds 0, and darkAppearance is added last without a further multiply, so
     * reordering fields changes the result.
     */
    @Override
    public int hashCode() {
        int i = this.title.hashCode() * 31;
        int result = (this.phase.hashCode() + i) * 31;
        result = (result + ((failureText == null) ? 0 : this.failureText.hashCode())) * 31;
        result = BooleanHashCombiner.combine(this.canRetry, result, 31);
        result = BooleanHashCombiner.combine(this.canSave, result, 31);
        result = HashCombiner.combine(this.languageTag, result, 31);
        return Boolean.hashCode(this.darkAppearance) + result;
    }
    
    /**
     * phase is compared by identity; the other reference fields go through Intrinsics.areEqual,
     * which treats two nulls as equal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof HtmlPreviewUi)) return false;
        HtmlPreviewUi that = 
                (HtmlPreviewUi) other;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (this.phase != that.phase) return false;
        if (!Intrinsics.areEqual(this.failureText, that.failureText)) return false;
        if (this.canRetry != that.canRetry) return false;
        if (this.canSave != that.canSave) return false;
        if (!Intrinsics.areEqual(this.languageTag, that.languageTag)) return false;
        if (this.darkAppearance != that.darkAppearance) return false;
        return true;
    }
    /**
     * Alias getters that return the same fields as the getters above.
     */
    @NonNull
    public final String getTitleText() {
        return this.title;
    }
    
    @NonNull
    public final HtmlPreviewPhase getPhaseValue() {
        return this.phase;
    }
    
    @Nullable
    public final String getFailureMessage() {
        return this.failureText;
    }
    
    public final boolean isRetryAllowed() {
        return this.canRetry;
    }
    
    public final boolean isSaveAllowed() {
        return this.canSave;
    }
    
    @NonNull
    public final String getLanguageTagValue() {
        return this.languageTag;
    }
    
    public final boolean isDarkMode() {
        return this.darkAppearance;
    }
    
    /**
     * Each set bit in i replaces the matching argument with the field from htmlpreviewui: 1 title,
     * 2 phase, 4 failureText, 8 canRetry, 16 canSave, 32 languageTag, 64 darkAppearance. For
     * example, i = 6 keeps phase and failureText and takes the rest from the arguments. A null
     * title, phase or languageTag whose bit is clear makes copy throw.
     */
    public static 
    HtmlPreviewUi copyWithDefaults(HtmlPreviewUi htmlpreviewui, String s, HtmlPreviewPhase htmlpreviewphase, String s1, boolean z, boolean z2, String s2, boolean z3, int i, Object obj) {
        if ((i & 1) != 0) {
            s = htmlpreviewui.title;
        }
        if ((i & 2) != 0) {
            htmlpreviewphase = htmlpreviewui.phase;
        }
        if ((i & 4) != 0) {
            s1 = htmlpreviewui.failureText;
        }
        if ((i & 8) != 0) {
            z = htmlpreviewui.canRetry;
        }
        if ((i & 16) != 0) {
            z2 = htmlpreviewui.canSave;
        }
        if ((i & 32) != 0) {
            s2 = htmlpreviewui.languageTag;
        }
        if ((i & 64) != 0) {
            z3 = htmlpreviewui.darkAppearance;
        }
        return htmlpreviewui.copy(s, htmlpreviewphase, s1, z, z2, s2, z3);
    }
}
