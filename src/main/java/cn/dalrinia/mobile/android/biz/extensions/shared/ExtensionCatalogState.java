/*
 * Models the items of the extension catalog list as a closed family of subclasses under one
 * abstract base that carries a string key. Five states carry a single payload (Content, Error,
 * Spacer, LoadMoreFailed, Row). These are immutable values with equals and hashCode over that
 * payload, copy and component1 accessors, and a static copyDefault that takes an omitted argument
 * from an existing instance. The other four (Loading, ErrorState, LoadingMore, SearchNoMatch)
 * carry nothing, expose a shared INSTANCE and do not override equals, so they compare by identity.
 * Each constructor fixes the key once.
 */
package cn.dalrinia.mobile.android.biz.extensions.shared;

import com.alibaba.dalrinia.core.SkillFailureKind;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SkillRow;
import androidx.annotation.StringRes;
import unnamed.ToStringHelper2;

/**
 * Base for catalog list items. Every state type except Row uses one fixed key, so all Content,
 * Error, Spacer or LoadMoreFailed values share their type's key, while equals also compares the
 * payload.
 */
public abstract class ExtensionCatalogState
{
    /**
     * Identity key, set once by each subclass constructor: a constant literal for most states,
     * built from the wrapped row for Row.
     */
    @NonNull
    public final String key;
    
    /**
     * No null check here; every shown subclass passes either a literal or a concatenated string,
     * so the key is never null in this code.
     */
    public ExtensionCatalogState(final String key) {
        super();
        this.key = key;
    }
    
    @NonNull
    public final String getKey() {
        return this.key;
    }
    
    public static final class Content extends ExtensionCatalogState
    {
        public final int textRes;
        
        public Content(@StringRes final int textRes) {
            super("empty");
            this.textRes = textRes;
        }
        
        /**
         * Only bit 0 of mask is read, and the trailing parameter is ignored. With bit 0 set, the
         * textRes argument is replaced by the one in copy. For example, copyDefault(c, 0, 1, null)
         * returns a new Content holding c.textRes, while mask 0 keeps the passed value.
         */
        public static Content copyDefault(Content copy, int textRes, final int mask, final Object unused) {
            if ((mask & 0x1) != 0x0) {
                textRes = copy.textRes;
            }
            return copy.copy(textRes);
        }
        
        public final int getTextRes() {
            return this.textRes;
        }
        
        /**
         * Always allocates a new instance; the result equals the receiver whenever the resource id
         * matches.
         */
        @NonNull
        public final Content copy(@StringRes final int textRes) {
            return new Content(textRes);
        }
        
        public final int component1() {
            return this.textRes;
        }
        
        @Override
        public boolean equals(@Nullable final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Content)) {
                return false;
            }
            final Content content = (Content)o;
            // Only textRes is compared; the key is the same constant for every Content, so
            // comparing it would add nothing.
            return this.textRes == content.textRes;
        }
        
        @Override
        public int hashCode() {
            return Integer.hashCode(this.textRes);
        }
        
        @NonNull
        @Override
        public String toString() {
            // The label printed is "Empty", so a resource id of 5 gives "Empty(text=5)".
            return ToStringHelper2.appendToString(new StringBuilder("Empty(text="), this.textRes, ')');
        }
    }
    
    public static final class Error extends ExtensionCatalogState
    {
        @NonNull
        public final SkillFailureKind kind;
        
        public Error(@NonNull final SkillFailureKind skillFailureKind) {
            super("failure");
            this.kind = skillFailureKind;
        }
        
        /**
         * Same mask rule as Content: bit 0 set means the kind is taken from copy instead of the
         * argument.
         */
        public static Error copyDefault(Error copy, SkillFailureKind skillFailureKind, final int mask, final Object unused) {
            if ((mask & 0x1) != 0x0) {
                skillFailureKind = copy.kind;
            }
            return copy.copy(skillFailureKind);
        }
        
        @NonNull
        public final SkillFailureKind getKind() {
            return this.kind;
        }
        
        @NonNull
        public final Error copy(@NonNull final SkillFailureKind skillFailureKind) {
            // getClass() throws NullPointerException for a null kind, so copy rejects null before
            // constructing; the constructor itself does no such check.
            skillFailureKind.getClass();
            return new Error(skillFailureKind);
        }
        
        @NonNull
        public final SkillFailureKind component1() {
            return this.kind;
        }
        
        @Override
        public boolean equals(@Nullable final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Error)) {
                return false;
            }
            final Error error = (Error)o;
            // kind is compared with ==, so two Errors are equal only when they hold the very same
            // kind object.
            return this.kind == error.kind;
        }
        
        @Override
        public int hashCode() {
            return this.kind.hashCode();
        }
        
        @NonNull
        @Override
        public String toString() {
            return "Failure(kind=" + this.kind + ")";
        }
    }
    
    public static final class Spacer extends ExtensionCatalogState
    {
        /**
         * Raw int with no range check; zero or negative values are stored as given.
         */
        public final int heightPx;
        
        public Spacer(final int heightPx) {
            super("filter_spacer");
            this.heightPx = heightPx;
        }
        
        /**
         * Bit 0 of mask selects copy.heightPx over the heightPx argument.
         */
        public static Spacer copyDefault(Spacer copy, int heightPx, final int mask, final Object unused) {
            if ((mask & 0x1) != 0x0) {
                heightPx = copy.heightPx;
            }
            return copy.copy(heightPx);
        }
        
        public final int getHeightPx() {
            return this.heightPx;
        }
        
        @NonNull
        public final Spacer copy(final int heightPx) {
            return new Spacer(heightPx);
        }
        
        public final int component1() {
            return this.heightPx;
        }
        
        @Override
        public boolean equals(@Nullable final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Spacer)) {
                return false;
            }
            final Spacer spacer = (Spacer)o;
            return this.heightPx == spacer.heightPx;
        }
        
        @Override
        public int hashCode() {
            return Integer.hashCode(this.heightPx);
        }
        
        @NonNull
        @Override
        public String toString() {
            return ToStringHelper2.appendToString(new StringBuilder("FilterSpacer(heightPx="), this.heightPx, ')');
        }
    }
    
    /**
     * Carries no payload; since equals is not overridden, a second instance built with new is not
     * equal to INSTANCE even though both share a key.
     */
    public static final class Loading extends ExtensionCatalogState
    {
        @NonNull
        public static final Loading INSTANCE;
        
        static {
            INSTANCE = new Loading();
        }
        
        public Loading() {
            super("header");
        }
    }
    
    public static final class LoadMoreFailed extends ExtensionCatalogState
    {
        @NonNull
        public final SkillFailureKind kind;
        
        /**
         * Same shape as Error, but with a distinct key and type, so a failure of a later page is
         * told apart from a failure of the whole list.
         */
        public LoadMoreFailed(@NonNull final SkillFailureKind skillFailureKind) {
            super("load_more_failed");
            this.kind = skillFailureKind;
        }
        
        /**
         * Bit 0 of mask selects copy.kind over the argument.
         */
        public static LoadMoreFailed copyDefault(LoadMoreFailed copy, SkillFailureKind skillFailureKind, final int mask, final Object unused) {
            if ((mask & 0x1) != 0x0) {
                skillFailureKind = copy.kind;
            }
            return copy.copy(skillFailureKind);
        }
        
        @NonNull
        public final SkillFailureKind getKind() {
            return this.kind;
        }
        
        @NonNull
        public final LoadMoreFailed copy(@NonNull final SkillFailureKind skillFailureKind) {
            // Null is rejected here through getClass() before the new instance is built.
            skillFailureKind.getClass();
            return new LoadMoreFailed(skillFailureKind);
        }
        
        @NonNull
        public final SkillFailureKind component1() {
            return this.kind;
        }
        
        @Override
        public boolean equals(@Nullable final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LoadMoreFailed)) {
                return false;
            }
            final LoadMoreFailed loadMoreFailed = (LoadMoreFailed)o;
            // Reference comparison of kind, as in Error.
            return this.kind == loadMoreFailed.kind;
        }
        
        @Override
        public int hashCode() {
            return this.kind.hashCode();
        }
        
        @NonNull
        @Override
        public String toString() {
            return "LoadMoreFailed(kind=" + this.kind + ")";
        }
    }
    
    /**
     * Payload-free shared instance, unlike Error, which carries a kind.
     */
    public static final class ErrorState extends ExtensionCatalogState
    {
        @NonNull
        public static final ErrorState INSTANCE;
        
        static {
            INSTANCE = new ErrorState();
        }
        
        public ErrorState() {
            super("loading");
        }
    }
    
    /**
     * Payload-free shared instance compared by identity.
     */
    public static final class LoadingMore extends ExtensionCatalogState
    {
        @NonNull
        public static final LoadingMore INSTANCE;
        
        static {
            INSTANCE = new LoadingMore();
        }
        
        public LoadingMore() {
            super("loading_more");
        }
    }
    
    /**
     * Payload-free shared instance compared by identity.
     */
    public static final class SearchNoMatch extends ExtensionCatalogState
    {
        @NonNull
        public static final SearchNoMatch INSTANCE;
        
        static {
            INSTANCE = new SearchNoMatch();
        }
        
        public SearchNoMatch() {
            super("search_no_match");
        }
    }
    
    /**
     * The only state whose key differs between instances.
     */
    public static final class Row extends ExtensionCatalogState
    {
        @NonNull
        public final SkillRow row;
        
        public Row(@NonNull final SkillRow row) {
            // The key joins the row key's kind and id with colons. If getKind() yields FOO and
            // getId() yields 42, the key is "row:FOO:42". A null row throws here when row.key is
            // read.
            super("row:" + row.key.getKind() + ":" + row.key.getId());
            this.row = row;
        }
        
        /**
         * Bit 0 of mask selects copy.row over the row argument.
         */
        public static Row copyDefault(Row copy, SkillRow row, int mask, final Object unused) {
            if ((mask & 0x1) != 0x0) {
                row = copy.row;
            }
            return copy.copy(row);
        }
        
        @NonNull
        public final SkillRow getRow() {
            return this.row;
        }
        
        @NonNull
        public final Row copy(@NonNull final SkillRow skillRow) {
            // getClass() throws NullPointerException for a null row before the constructor runs.
            skillRow.getClass();
            return new Row(skillRow);
        }
        
        @NonNull
        public final SkillRow component1() {
            return this.row;
        }
        
        @Override
        public boolean equals(@Nullable final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Row)) {
                return false;
            }
            final Row empty = (Row)o;
            // Compares the whole row, while the key uses only source and id. So two unequal Row
            // values can share a key.
            return Intrinsics.areEqual(this.row, empty.row);
        }
        
        @Override
        public int hashCode() {
            // Delegates to the row's own hashCode, matching equals, which also compares rows
            // through their own equals.
            return this.row.hashCode();
        }
        
        @NonNull
        @Override
        public String toString() {
            return "Row(row=" + this.row + ")";
        }
    }
}
