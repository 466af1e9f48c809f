/*
 * Value holder for one skill. The constructor stores the four strings unchanged. equals compares
 * name directly and the three optional texts through Objects.equals. hashCode and toString use the
 * same four fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Objects;

/**
 * One skill of an expert suite's detail page: its name, the Chinese name, the description and the
 * Chinese description. RecordConverter3 reads and writes the fields in this order; only the name is
 * always present.
 */
public final class ExpertSuiteSkill {
    @NonNull
    public final String name;
    @Nullable
    public final String nameCn;
    @Nullable
    public final String description;
    @Nullable
    public final String descriptionCn;

    /**
     * Nothing here checks the annotations. The non-null name is a precondition that equals depends
     * on.
     */
    public ExpertSuiteSkill(@NonNull String name, @Nullable String nameCn, @Nullable String description,
            @Nullable String descriptionCn) {
        this.name = name;
        this.nameCn = nameCn;
        this.description = description;
        this.descriptionCn = descriptionCn;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    public String getNameCn() {
        return nameCn;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getDescriptionCn() {
        return descriptionCn;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExpertSuiteSkill)) {
            return false;
        }
        ExpertSuiteSkill that = (ExpertSuiteSkill) other;
        // name is dereferenced here, so it must be non-null as annotated. The optional fields use
        // Objects.equals, so two nulls count as equal.
        return name.equals(that.name) && Objects.equals(nameCn, that.nameCn)
                && Objects.equals(description, that.description) && Objects.equals(descriptionCn, that.descriptionCn);
    }

    @Override
    public int hashCode() {
        // Objects.hash starts at 1 and folds 31 * h + each hash, with null counting as 0. With
        // name "a" and the rest null, the steps are 128, 3968, 123008 and then 3813248.
        return Objects.hash(name, nameCn, description, descriptionCn);
    }

    @Override
    public String toString() {
        return "ExpertSuiteSkill(name=" + name + ", nameCn=" + nameCn + ", description=" + description
                + ", descriptionCn=" + descriptionCn + ")";
    }
}
