/*
 * Holds a connector form's id, name, title, description and field list as an immutable value,
 * compared, hashed and printed over all five fields.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * A connector's configuration form as the core loads it (FormLoadState.Ready): the connector's id and name,
 * the form's title and description, and its fields. UsageStatsConverter2 reads them in this order.
 */
public final class FormStruct {
    public final String id;
    public final String name;
    public final String title;
    public final String description;
    public final List<ConnectorsConfigureField> fields;

    public FormStruct(String id, String name, String title, String description, List<ConnectorsConfigureField> fields) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.description = description;
        // Keeps the caller's list object, not a copy.
        this.fields = fields;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List<ConnectorsConfigureField> getFields() {
        return this.fields;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FormStruct)) {
            return false;
        }
        FormStruct other = (FormStruct) obj;
        // Objects.equals accepts null fields here, and the field lists are compared by
        // List.equals.
        return Objects.equals(this.id, other.id) && Objects.equals(this.name, other.name) && Objects.equals(this.title, other.title) && Objects.equals(this.description, other.description) && Objects.equals(this.fields, other.fields);
    }

    @Override
    public int hashCode() {
        // Needs every field non-null, since each hashCode is called directly. The fold multiplies
        // by 31 before adding the next field, so with id hashing to 1 and the rest to 0 the result
        // is 31^4 = 923521.
        int result = this.id.hashCode();
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.title.hashCode();
        result = result * 31 + this.description.hashCode();
        result = result * 31 + this.fields.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Fields print in constructor order; the list uses its own toString.
        return "FormStruct(" + "id=" + this.id + ", " + "name=" + this.name + ", " + "title=" + this.title + ", " + "description=" + this.description + ", " + "fields=" + this.fields + ")";
    }
}
