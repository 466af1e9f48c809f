/*
 * Value holder for one catalogue card. The constructor stores its seventeen fields unchanged and
 * the getters hand them back. getCategoryZh, getCategoryEn, getRowId and getInfo give further
 * readings of category, id and installFacts. equals, hashCode and toString each cover all
 * seventeen fields in declaration order, so two cards are equal only when every field matches, the
 * three optional numbers included.
 */
package unnamed;

import com.alibaba.dalrinia.core.ExpertSuiteOriginFfi;
import com.alibaba.dalrinia.core.ExpertSuiteUseStateFfi;

/**
 * A card of the expert suite catalog as the native side sends it, in ExpertSuiteCardConverter's order: id, name,
 * the Chinese and English titles and descriptions, the folder icon URL, origin, publisher, three optional numbers
 * (j, k, l: no reader), version, channel, category, install facts and use state. categoryZh/categoryEn, rowId and
 * info are read from those (a card is its own row; its install facts are the info its use button needs).
 */
public final class ExpertSuiteCard {

    /**
     * Also serves as the row id through getRowId. Even so, two cards with the same id are equal
     * only if all their other fields match too.
     */
    public final String id;
    public final String name;
    public final String titleZh;
    public final String titleEn;
    public final String descriptionZh;
    public final String descriptionEn;
    public final String folderIcon;
    public final ExpertSuiteOriginFfi origin;
    public final String publisher;
    public final Long j;
    public final Long k;
    public final Long l;
    public final String version;
    public final String channel;
    /**
     * May be null. The two category getters below then return null instead of throwing.
     */
    public final ExpertSuiteCategoryFfi category;
    public final ExpertSuiteInstallFacts installFacts;
    public final ExpertSuiteUseStateFfi useState;

    /**
     * No argument is checked or copied here. A null field is still allowed everywhere in this
     * class: equals goes through Equality.areEqual, hashCode counts it as 0, and toString prints
     * it as "null".
     */
    public ExpertSuiteCard(String id, String name, String titleZh, String titleEn, String descriptionZh, String descriptionEn, String folderIcon, ExpertSuiteOriginFfi origin, String publisher, Long j, Long k, Long l, String version, String channel, ExpertSuiteCategoryFfi category, ExpertSuiteInstallFacts installFacts, ExpertSuiteUseStateFfi useState) {
        this.id = id;
        this.name = name;
        this.titleZh = titleZh;
        this.titleEn = titleEn;
        this.descriptionZh = descriptionZh;
        this.descriptionEn = descriptionEn;
        this.folderIcon = folderIcon;
        this.origin = origin;
        this.publisher = publisher;
        this.j = j;
        this.k = k;
        this.l = l;
        this.version = version;
        this.channel = channel;
        this.category = category;
        this.installFacts = installFacts;
        this.useState = useState;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getDescriptionZh() {
        return descriptionZh;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getFolderIcon() {
        return folderIcon;
    }

    public ExpertSuiteOriginFfi getOrigin() {
        return origin;
    }

    public String getPublisher() {
        return publisher;
    }

    public Long getJ() {
        return j;
    }

    public Long getK() {
        return k;
    }

    public Long getL() {
        return l;
    }

    public String getVersion() {
        return version;
    }

    public String getChannel() {
        return channel;
    }

    public ExpertSuiteCategoryFfi getCategory() {
        return category;
    }

    public ExpertSuiteInstallFacts getInstallFacts() {
        return installFacts;
    }

    public ExpertSuiteUseStateFfi getUseState() {
        return useState;
    }

    /**
     * Null when the card has no category; otherwise the category's displayNameCn as it stands.
     */
    public String getCategoryZh() {
        return category == null ? null : category.displayNameCn;
    }

    /**
     * Same rule as getCategoryZh, but reads the category's displayName.
     */
    public String getCategoryEn() {
        return category == null ? null : category.displayName;
    }

    /**
     * A card is its own row, so this is just the card id. Two different cards sharing an id give
     * the same row id.
     */
    public String getRowId() {
        return id;
    }

    /**
     * Returns the same object as getInstallFacts, under the name the use button reads.
     */
    public ExpertSuiteInstallFacts getInfo() {
        return installFacts;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // ExpertSuiteCard is final, so instanceof passes only this exact class, and null fails
        // here.
        if (!(other instanceof ExpertSuiteCard)) {
            return false;
        }
        ExpertSuiteCard that = (ExpertSuiteCard) other;
        // Goes field by field in declaration order through Equality.areEqual, and the chain of &&
        // stops at the first field that differs.
        return Equality.areEqual(id, that.id)
                && Equality.areEqual(name, that.name)
                && Equality.areEqual(titleZh, that.titleZh)
                && Equality.areEqual(titleEn, that.titleEn)
                && Equality.areEqual(descriptionZh, that.descriptionZh)
                && Equality.areEqual(descriptionEn, that.descriptionEn)
                && Equality.areEqual(folderIcon, that.folderIcon)
                && Equality.areEqual(origin, that.origin)
                && Equality.areEqual(publisher, that.publisher)
                && Equality.areEqual(j, that.j)
                && Equality.areEqual(k, that.k)
                && Equality.areEqual(l, that.l)
                && Equality.areEqual(version, that.version)
                && Equality.areEqual(channel, that.channel)
                && Equality.areEqual(category, that.category)
                && Equality.areEqual(installFacts, that.installFacts)
                && Equality.areEqual(useState, that.useState);
    }

    @Override
    public int hashCode() {
        // Starts at 0 and folds each field as result * 31 + its hash, with null counting as 0.
        // With only id set to "a" (hash 97), the result is 97 after id. It is then multiplied by
        // 31 for each of the sixteen later null fields, wrapping around in int arithmetic.
        int result = 0;
        result = result * 31 + (id == null ? 0 : id.hashCode());
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + (titleZh == null ? 0 : titleZh.hashCode());
        result = result * 31 + (titleEn == null ? 0 : titleEn.hashCode());
        result = result * 31 + (descriptionZh == null ? 0 : descriptionZh.hashCode());
        result = result * 31 + (descriptionEn == null ? 0 : descriptionEn.hashCode());
        result = result * 31 + (folderIcon == null ? 0 : folderIcon.hashCode());
        result = result * 31 + (origin == null ? 0 : origin.hashCode());
        result = result * 31 + (publisher == null ? 0 : publisher.hashCode());
        result = result * 31 + (j == null ? 0 : j.hashCode());
        result = result * 31 + (k == null ? 0 : k.hashCode());
        result = result * 31 + (l == null ? 0 : l.hashCode());
        result = result * 31 + (version == null ? 0 : version.hashCode());
        result = result * 31 + (channel == null ? 0 : channel.hashCode());
        result = result * 31 + (category == null ? 0 : category.hashCode());
        result = result * 31 + (installFacts == null ? 0 : installFacts.hashCode());
        result = result * 31 + (useState == null ? 0 : useState.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field, including both language versions of titles and descriptions. The
        // nested objects print through their own toString.
        return "ExpertSuiteCard(id=" + id + ", name=" + name + ", titleZh=" + titleZh + ", titleEn=" + titleEn + ", descriptionZh=" + descriptionZh + ", descriptionEn=" + descriptionEn + ", folderIcon=" + folderIcon + ", origin=" + origin + ", publisher=" + publisher + ", j=" + j + ", k=" + k + ", l=" + l + ", version=" + version + ", channel=" + channel + ", category=" + category + ", installFacts=" + installFacts + ", useState=" + useState + ")";
    }
}
