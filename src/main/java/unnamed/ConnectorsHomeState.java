/*
 * Holds the mutable state of a connectors home screen: the selected tab, tab items, catalog pages,
 * an installed count, a load phase, connector groups and three paging and refresh flags. It
 * behaves like a value type. The constructor and copy reject null references, and equals and
 * hashCode cover all nine fields. copy and copy$default produce a new instance, while the setters
 * change this one in place.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ConnectorsOutcome;
import com.alibaba.dalrinia.core.ConnectorsTab;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** State of the connectors home page. */
public final class ConnectorsHomeState {

  /**
   * Shared holder instance. Defaults declares no state and no methods beyond its constructors, so
   * this field carries no data.
   */
  @NonNull public static final Defaults Companion = new Defaults(0);

  /**
   * Compared by identity in equals, unlike the list and phase fields, which use value equality.
   */
  @NonNull public ConnectorsTab tab;

  @NonNull public List<ConnectorsTabItem> tabs;

  @NonNull public List<ConnectorsCatalogPage> pages;

  public int installedCount;

  @NonNull public ConnectorsOutcome phase;

  @NonNull public List<ConnectorGroup> groups;

  public boolean hasMore;

  public boolean loadingMore;

  public boolean refreshing;

  /**
   * Empty nested type. Its three constructors do nothing, and the int and marker parameters are
   * ignored.
   */
  public static final class Defaults {
    public Defaults() {}

    public /* synthetic */ Defaults(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    public Defaults(int i) {}
  }

  /**
   * The trailing marker is ignored. All nine values go unchanged to the main constructor, which
   * performs the null checks.
   */
  public /* synthetic */ ConnectorsHomeState(
      ConnectorsTab connectorsTab,
      List list,
      List list2,
      int i,
      ConnectorsOutcome connectorsOutcome,
      List list3,
      boolean z,
      boolean z2,
      boolean z3,
      DefaultConstructorMarker defaultConstructorMarker) {
    this(connectorsTab, list, list2, i, connectorsOutcome, list3, z, z2, z3);
  }

  /**
   * A boolean cannot be null, so no check is needed. The flag is read back through isRefreshing or
   * component9.
   */
  public final void setRefreshing(boolean z) {
    this.refreshing = z;
  }

  public ConnectorsHomeState(
      @NonNull ConnectorsTab connectorsTab,
      @NonNull List<ConnectorsTabItem> list,
      @NonNull List<ConnectorsCatalogPage> list2,
      int i,
      @NonNull ConnectorsOutcome connectorsOutcome,
      @NonNull List<ConnectorGroup> list3,
      boolean z,
      boolean z2,
      boolean z3) {
    // Each getClass call throws NullPointerException when its reference argument is null, so this
    // constructor never stores a null reference. The int and boolean parameters need no check.
    connectorsTab.getClass();
    list.getClass();
    list2.getClass();
    connectorsOutcome.getClass();
    list3.getClass();
    this.tab = connectorsTab;
    this.tabs = list;
    this.pages = list2;
    this.installedCount = i;
    this.phase = connectorsOutcome;
    this.groups = list3;
    this.hasMore = z;
    this.loadingMore = z2;
    this.refreshing = z3;
  }

  /**
   * Writing the public field directly skips this null check. Only the setters, the constructor and
   * copy enforce non-null values.
   */
  public final void setTab(@NonNull ConnectorsTab connectorsTab) {
    connectorsTab.getClass();
    this.tab = connectorsTab;
  }

  public final void setTabs(@NonNull List<ConnectorsTabItem> list) {
    list.getClass();
    this.tabs = list;
  }

  /**
   * The componentN accessors return the fields in constructor parameter order, from 1 for tab
   * through 9 for refreshing.
   */
  @NonNull
  public final ConnectorsTab component1() {
    return this.tab;
  }

  @NonNull
  public final List<ConnectorsTabItem> component2() {
    return this.tabs;
  }

  @NonNull
  public final List<ConnectorsCatalogPage> component3() {
    return this.pages;
  }

  public final int component4() {
    return this.installedCount;
  }

  @NonNull
  public final ConnectorsOutcome component5() {
    return this.phase;
  }

  @NonNull
  public final List<ConnectorGroup> component6() {
    return this.groups;
  }

  public final boolean component7() {
    return this.hasMore;
  }

  public final boolean component8() {
    return this.loadingMore;
  }

  public final boolean component9() {
    return this.refreshing;
  }

  @NonNull
  public final ConnectorsTab getTab() {
    return this.tab;
  }

  @NonNull
  public final List<ConnectorsTabItem> getTabs() {
    return this.tabs;
  }

  @NonNull
  public final List<ConnectorsCatalogPage> getPages() {
    return this.pages;
  }

  public final int getInstalledCount() {
    return this.installedCount;
  }

  @NonNull
  public final ConnectorsOutcome getPhase() {
    return this.phase;
  }

  @NonNull
  public final List<ConnectorGroup> getGroups() {
    return this.groups;
  }

  public final boolean getHasMore() {
    return this.hasMore;
  }

  public final boolean getLoadingMore() {
    return this.loadingMore;
  }

  /**
   * Stops at the first differing field. Two states are equal only when all nine fields match.
   */
  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ConnectorsHomeState)) {
      return false;
    }
    ConnectorsHomeState connectorsHomeState = (ConnectorsHomeState) obj;
    // tab uses reference comparison, so two distinct but equal ConnectorsTab objects make the
    // states unequal.
    if (this.tab != connectorsHomeState.tab) {
      return false;
    }
    // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals, so the lists
    // are compared by their own equals.
    if (!Intrinsics.areEqual(this.tabs, connectorsHomeState.tabs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.pages, connectorsHomeState.pages)) {
      return false;
    }
    if (this.installedCount != connectorsHomeState.installedCount) {
      return false;
    }
    if (!Intrinsics.areEqual(this.phase, connectorsHomeState.phase)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.groups, connectorsHomeState.groups)) {
      return false;
    }
    if (this.hasMore != connectorsHomeState.hasMore) {
      return false;
    }
    if (this.loadingMore != connectorsHomeState.loadingMore) {
      return false;
    }
    return this.refreshing == connectorsHomeState.refreshing;
  }

  @Override
  @NonNull
  public String toString() {
    // The output starts with the label ConnectorsHome rather than the class name.
    StringBuilder sb = new StringBuilder("ConnectorsHome(tab=");
    sb.append(this.tab);
    sb.append(", tabs=");
    sb.append(this.tabs);
    sb.append(", pages=");
    sb.append(this.pages);
    sb.append(", installedCount=");
    // The helper receives the ", phase=" label, because the next call appends the phase value
    // directly without a label.
    IntAppender.append(this.installedCount, sb, ", phase=");
    sb.append(this.phase);
    sb.append(", groups=");
    sb.append(this.groups);
    sb.append(", hasMore=");
    sb.append(this.hasMore);
    sb.append(", loadingMore=");
    sb.append(this.loadingMore);
    sb.append(", refreshing=");
    // Appends the refreshing flag and the closing parenthesis, then returns the finished string.
    return ToStringHelper.append(sb, this.refreshing, ')');
  }

  /**
   * Replacing groups, or any field, changes the results of equals and hashCode. A state held in a
   * hash-based collection therefore misbehaves if it is mutated.
   */
  public final void setGroups(@NonNull List<ConnectorGroup> list) {
    list.getClass();
    this.groups = list;
  }

  public final void setHasMore(boolean z) {
    this.hasMore = z;
  }

  public final void setInstalledCount(int i) {
    this.installedCount = i;
  }

  public final void setLoadingMore(boolean z) {
    this.loadingMore = z;
  }

  public final void setPages(@NonNull List<ConnectorsCatalogPage> list) {
    list.getClass();
    this.pages = list;
  }

  public final void setPhase(@NonNull ConnectorsOutcome connectorsOutcome) {
    connectorsOutcome.getClass();
    this.phase = connectorsOutcome;
  }

  /**
   * Folds the fields in constructor order. It seeds with tab's hash times 31, passes 31 as the
   * factor at each step, and adds refreshing's Boolean hash last. Any field added to equals must
   * also be added here so that equal states hash alike.
   */
  @Override
  public int hashCode() {
    return Boolean.hashCode(this.refreshing)
        + BooleanHashCombiner.combine(
            this.loadingMore,
            BooleanHashCombiner.combine(
                this.hasMore,
                HashCodes.combineHash(this.groups,
                    (this.phase.hashCode()
                        + HashUtils6.combineHashes(this.installedCount,
                            HashCodes.combineHash(this.pages,
                                HashCodes.combineHash(this.tabs, this.tab.hashCode() * 31, 31),
                                31),
                            31))
                        * 31,
                    31),
                31),
            31);
  }

  /**
   * Returns the same value as component9.
   */
  public final boolean isRefreshing() {
    return this.refreshing;
  }

  /**
   * When bit n of i2 is set, parameter n takes the receiver's current value instead of the
   * argument. For example, i2 = 72 (8 + 64) keeps installedCount and hasMore, and the other seven
   * values come from the arguments. The trailing Object is unused.
   */
  public static /* synthetic */
      ConnectorsHomeState copy$default(
          ConnectorsHomeState connectorsHomeState,
          ConnectorsTab connectorsTab,
          List list,
          List list2,
          int i,
          ConnectorsOutcome connectorsOutcome,
          List list3,
          boolean z,
          boolean z2,
          boolean z3,
          int i2,
          Object obj) {
    // Arguments in masked positions may be null or zero, because they are replaced before copy
    // runs its null checks.
    return connectorsHomeState.copy(
        (i2 & 1) != 0 ? connectorsHomeState.tab : connectorsTab,
        (i2 & 2) != 0 ? connectorsHomeState.tabs : list,
        (i2 & 4) != 0 ? connectorsHomeState.pages : list2,
        (i2 & 8) != 0 ? connectorsHomeState.installedCount : i,
        (i2 & 16) != 0 ? connectorsHomeState.phase : connectorsOutcome,
        (i2 & 32) != 0 ? connectorsHomeState.groups : list3,
        (i2 & 64) != 0 ? connectorsHomeState.hasMore : z,
        (i2 & 128) != 0 ? connectorsHomeState.loadingMore : z2,
        (i2 & 256) != 0 ? connectorsHomeState.refreshing : z3);
  }

  /**
   * Builds a new state and leaves this one untouched. The list references are stored as passed, so
   * a copy made through copy$default shares its list objects with the original.
   */
  @NonNull
  public final ConnectorsHomeState copy(
      @NonNull ConnectorsTab connectorsTab,
      @NonNull List<ConnectorsTabItem> list,
      @NonNull List<ConnectorsCatalogPage> list2,
      int i,
      @NonNull ConnectorsOutcome connectorsOutcome,
      @NonNull List<ConnectorGroup> list3,
      boolean z,
      boolean z2,
      boolean z3) {
    // Runs the same null checks as the constructor, before allocation, so a null argument throws
    // without creating an instance.
    connectorsTab.getClass();
    list.getClass();
    list2.getClass();
    connectorsOutcome.getClass();
    list3.getClass();
    return new ConnectorsHomeState(
        connectorsTab, list, list2, i, connectorsOutcome, list3, z, z2, z3);
  }
}
