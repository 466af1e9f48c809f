/*
 * Mutable value object for one scheduled connector, holding a key, an id, a name, a
 * ScheduledConnectorSource and three flags: connected, requiresAuthorization and selected. The
 * constructor, copy and each reference setter call getClass() on their arguments, so passing null
 * throws NullPointerException. copy and copy$default create new instances from an existing one.
 * equals, hashCode and toString use all seven fields in declaration order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduledConnectorSource;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledConnectorItem {

    /**
     * Holds no state of its own and is built through the int constructor, whose argument is
     * ignored.
     */
    @NonNull
    public static final DefaultArgsMarker defaultArgs = new DefaultArgsMarker(0);

    @NonNull
    public String key;

    @NonNull
    public String id;

    @NonNull
    public String name;

    @NonNull
    public ScheduledConnectorSource source;

    /**
     * The three boolean flags are not checked against each other, so any combination can be
     * stored.
     */
    public boolean connected;

    public boolean requiresAuthorization;

    public boolean selected;

    public ScheduledConnectorItem(@NonNull String key, @NonNull String id, @NonNull String name, @NonNull ScheduledConnectorSource source, boolean connected, boolean requiresAuthorization, boolean selected) {
        // Each getClass() call throws NullPointerException for a null argument, so a bad call
        // fails before any field is assigned.
        key.getClass();
        id.getClass();
        name.getClass();
        source.getClass();
        this.key = key;
        this.id = id;
        this.name = name;
        this.source = source;
        this.connected = connected;
        this.requiresAuthorization = requiresAuthorization;
        this.selected = selected;
    }

    /**
     * Each set bit in mask keeps the existing field in place of the passed argument: 1 key, 2 id,
     * 4 name, 8 source, 16 connected, 0x20 requiresAuthorization, 0x40 selected. For example, mask
     * 0x3F keeps all fields except selected, which gives a copy with only the selection changed.
     */
    public static ScheduledConnectorItem copy$default(ScheduledConnectorItem item, String key, String id, String name, ScheduledConnectorSource source, boolean connected, boolean requiresAuthorization, boolean selected, int mask, Object marker) {
        if((mask & 1) != 0) {
            key = item.key;
        }
        if((mask & 2) != 0) {
            id = item.id;
        }
        if((mask & 4) != 0) {
            name = item.name;
        }
        if((mask & 8) != 0) {
            source = item.source;
        }
        if((mask & 16) != 0) {
            connected = item.connected;
        }
        if((mask & 0x20) != 0) {
            requiresAuthorization = item.requiresAuthorization;
        }
        if((mask & 0x40) != 0) {
            selected = item.selected;
        }
        // copy repeats the null checks, so a null passed for a field whose mask bit is clear still
        // throws.
        return item.copy(key, id, name, source, connected, requiresAuthorization, selected);
    }

    /**
     * component1 to component7 return the fields in declaration order, for positional
     * destructuring.
     */
    @NonNull
    public final String component1() {
        return this.key;
    }

    @NonNull
    public final String component2() {
        return this.id;
    }

    @NonNull
    public final String component3() {
        return this.name;
    }

    @NonNull
    public final ScheduledConnectorSource component4() {
        return this.source;
    }

    public final boolean component5() {
        return this.connected;
    }

    public final boolean component6() {
        return this.requiresAuthorization;
    }

    public final boolean component7() {
        return this.selected;
    }

    /**
     * The new instance stores the same references it is given; the source object is shared with
     * the caller, not duplicated.
     */
    @NonNull
    public final ScheduledConnectorItem copy(@NonNull String key, @NonNull String id, @NonNull String name, @NonNull ScheduledConnectorSource source, boolean connected, boolean requiresAuthorization, boolean selected) {
        key.getClass();
        id.getClass();
        name.getClass();
        source.getClass();
        return new ScheduledConnectorItem(key, id, name, source, connected, requiresAuthorization, selected);
    }

    /**
     * Fields are compared in declaration order, and the method returns at the first mismatch.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof ScheduledConnectorItem)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.key, ((ScheduledConnectorItem)other).key)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.id, ((ScheduledConnectorItem)other).id)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.name, ((ScheduledConnectorItem)other).name)) {
            return false;
        }
        // source is compared by reference with !=, not with equals, so two distinct but equal
        // source objects make the items unequal.
        if(this.source != ((ScheduledConnectorItem)other).source) {
            return false;
        }
        if(this.connected != ((ScheduledConnectorItem)other).connected) {
            return false;
        }
        if(this.requiresAuthorization != ((ScheduledConnectorItem)other).requiresAuthorization) {
            return false;
        }
        return this.selected == ((ScheduledConnectorItem)other).selected;
    }

    public final boolean getConnected() {
        return this.connected;
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getKey() {
        return this.key;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    public final boolean getRequiresAuthorization() {
        return this.requiresAuthorization;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    @NonNull
    public final ScheduledConnectorSource getSource() {
        return this.source;
    }

    @Override
    public int hashCode() {
        // Starts from key's hash times 31, then folds in id and name through helpers with
        // multiplier 31. It then adds source's hash and multiplies by 31 before the three flags.
        // It uses the same fields as equals, and a setter call changes the result, so an instance
        // must not be mutated while it is stored as a hash key.
        return Boolean.hashCode(this.selected) + BooleanHash.combine(this.requiresAuthorization, BooleanHash.combine(this.connected, (this.source.hashCode() + StringHash.combine(this.name, StringHash.combine(this.id, this.key.hashCode() * 0x1F, 0x1F), 0x1F)) * 0x1F, 0x1F), 0x1F);
    }

    /**
     * The flag setters accept any value; only the reference setters reject null.
     */
    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final void setId(@NonNull String id) {
        id.getClass();
        this.id = id;
    }

    public final void setKey(@NonNull String key) {
        key.getClass();
        this.key = key;
    }

    public final void setName(@NonNull String name) {
        name.getClass();
        this.name = name;
    }

    public final void setRequiresAuthorization(boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setSource(@NonNull ScheduledConnectorSource source) {
        source.getClass();
        this.source = source;
    }

    @Override
    @NonNull
    public String toString() {
        // Fields are written in declaration order; the last helper call takes selected and the
        // closing ')'.
        StringBuilder builder = new StringBuilder("ScheduledConnectorItem(key=");
        builder.append(this.key);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", source=");
        builder.append(this.source);
        builder.append(", connected=");
        builder.append(this.connected);
        builder.append(", requiresAuthorization=");
        builder.append(this.requiresAuthorization);
        builder.append(", selected=");
        return BooleanAppender.appendBooleanAndChar(builder, this.selected, ')');
    }

    /**
     * Holds no state, and every one of its constructors is empty.
     */
    public static final class DefaultArgsMarker {
        public DefaultArgsMarker() {
        }

        public DefaultArgsMarker(DefaultConstructorMarker marker) {
        }

        public DefaultArgsMarker(int value) {
        }
    }

}
