/*
 * Holds one suite's detail data: a required card, lists of command rows and skills, and two
 * optional readme texts. It follows the Kotlin data-class pattern, with copy, componentN
 * accessors, setters, and equals, hashCode and toString over all five fields. The three required
 * fields are null-checked in the constructor, in copy and in their setters, while the readme
 * fields accept null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExpertSuiteDetail {
    @NonNull
    public static final Companion COMPANION = new Companion(0);
    @NonNull
    public ExpertSuiteCard card;
    @NonNull
    public List<ExpertSuiteCommandRow> commands;
    @NonNull
    public List<ExpertSuiteSkill> skills;
    @Nullable
    public String readmeContent;
    @Nullable
    public String readmeContentCn;

    public ExpertSuiteDetail(@NonNull ExpertSuiteCard card, @NonNull List<ExpertSuiteCommandRow> list, @NonNull List<ExpertSuiteSkill> list2, @Nullable String str, @Nullable String str2) {
        // Each getClass call throws NullPointerException on a null argument, so construction fails
        // before any field is set.
        card.getClass();
        list.getClass();
        list2.getClass();
        this.card = card;
        this.commands = list;
        this.skills = list2;
        this.readmeContent = str;
        this.readmeContentCn = str2;
    }

    public static ExpertSuiteDetail copy$default(ExpertSuiteDetail detail, ExpertSuiteCard card, List list, List list2, String str, String str2, int mask, Object unused) {
        // Bits 1, 2, 4, 8 and 16 of mask pick which of the five fields keep their current value;
        // for example, mask 6 keeps commands and skills and takes the card and both readmes from
        // the arguments.
        return detail.copy((mask & 1) != 0 ? detail.card : card, (mask & 2) != 0 ? detail.commands : list, (mask & 4) != 0 ? detail.skills : list2, (mask & 8) != 0 ? detail.readmeContent : str, (mask & 16) != 0 ? detail.readmeContentCn : str2);
    }

    @NonNull
    public final ExpertSuiteCard component1() {
        return this.card;
    }

    @NonNull
    public final List<ExpertSuiteCommandRow> component2() {
        return this.commands;
    }

    @NonNull
    public final List<ExpertSuiteSkill> component3() {
        return this.skills;
    }

    @Nullable
    public final String component4() {
        return this.readmeContent;
    }

    @Nullable
    public final String component5() {
        return this.readmeContentCn;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExpertSuiteDetail)) {
            return false;
        }
        ExpertSuiteDetail other = (ExpertSuiteDetail) o;
        // Lists are compared with their own equals, so two details whose lists hold equal elements
        // in the same order match even when the list objects differ.
        if (!Intrinsics.areEqual(this.card, other.card)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.commands, other.commands)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.skills, other.skills)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.readmeContent, other.readmeContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.readmeContentCn, other.readmeContentCn)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final ExpertSuiteDetail copy(@NonNull ExpertSuiteCard card, @NonNull List<ExpertSuiteCommandRow> list, @NonNull List<ExpertSuiteSkill> list2, @Nullable String str, @Nullable String str2) {
        card.getClass();
        list.getClass();
        list2.getClass();
        // The lists are passed by reference, so the copy and the original share the same command
        // and skill list objects.
        return new ExpertSuiteDetail(card, list, list2, str, str2);
    }

    @NonNull
    public final ExpertSuiteCard getCard() {
        return this.card;
    }

    @NonNull
    public final List<ExpertSuiteCommandRow> getCommands() {
        return this.commands;
    }

    @Nullable
    public final String getReadmeContent() {
        return this.readmeContent;
    }

    @Nullable
    public final String getReadmeContentCn() {
        return this.readmeContentCn;
    }

    @NonNull
    public final List<ExpertSuiteSkill> getSkills() {
        return this.skills;
    }

    public final void setCard(@NonNull ExpertSuiteCard card) {
        card.getClass();
        this.card = card;
    }

    public final void setCommands(@NonNull List<ExpertSuiteCommandRow> list) {
        list.getClass();
        this.commands = list;
    }

    public final void setReadmeContent(@Nullable String str) {
        this.readmeContent = str;
    }

    public final void setReadmeContentCn(@Nullable String str) {
        this.readmeContentCn = str;
    }

    public final void setSkills(@NonNull List<ExpertSuiteSkill> list) {
        list.getClass();
        this.skills = list;
    }

    @Override
    @NonNull
    public String toString() {
        // Output begins with the label ExpertSuiteDetailContent, followed by each field in
        // declaration order.
        StringBuilder sb = new StringBuilder("ExpertSuiteDetailContent(card=");
        sb.append(this.card);
        sb.append(", commands=");
        sb.append(this.commands);
        sb.append(", skills=");
        sb.append(this.skills);
        sb.append(", readmeContent=");
        sb.append(this.readmeContent);
        sb.append(", readmeContentCn=");
        return sb.append(this.readmeContentCn).append(')').toString();
    }

    @Override
    public int hashCode() {
        // The hash follows h = h * 31 + field for each field in order, with null readmes counting
        // as 0; if every field hashed to 1, the steps would give 31, 992, 30783, 954304 and
        // finally 954305.
        int hashCode = this.card.hashCode() * 31;
        int hashCode2 = (hashCode + this.commands.hashCode()) * 31;
        int hashCode3 = (hashCode2 + this.skills.hashCode()) * 31;
        String str = this.readmeContent;
        int hashCode4 = (hashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.readmeContentCn;
        return hashCode4 + (str2 != null ? str2.hashCode() : 0);
    }

    /**
     * Has no fields or methods; its three constructors differ only in an argument that is ignored.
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
