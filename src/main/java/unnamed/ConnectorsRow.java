/*
 * Carries one connector row as eight constructor values plus four alias fields that repeat them
 * under the names the connector screens read. The constructor is the only place any field is set.
 * equals, hashCode and toString work from the eight constructor values alone. Because each alias
 * is copied from one of them, two rows equal by those values also agree on their aliases.
 */
package unnamed;

import com.alibaba.dalrinia.core.ConnectorsRowAction;

/**
 * One connector row of a group: id, name, description, type, address, the action it offers, and whether it is flagged and visible.
 */
public final class ConnectorsRow {

    public final String id;
    public final String name;
    public final String description;
    public final String type;
    public final String uri;
    public final ConnectorsRowAction actions;
    public final boolean flagged;
    public final boolean visible;
    /** The same values under the names the connector screens read. */
    public final String detail;
    public final String iconUrl;
    public final ConnectorsRowAction action;
    public final boolean busy;

    public ConnectorsRow(String id, String name, String description, String type, String uri, ConnectorsRowAction actions, boolean flagged, boolean visible) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.uri = uri;
        this.actions = actions;
        this.flagged = flagged;
        this.visible = visible;
        // Each alias copies one constructor value: detail from type, iconUrl from uri, action from
        // actions and busy from flagged. So detail always reads the same as type, and busy the
        // same as flagged.
        this.detail = type;
        this.iconUrl = uri;
        this.action = actions;
        this.busy = flagged;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public ConnectorsRowAction getActions() {
        return actions;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectorsRow)) {
            return false;
        }
        ConnectorsRow that = (ConnectorsRow) other;
        // visible takes part in equality even though no alias repeats it, so rows that differ only
        // in visibility are not equal.
        return Equality.areEqual(id, that.id)
                && Equality.areEqual(name, that.name)
                && Equality.areEqual(description, that.description)
                && Equality.areEqual(type, that.type)
                && Equality.areEqual(uri, that.uri)
                && Equality.areEqual(actions, that.actions)
                && flagged == that.flagged
                && visible == that.visible;
    }

    @Override
    public int hashCode() {
        // Folds the eight fields in constructor order, multiplying by 31 at each step. Null
        // references add 0, and booleans add 1231 for true or 1237 for false. For example, a row
        // with every reference null, flagged false and visible true hashes to 1237 * 31 + 1231 =
        // 39578.
        int result = 0;
        result = result * 31 + (id == null ? 0 : id.hashCode());
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + (description == null ? 0 : description.hashCode());
        result = result * 31 + (type == null ? 0 : type.hashCode());
        result = result * 31 + (uri == null ? 0 : uri.hashCode());
        result = result * 31 + (actions == null ? 0 : actions.hashCode());
        result = result * 31 + Boolean.hashCode(flagged);
        result = result * 31 + Boolean.hashCode(visible);
        return result;
    }

    @Override
    public String toString() {
        return "ConnectorsRow(id=" + id + ", name=" + name + ", description=" + description + ", type=" + type + ", uri=" + uri + ", actions=" + actions + ", flagged=" + flagged + ", visible=" + visible + ")";
    }
}
