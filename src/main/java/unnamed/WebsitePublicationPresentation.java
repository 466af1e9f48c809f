/*
 * Bundles a publication action, its settings presentation, an optional message and recovery
 * action, and three flags. It follows the Kotlin data-class pattern: positional componentN
 * accessors, copy, a bitmask-driven copyWithDefaults that fills in unchanged fields, and equals,
 * hashCode and toString over all seven fields. It also exposes setters, so an instance can be
 * changed in place.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WebsitePresentationMessage;
import com.alibaba.dalrinia.core.WebsitePublicationAction;
import com.alibaba.dalrinia.core.WebsitePublicationRecoveryAction;
import com.alibaba.dalrinia.core.WebsitePublicationSettingsPresentation;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WebsitePublicationPresentation {

    @NonNull
    public static final Companion COMPANION = new Companion(0);

    /**
     * Holds no state or members; all three constructors are empty, and COMPANION is built with the
     * int one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * action and settings are annotated non-null and hashCode dereferences them without a check,
     * so a null here makes hashCode throw NullPointerException; message and recovery may be null.
     */
    @NonNull
    public WebsitePublicationAction action;
    @NonNull
    public WebsitePublicationSettingsPresentation settings;
    public boolean canEditAccess;
    @Nullable
    public WebsitePresentationMessage message;
    @Nullable
    public WebsitePublicationRecoveryAction recovery;
    public boolean canSubmit;
    public boolean busy;

    public WebsitePublicationPresentation(@NonNull WebsitePublicationAction action, @NonNull WebsitePublicationSettingsPresentation settings, boolean canEditAccess, @Nullable WebsitePresentationMessage message, @Nullable WebsitePublicationRecoveryAction recovery, boolean canSubmit, boolean busy) {
        this.action = action;
        this.settings = settings;
        this.canEditAccess = canEditAccess;
        this.message = message;
        this.recovery = recovery;
        this.canSubmit = canSubmit;
        this.busy = busy;
    }

    /**
     * Each mask bit replaces the matching argument with the source's current value: 1 action, 2
     * settings, 4 canEditAccess, 8 message, 16 recovery, 32 canSubmit, 64 busy. For example, mask
     * 126 keeps only the passed action, so the result differs from the source in action alone;
     * mask 0 uses every argument as given.
     */
    public static WebsitePublicationPresentation copyWithDefaults(WebsitePublicationPresentation websitePublicationPresentation, WebsitePublicationAction websitePublicationAction, WebsitePublicationSettingsPresentation websitePublicationSettingsPresentation, boolean canEditAccess, WebsitePresentationMessage websitePresentationMessage, WebsitePublicationRecoveryAction websitePublicationRecoveryAction, boolean canSubmit, boolean busy, int mask, Object obj) {
        if ((mask & 1) != 0) {
            websitePublicationAction = websitePublicationPresentation.action;
        }
        if ((mask & 2) != 0) {
            websitePublicationSettingsPresentation = websitePublicationPresentation.settings;
        }
        if ((mask & 4) != 0) {
            canEditAccess = websitePublicationPresentation.canEditAccess;
        }
        if ((mask & 8) != 0) {
            websitePresentationMessage = websitePublicationPresentation.message;
        }
        if ((mask & 16) != 0) {
            websitePublicationRecoveryAction = websitePublicationPresentation.recovery;
        }
        if ((mask & 32) != 0) {
            canSubmit = websitePublicationPresentation.canSubmit;
        }
        if ((mask & 64) != 0) {
            busy = websitePublicationPresentation.busy;
        }
        // The source must be non-null even when mask is 0, since copy is called on it.
        return websitePublicationPresentation.copy(websitePublicationAction, websitePublicationSettingsPresentation, canEditAccess, websitePresentationMessage, websitePublicationRecoveryAction, canSubmit, busy);
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebsitePublicationPresentation)) {
            return false;
        }
        WebsitePublicationPresentation websitePublicationPresentation = (WebsitePublicationPresentation) obj;
        // Object fields are compared with ==, by identity rather than equals(), so two instances
        // holding distinct but equal settings objects compare unequal; the boolean flags compare
        // by value.
        return this.action == websitePublicationPresentation.action && this.settings == websitePublicationPresentation.settings && this.canEditAccess == websitePublicationPresentation.canEditAccess && this.message == websitePublicationPresentation.message && this.recovery == websitePublicationPresentation.recovery && this.canSubmit == websitePublicationPresentation.canSubmit && this.busy == websitePublicationPresentation.busy;
    }

    /**
     * component1 to component7 return the fields in constructor-parameter order, which Kotlin
     * destructuring relies on.
     */
    @NonNull
    public final WebsitePublicationAction component1() {
        return this.action;
    }

    @NonNull
    public final WebsitePublicationSettingsPresentation component2() {
        return this.settings;
    }

    public final boolean component3() {
        return this.canEditAccess;
    }

    @Nullable
    public final WebsitePresentationMessage component4() {
        return this.message;
    }

    @Nullable
    public final WebsitePublicationRecoveryAction component5() {
        return this.recovery;
    }

    public final boolean component6() {
        return this.canSubmit;
    }

    public final boolean component7() {
        return this.busy;
    }

    /**
     * Builds a fresh instance from exactly the given values; the field objects are shared by
     * reference with the caller, not cloned.
     */
    @NonNull
    public final WebsitePublicationPresentation copy(@NonNull WebsitePublicationAction action, @NonNull WebsitePublicationSettingsPresentation settings, boolean canEditAccess, @Nullable WebsitePresentationMessage message, @Nullable WebsitePublicationRecoveryAction recovery, boolean canSubmit, boolean busy) {
        return new WebsitePublicationPresentation(action, settings, canEditAccess, message, recovery, canSubmit, busy);
    }

    /**
     * Every field feeds the hash and setters exist, so changing an instance while it is a key in a
     * hash-based map or set leaves it under a stale hash.
     */
    @Override // java.lang.Object
    public int hashCode() {
        // Starts as (settings hash + action hash × 31) × 31; with action hash 2 and settings hash
        // 5 that is 67 × 31 = 2077.
        int hashCode = (this.settings.hashCode() + (this.action.hashCode() * 31)) * 31;
        int i3 = HashCodes.addBoolean(this.canEditAccess, hashCode, 31);
        WebsitePresentationMessage websitePresentationMessage = this.message;
        // A null message or recovery contributes 0, so these are the only fields that may be null
        // here.
        int hashCode2 = (i3 + (websitePresentationMessage == null ? 0 : websitePresentationMessage.hashCode())) * 31;
        WebsitePublicationRecoveryAction websitePublicationRecoveryAction = this.recovery;
        int hashCode3 = (hashCode2 + (websitePublicationRecoveryAction != null ? websitePublicationRecoveryAction.hashCode() : 0)) * 31;
        int i5 = HashCodes.addBoolean(this.canSubmit, hashCode3, 31);
        // busy is added last without a further ×31, using 1231 for true and 1237 for false.
        return Boolean.hashCode(this.busy) + i5;
    }

    @NonNull
    public final WebsitePublicationAction getPublicationAction() {
        return this.action;
    }

    public final boolean isBusy() {
        return this.busy;
    }

    public final boolean isCanEditAccess() {
        return this.canEditAccess;
    }

    public final boolean isCanSubmit() {
        return this.canSubmit;
    }

    @Nullable
    public final WebsitePresentationMessage getPresentationMessage() {
        return this.message;
    }

    @Nullable
    public final WebsitePublicationRecoveryAction getPublicationRecovery() {
        return this.recovery;
    }

    @NonNull
    public final WebsitePublicationSettingsPresentation getPresentationSettings() {
        return this.settings;
    }

    /**
     * The setters mutate this instance in place, unlike copy, so every holder of the reference
     * sees the change.
     */
    public final void setAction(@NonNull WebsitePublicationAction action) {
        this.action = action;
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    public final void setCanEditAccess(boolean canEditAccess) {
        this.canEditAccess = canEditAccess;
    }

    public final void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        // Lists the fields in constructor order as name=value pairs; the last call receives the
        // builder, busy and the closing parenthesis.
        StringBuilder sb = new StringBuilder("WebsitePublicationPresentation(action=");
        sb.append(this.action);
        sb.append(", settings=");
        sb.append(this.settings);
        sb.append(", canEditAccess=");
        sb.append(this.canEditAccess);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", recovery=");
        sb.append(this.recovery);
        sb.append(", canSubmit=");
        sb.append(this.canSubmit);
        sb.append(", busy=");
        return BooleanHashCombiner.appendAndBuild(sb, this.busy, ')');
    }

    /**
     * message and recovery accept null, which hashCode maps to 0 and StringBuilder appends as
     * "null".
     */
    public final void setMessage(@Nullable WebsitePresentationMessage websitePresentationMessage) {
        this.message = websitePresentationMessage;
    }

    public final void setRecovery(@Nullable WebsitePublicationRecoveryAction websitePublicationRecoveryAction) {
        this.recovery = websitePublicationRecoveryAction;
    }

    public final void setSettings(@NonNull WebsitePublicationSettingsPresentation websitePublicationSettingsPresentation) {
        this.settings = websitePublicationSettingsPresentation;
    }
}
