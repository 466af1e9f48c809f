/*
 * Mutable holder for nine fields, two of them nullable, with getters, setters, positional
 * componentN accessors, copy, equality, hashing and a readable toString. The constructor, copy and
 * each setter reject null for the seven non-null fields by calling getClass(), which throws
 * NullPointerException. Fields keep one order across the constructor, copy, componentN, toString,
 * equals and hashCode, so positional callers depend on that order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SkillUseReference {

    @NonNull
    public static final Companion INSTANCE = new Companion(0);

    @NonNull
    public ChatComposerDraftContent content;

    @NonNull
    public String displayName;

    /**
     * Nullable, as is insertedSeparator; hashCode counts a null as 0 and equals treats two nulls
     * as equal.
     */
    @Nullable
    public String initialPrompt;

    @Nullable
    public String insertedSeparator;

    @NonNull
    public ReferenceKey key;

    @NonNull
    public String marker;

    @NonNull
    public String prefillText;

    @NonNull
    public String protocolName;

    @NonNull
    public String requestId;

    /**
     * componentN returns the Nth constructor parameter: 1 requestId, 2 key, 3 displayName, 4
     * protocolName, 5 content, 6 insertedSeparator, 7 marker, 8 initialPrompt, 9 prefillText,
     * which Kotlin destructuring relies on.
     */
    @NonNull
    public final String component1() {
        return this.requestId;
    }

    @NonNull
    public final String component4() {
        return this.protocolName;
    }

    @Nullable
    public final String component6() {
        return this.insertedSeparator;
    }

    @NonNull
    public final String component9() {
        return this.prefillText;
    }

    /**
     * Each set bit in i replaces that argument with the source's field before calling copy: 1
     * requestId, 2 key, 4 displayName, 8 protocolName, 16 content, 32 insertedSeparator, 64
     * marker, 128 initialPrompt, 256 prefillText. Example: i = 257 keeps requestId and prefillText
     * from the source and takes the other seven from the arguments.
     */
    public static SkillUseReference copy$default(SkillUseReference skillUseReference, String str, ReferenceKey referenceKey, String str2, String str3, ChatComposerDraftContent chatComposerDraftContent, String str4, String str5, String str6, String str7, int i, Object obj) {
        if ((i & 1) != 0) {
            str = skillUseReference.requestId;
        }
        if ((i & 2) != 0) {
            referenceKey = skillUseReference.key;
        }
        if ((i & 4) != 0) {
            str2 = skillUseReference.displayName;
        }
        if ((i & 8) != 0) {
            str3 = skillUseReference.protocolName;
        }
        if ((i & 16) != 0) {
            chatComposerDraftContent = skillUseReference.content;
        }
        if ((i & 32) != 0) {
            str4 = skillUseReference.insertedSeparator;
        }
        if ((i & 64) != 0) {
            str5 = skillUseReference.marker;
        }
        if ((i & 128) != 0) {
            str6 = skillUseReference.initialPrompt;
        }
        if ((i & 256) != 0) {
            str7 = skillUseReference.prefillText;
        }
        // copy checks the non-null fields again, so a clear bit with a null argument for one of
        // them throws NullPointerException.
        return skillUseReference.copy(str, referenceKey, str2, str3, chatComposerDraftContent, str4, str5, str6, str7);
    }

    @NonNull
    public final ReferenceKey component2() {
        return this.key;
    }

    @NonNull
    public final String component3() {
        return this.displayName;
    }

    @NonNull
    public final ChatComposerDraftContent component5() {
        return this.content;
    }

    @NonNull
    public final String component7() {
        return this.marker;
    }

    @Nullable
    public final String component8() {
        return this.initialPrompt;
    }

    /**
     * Builds a new instance and leaves this one unchanged; the two nullable parameters pass
     * through unchecked.
     */
    @NonNull
    public final SkillUseReference copy(@NonNull String requestId, @NonNull ReferenceKey key, @NonNull String displayName, @NonNull String protocolName, @NonNull ChatComposerDraftContent content, @Nullable String insertedSeparator, @NonNull String marker, @Nullable String initialPrompt, @NonNull String prefillText) {
        requestId.getClass();
        key.getClass();
        displayName.getClass();
        protocolName.getClass();
        content.getClass();
        marker.getClass();
        prefillText.getClass();
        return new SkillUseReference(requestId, key, displayName, protocolName, content, insertedSeparator, marker, initialPrompt, prefillText);
    }

    public final void setContent(@NonNull ChatComposerDraftContent v) {
        // Null is rejected before the field changes, so a failed call leaves the old value in
        // place; the other non-null setters work the same way.
        v.getClass();
        this.content = v;
    }

    public final void setDisplayName(@NonNull String str) {
        str.getClass();
        this.displayName = str;
    }

    /**
     * No null check here or in setInsertedSeparator, since both fields are nullable.
     */
    public final void setInitialPrompt(@Nullable String str) {
        this.initialPrompt = str;
    }

    public final void setInsertedSeparator(@Nullable String str) {
        this.insertedSeparator = str;
    }

    public final void setKey(@NonNull ReferenceKey referenceKey) {
        referenceKey.getClass();
        this.key = referenceKey;
    }

    public final void setMarker(@NonNull String str) {
        str.getClass();
        this.marker = str;
    }

    public final void setPrefillText(@NonNull String str) {
        str.getClass();
        this.prefillText = str;
    }

    public final void setProtocolName(@NonNull String str) {
        str.getClass();
        this.protocolName = str;
    }

    public final void setRequestId(@NonNull String str) {
        str.getClass();
        this.requestId = str;
    }

    /**
     * All seven non-null arguments are checked before any field is assigned.
     */
    public SkillUseReference(@NonNull String requestId, @NonNull ReferenceKey key, @NonNull String displayName, @NonNull String protocolName, @NonNull ChatComposerDraftContent content, @Nullable String insertedSeparator, @NonNull String marker, @Nullable String initialPrompt, @NonNull String prefillText) {
        requestId.getClass();
        key.getClass();
        displayName.getClass();
        protocolName.getClass();
        content.getClass();
        marker.getClass();
        prefillText.getClass();
        this.requestId = requestId;
        this.key = key;
        this.displayName = displayName;
        this.protocolName = protocolName;
        this.content = content;
        this.insertedSeparator = insertedSeparator;
        this.marker = marker;
        this.initialPrompt = initialPrompt;
        this.prefillText = prefillText;
    }

    @NonNull
    public final String getRequestId() {
        return this.requestId;
    }

    @NonNull
    public final ReferenceKey getKey() {
        return this.key;
    }

    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @NonNull
    public final String getProtocolName() {
        return this.protocolName;
    }

    @NonNull
    public final ChatComposerDraftContent getContent() {
        return this.content;
    }

    @Nullable
    public final String getInsertedSeparator() {
        return this.insertedSeparator;
    }

    @NonNull
    public final String getMarker() {
        return this.marker;
    }

    @Nullable
    public final String getInitialPrompt() {
        return this.initialPrompt;
    }

    @NonNull
    public final String getPrefillText() {
        return this.prefillText;
    }

    @Override
    @NonNull
    public String toString() {
        // Output takes the form SkillUseReference(requestId=..., key=..., ...), with null fields
        // printed as "null".
        return "SkillUseReference(requestId=" + this.requestId + ", key=" + this.key + ", displayName=" + this.displayName + ", protocolName=" + this.protocolName + ", content=" + this.content + ", insertedSeparator=" + this.insertedSeparator + ", marker=" + this.marker + ", initialPrompt=" + this.initialPrompt + ", prefillText=" + this.prefillText + ')';
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.insertedSeparator;
        String prompt = this.initialPrompt;
        // A 31-multiplier chain over the nine fields in declaration order, with nulls counted as 0
        // and content contributing the hash of its segments field. Setters change these fields, so
        // an instance's hash changes after mutation and it should not be mutated while used as a
        // hash key.
        return (((((((((((((((this.requestId.hashCode() * 31) + this.key.hashCode()) * 31) + this.displayName.hashCode()) * 31) + this.protocolName.hashCode()) * 31) + this.content.segments.hashCode()) * 31) + (str == null ? 0 : str.hashCode())) * 31) + this.marker.hashCode()) * 31) + (prompt != null ? prompt.hashCode() : 0)) * 31) + this.prefillText.hashCode();
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SkillUseReference)) {
            return false;
        }
        SkillUseReference skillUseReference = (SkillUseReference) other;
        // Intrinsics.areEqual is a null-safe equals, so two nulls match and null never matches a
        // value; all nine fields must match.
        return Intrinsics.areEqual(this.requestId, skillUseReference.requestId) && Intrinsics.areEqual(this.key, skillUseReference.key) && Intrinsics.areEqual(this.displayName, skillUseReference.displayName) && Intrinsics.areEqual(this.protocolName, skillUseReference.protocolName) && Intrinsics.areEqual(this.content, skillUseReference.content) && Intrinsics.areEqual(this.insertedSeparator, skillUseReference.insertedSeparator) && Intrinsics.areEqual(this.marker, skillUseReference.marker) && Intrinsics.areEqual(this.initialPrompt, skillUseReference.initialPrompt) && Intrinsics.areEqual(this.prefillText, skillUseReference.prefillText);
    }

    /**
     * Holds no state; its three constructors ignore their arguments.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
