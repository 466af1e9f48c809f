/*
 * Defines the actions a connectors screen can receive, as subclasses of one abstract base with no
 * state. Actions that carry no data, such as Back, Close and Retry, each expose a shared INSTANCE.
 * Actions that carry data hold exactly one final field: a connector id, a session id, a query, a
 * category or a tab. Each data-carrying action offers a getter, a component1 accessor for the same
 * field, copy, and a static copy$default that picks between the current field and a supplied one
 * by bit 0 of a mask. Equality and hashing of data-carrying actions depend only on that field,
 * while the other actions use object identity.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors;

import com.alibaba.dalrinia.core.ConnectorsTab;

import android.annotation.NonNull;
import unnamed.Equality;
import unnamed.StringAppender;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * Holds no fields, so every piece of data an action carries lives in its subclass.
 */
public abstract class ConnectorsAction {

    /**
     * Does nothing; subclasses here call the int overload instead, but the effect is the same.
     */
    public ConnectorsAction() {
    }

    /**
     * Ignores the marker, including null, so construction is identical to the no-argument form.
     */
    public ConnectorsAction(DefaultConstructorMarker marker) {
    }

    /**
     * Every subclass passes 0 here, and the value is never read.
     */
    public ConnectorsAction(int marker) {
    }

    /**
     * Stateless action with no equals override, so two Back objects are equal only when they are
     * the same object; compare against INSTANCE, or test with instanceof, rather than comparing
     * against a freshly built Back.
     */
    public static final class Back extends ConnectorsAction {

        @NonNull
        public static final Back INSTANCE = new Back(0);

        public Back() {
            super(0);
        }

        /**
         * The argument is discarded and 0 is passed up, so Back(5) and new Back() have identical
         * (empty) state.
         */
        public Back(int marker) {
            super(0);
        }
    }


    /**
     * Same pattern as Back: no fields, identity equality and Object's toString, so logging it
     * shows the class name and an identity hash, not a readable label.
     */
    public static final class Close extends ConnectorsAction {

        @NonNull
        public static final Close INSTANCE = new Close(0);

        public Close() {
            super(0);
        }

        public Close(int marker) {
            super(0);
        }
    }


    /**
     * Identity-based like the other data-free actions; a Refresh built with new will not equal
     * INSTANCE.
     */
    public static final class Refresh extends ConnectorsAction {

        @NonNull
        public static final Refresh INSTANCE = new Refresh(0);

        public Refresh() {
            super(0);
        }

        public Refresh(int marker) {
            super(0);
        }
    }


    /**
     * Carries nothing, so every Reload is interchangeable except for identity checks.
     */
    public static final class Reload extends ConnectorsAction {

        @NonNull
        public static final Reload INSTANCE = new Reload(0);

        public Reload() {
            super(0);
        }

        public Reload(int marker) {
            super(0);
        }
    }


    /**
     * Holds no text; the only action in this family that carries a query string is ChangeQuery.
     */
    public static final class Search extends ConnectorsAction {

        @NonNull
        public static final Search INSTANCE = new Search(0);

        public Search() {
            super(0);
        }

        public Search(int marker) {
            super(0);
        }
    }


    /**
     * Expand and Collapse carry no target, unlike the actions below that name a connector by id.
     */
    public static final class Expand extends ConnectorsAction {

        @NonNull
        public static final Expand INSTANCE = new Expand(0);

        public Expand() {
            super(0);
        }

        public Expand(int marker) {
            super(0);
        }
    }


    public static final class Collapse extends ConnectorsAction {

        @NonNull
        public static final Collapse INSTANCE = new Collapse(0);

        public Collapse() {
            super(0);
        }

        public Collapse(int marker) {
            super(0);
        }
    }


    /**
     * Identity equality applies here too, so matching on type with instanceof treats all Dismiss
     * objects alike.
     */
    public static final class Dismiss extends ConnectorsAction {

        @NonNull
        public static final Dismiss INSTANCE = new Dismiss(0);

        public Dismiss() {
            super(0);
        }

        public Dismiss(int marker) {
            super(0);
        }
    }


    /**
     * Data-free singleton; its constructors pass 0 up whatever they receive.
     */
    public static final class Cancel extends ConnectorsAction {

        @NonNull
        public static final Cancel INSTANCE = new Cancel(0);

        public Cancel() {
            super(0);
        }

        public Cancel(int marker) {
            super(0);
        }
    }


    /**
     * Last of the data-free actions; everything after this point carries one value and overrides
     * equals and hashCode.
     */
    public static final class Retry extends ConnectorsAction {

        @NonNull
        public static final Retry INSTANCE = new Retry(0);

        public Retry() {
            super(0);
        }

        public Retry(int marker) {
            super(0);
        }
    }


    /**
     * Carries the tab to switch to. Equality tests the tab with ==, by reference, and hashCode
     * uses tab.hashCode(), so two SelectTab objects sharing the same tab object are equal and hash
     * alike.
     */
    public static final class SelectTab extends ConnectorsAction {

        @NonNull
        public final ConnectorsTab tab;

        /**
         * Callers must pass a non-null tab: the value is stored without a check, and hashCode and
         * toString later use it directly.
         */
        public SelectTab(@NonNull ConnectorsTab connectorsTab) {
            super(0);
            this.tab = connectorsTab;
        }


        @NonNull
        public final ConnectorsTab getTab() {
            return tab;
        }

        @NonNull
        public final ConnectorsTab component1() {
            return tab;
        }

        @NonNull
        public final SelectTab copy(@NonNull ConnectorsTab connectorsTab) {
            return new SelectTab(connectorsTab);
        }

        /**
         * Bit 0 of i decides the tab. With i = 1 the current tab is kept and the passed one
         * ignored; with i = 0 or i = 2 (bit 0 clear) the passed tab is used. The result always
         * comes from copy, so it is a new object.
         */
        public static SelectTab copy$default(SelectTab selectTab, ConnectorsTab connectorsTab, int i, Object obj) {
            if ((i & 1) != 0) {
                connectorsTab = selectTab.tab;
            }
            return selectTab.copy(connectorsTab);
        }


        @NonNull
        public String toString() {
            // Relies on string concatenation, so the tab appears through its own toString inside
            // the parentheses.
            return "SelectTab(tab=" + tab + ")";
        }

        public int hashCode() {
            return tab.hashCode();
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // The class is final, so instanceof here acts as an exact type check before the tabs
            // are compared by reference.
            return (obj instanceof SelectTab) && tab == ((SelectTab) obj).tab;
        }
    }


    /**
     * Names the connector to disconnect by id. Equality and hash follow the id text, so two
     * Disconnect objects with the same id are interchangeable in sets and maps.
     */
    public static final class Disconnect extends ConnectorsAction {

        @NonNull
        public final String connectorId;

        /**
         * Stores the id as given; an empty string is accepted and not checked.
         */
        public Disconnect(@NonNull String str) {
            super(0);
            this.connectorId = str;
        }


        @NonNull
        public final String getConnectorId() {
            return connectorId;
        }

        @NonNull
        public final String component1() {
            return connectorId;
        }

        @NonNull
        public final Disconnect copy(@NonNull String str) {
            return new Disconnect(str);
        }

        /**
         * With mask 1, copy$default(d, "x", 1, null) returns a new Disconnect with d's id and
         * ignores "x"; with mask 0 the result carries "x". Either way the object is built through
         * copy.
         */
        public static Disconnect copy$default(Disconnect disconnect, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = disconnect.connectorId;
            }
            return disconnect.copy(str);
        }


        @NonNull
        public String toString() {
            // The builder is seeded with the label, and the id and the closing parenthesis are
            // passed to the helper to finish the text.
            return StringAppender.appendAndClose(new StringBuilder("Disconnect(connectorId="), this.connectorId, ')');
        }

        public int hashCode() {
            // A content-based string hash, so equal id text gives equal hashes, which equals below
            // depends on.
            return connectorId.hashCode();
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Compares ids by value through the Equality helper, not by reference, so separately
            // built objects with the same id text are equal.
            return (obj instanceof Disconnect) && Equality.equal(connectorId, ((Disconnect) obj).connectorId);
        }
    }


    /**
     * Same shape as Disconnect, but a Reset never equals a Disconnect for the same id, because the
     * instanceof test requires the exact class.
     */
    public static final class Reset extends ConnectorsAction {

        @NonNull
        public final String connectorId;

        public Reset(@NonNull String str) {
            super(0);
            this.connectorId = str;
        }


        @NonNull
        public final String getConnectorId() {
            return connectorId;
        }

        @NonNull
        public final String component1() {
            return connectorId;
        }

        @NonNull
        public final Reset copy(@NonNull String str) {
            return new Reset(str);
        }

        /**
         * Bit 0 of the mask keeps the current id; any mask with that bit clear, such as 0 or 4,
         * takes the passed id.
         */
        public static Reset copy$default(Reset reset, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = reset.connectorId;
            }
            return reset.copy(str);
        }


        @NonNull
        public String toString() {
            return StringAppender.appendAndClose(new StringBuilder("Reset(connectorId="), this.connectorId, ')');
        }

        public int hashCode() {
            return connectorId.hashCode();
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Reset) && Equality.equal(connectorId, ((Reset) obj).connectorId);
        }
    }


    /**
     * Carries the id of the connector to show in detail; like the other id actions it is
     * immutable, so changing the target needs copy.
     */
    public static final class OpenDetail extends ConnectorsAction {

        @NonNull
        public final String connectorId;

        public OpenDetail(@NonNull String str) {
            super(0);
            this.connectorId = str;
        }


        @NonNull
        public final String getConnectorId() {
            return connectorId;
        }

        @NonNull
        public final String component1() {
            return connectorId;
        }

        @NonNull
        public final OpenDetail copy(@NonNull String str) {
            return new OpenDetail(str);
        }

        public static OpenDetail copy$default(OpenDetail openDetail, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = openDetail.connectorId;
            }
            return openDetail.copy(str);
        }


        @NonNull
        public String toString() {
            // Gives text of the form OpenDetail(connectorId=...), with the label fixed in the seed
            // string.
            return StringAppender.appendAndClose(new StringBuilder("OpenDetail(connectorId="), this.connectorId, ')');
        }

        public int hashCode() {
            return connectorId.hashCode();
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof OpenDetail) && Equality.equal(connectorId, ((OpenDetail) obj).connectorId);
        }
    }


    /**
     * Id-carrying action whose equals and hashCode both use only connectorId, so the two stay
     * consistent.
     */
    public static final class Disable extends ConnectorsAction {

        @NonNull
        public final String connectorId;

        public Disable(@NonNull String str) {
            super(0);
            this.connectorId = str;
        }


        @NonNull
        public final String getConnectorId() {
            return connectorId;
        }

        @NonNull
        public final String component1() {
            return connectorId;
        }

        @NonNull
        public final Disable copy(@NonNull String str) {
            return new Disable(str);
        }

        public static Disable copy$default(Disable disable, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = disable.connectorId;
            }
            return disable.copy(str);
        }


        @NonNull
        public String toString() {
            return StringAppender.appendAndClose(new StringBuilder("Disable(connectorId="), this.connectorId, ')');
        }

        public int hashCode() {
            return connectorId.hashCode();
        }

        /**
         * Checks for the same object first, so comparing an action with itself returns true before
         * any field is read.
         */
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Disable) && Equality.equal(connectorId, ((Disable) obj).connectorId);
        }
    }


    /**
     * Holds the id of the connector to connect; built once and never changed, since its only field
     * is final.
     */
    public static final class Connect extends ConnectorsAction {

        @NonNull
        public final String connectorId;

        public Connect(@NonNull String str) {
            super(0);
            this.connectorId = str;
        }


        @NonNull
        public final String getConnectorId() {
            return connectorId;
        }

        @NonNull
        public final String component1() {
            return connectorId;
        }

        @NonNull
        public final Connect copy(@NonNull String str) {
            return new Connect(str);
        }

        /**
         * Mask 1 keeps connect's id; otherwise the passed string, which the annotation marks
         * non-null, becomes the new id.
         */
        public static Connect copy$default(Connect connect, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = connect.connectorId;
            }
            return connect.copy(str);
        }


        @NonNull
        public String toString() {
            return StringAppender.appendAndClose(new StringBuilder("Connect(connectorId="), this.connectorId, ')');
        }

        public int hashCode() {
            return connectorId.hashCode();
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Connect) && Equality.equal(connectorId, ((Connect) obj).connectorId);
        }
    }


    /**
     * Carries the id of the connector to uninstall; equality follows the id text, as for Install.
     */
    public static final class Uninstall extends ConnectorsAction {

        @NonNull
        public final String connectorId;

        public Uninstall(@NonNull String str) {
            super(0);
            this.connectorId = str;
        }


        @NonNull
        public final String getConnectorId() {
            return connectorId;
        }

        @NonNull
        public final String component1() {
            return connectorId;
        }

        @NonNull
        public final Uninstall copy(@NonNull String str) {
            return new Uninstall(str);
        }

        public static Uninstall copy$default(Uninstall uninstall, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = uninstall.connectorId;
            }
            return uninstall.copy(str);
        }


        @NonNull
        public String toString() {
            return StringAppender.appendAndClose(new StringBuilder("Uninstall(connectorId="), this.connectorId, ')');
        }

        public int hashCode() {
            return connectorId.hashCode();
        }

        /**
         * A non-Uninstall argument, null included, fails the instanceof test and returns false
         * without a field comparison.
         */
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Uninstall) && Equality.equal(connectorId, ((Uninstall) obj).connectorId);
        }
    }


    /**
     * Unlike the connector actions, this one holds a session id; its getter, component1 and
     * toString all use the name sessionId.
     */
    public static final class OpenInstalledInSession extends ConnectorsAction {

        @NonNull
        public final String sessionId;

        public OpenInstalledInSession(@NonNull String str) {
            super(0);
            this.sessionId = str;
        }


        @NonNull
        public final String getSessionId() {
            return sessionId;
        }

        @NonNull
        public final String component1() {
            return sessionId;
        }

        @NonNull
        public final OpenInstalledInSession copy(@NonNull String str) {
            return new OpenInstalledInSession(str);
        }

        public static OpenInstalledInSession copy$default(OpenInstalledInSession openInstalledInSession, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = openInstalledInSession.sessionId;
            }
            return openInstalledInSession.copy(str);
        }


        @NonNull
        public String toString() {
            return StringAppender.appendAndClose(new StringBuilder("OpenInstalledInSession(sessionId="), this.sessionId, ')');
        }

        public int hashCode() {
            return sessionId.hashCode();
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Two objects are equal only when their session ids match by value under the Equality
            // helper.
            return (obj instanceof OpenInstalledInSession) && Equality.equal(sessionId, ((OpenInstalledInSession) obj).sessionId);
        }
    }


    /**
     * Holds the query text; each change is a new immutable object, so equals can tell whether two
     * actions carry the same text.
     */
    public static final class ChangeQuery extends ConnectorsAction {

        @NonNull
        public final String query;

        public ChangeQuery(@NonNull String str) {
            super(0);
            this.query = str;
        }


        @NonNull
        public final String getQuery() {
            return query;
        }

        @NonNull
        public final String component1() {
            return this.query;
        }

        @NonNull
        public final ChangeQuery copy(@NonNull String str) {
            return new ChangeQuery(str);
        }

        /**
         * With mask 1 the current query is kept; with bit 0 clear the passed text replaces it.
         */
        public static ChangeQuery copy$default(ChangeQuery changeQuery, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = changeQuery.query;
            }
            return changeQuery.copy(str);
        }


        @NonNull
        public String toString() {
            return StringAppender.appendAndClose(new StringBuilder("ChangeQuery(query="), this.query, ')');
        }

        public int hashCode() {
            return query.hashCode();
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof ChangeQuery) && Equality.equal(query, ((ChangeQuery) obj).query);
        }
    }


    /**
     * The one action whose field may be null; a null category is stored as given and handled in
     * hashCode.
     */
    public static final class SelectCategory extends ConnectorsAction {

        @Nullable
        public final String category;

        public SelectCategory(@Nullable String str) {
            super(0);
            this.category = str;
        }


        @Nullable
        public final String getCategory() {
            return category;
        }

        @Nullable
        public final String component1() {
            return category;
        }

        @NonNull
        public final SelectCategory copy(@Nullable String str) {
            return new SelectCategory(str);
        }

        /**
         * Mask 1 keeps the current category, null included. This method builds the result directly
         * rather than through copy, which gives the same object content.
         */
        public static SelectCategory copy$default(SelectCategory selectCategory, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = selectCategory.category;
            }
            return new SelectCategory(str);
        }


        @NonNull
        public String toString() {
            return StringAppender.appendAndClose(new StringBuilder("SelectCategory(category="), this.category, ')');
        }

        /**
         * Returns 0 for a null category instead of calling hashCode on it, so SelectCategory(null)
         * hashes to 0 without throwing.
         */
        public int hashCode() {
            String str = category;
            if (str == null) {
                return 0;
            }
            return str.hashCode();
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Null categories reach the Equality helper like any other value; no separate null
            // branch precedes it.
            return (obj instanceof SelectCategory) && Equality.equal(category, ((SelectCategory) obj).category);
        }
    }


    /**
     * Carries the id of the connector to install; it follows the same single-field pattern as the
     * other id actions.
     */
    public static final class Install extends ConnectorsAction {

        @NonNull
        public final String connectorId;

        public Install(@NonNull String str) {
            super(0);
            this.connectorId = str;
        }


        @NonNull
        public final String getConnectorId() {
            return connectorId;
        }

        @NonNull
        public final String component1() {
            return connectorId;
        }

        @NonNull
        public final Install copy(@NonNull String str) {
            return new Install(str);
        }

        /**
         * Mask 1 reuses install's id; mask 0 takes the passed id. The result is always a new
         * Install built through copy.
         */
        public static Install copy$default(Install install, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = install.connectorId;
            }
            return install.copy(str);
        }


        @NonNull
        public String toString() {
            return StringAppender.appendAndClose(new StringBuilder("Install(connectorId="), this.connectorId, ')');
        }

        /**
         * Hashes the id text, consistent with the value comparison in equals.
         */
        public int hashCode() {
            return connectorId.hashCode();
        }

        /**
         * Compares Install objects only by connectorId, so two objects for the same id are equal
         * even when built separately.
         */
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Install) && Equality.equal(connectorId, ((Install) obj).connectorId);
        }
    }


}
