/*
 * Value type pairing a group id and optional title with the connector rows listed under it. The
 * constructor stores the rows list as passed, so later changes the caller makes to that list show
 * through this object and its hashCode. Equality and hashing cover id, title and rows, and
 * copyWith$default builds a variant with selected fields replaced.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Display grouping for connector rows.
 *
 * @property id group id
 * @property title optional group heading
 * @property rows connector rows assigned to this group
 */
public final class ConnectorGroupDisplay {

  @NonNull
  public static final String ALL_ID = "__all";

  @NonNull
  public static final Companion Companion = new Companion(0);

  @NonNull
  public final String id;

  @Nullable
  public final String title;

  @NonNull
  public final List<ConnectorRow> rows;

  public ConnectorGroupDisplay(@NonNull final String id, @Nullable final String title, @NonNull final List<ConnectorRow> rows) {
    this.id = id;
    this.title = title;
    this.rows = rows;
  }

  /**
   * Set bits in mask keep the source's own value: 1 is id, 2 is title and 4 is rows. For mask 6
   * the copy keeps title and rows and takes the given id. The trailing Object is never read.
   */
  public static ConnectorGroupDisplay copyWith$default(final ConnectorGroupDisplay group, final String id, final String title, final List rows, final int mask, final Object unused) {
    return group.copyWith(
        (mask & 1) != 0 ? group.id : id,
        (mask & 2) != 0 ? group.title : title,
        (mask & 4) != 0 ? group.rows : rows);
  }

  @NonNull
  public final String component1() {
    return this.id;
  }

  @Nullable
  public final String component2() {
    return this.title;
  }

  @NonNull
  public final List<ConnectorRow> component3() {
    return this.rows;
  }

  @NonNull
  public final String getId() {
    return this.id;
  }

  @Nullable
  public final String getTitle() {
    return this.title;
  }

  @NonNull
  public final List<ConnectorRow> getRows() {
    return this.rows;
  }

  @NonNull
  public final ConnectorGroupDisplay copyWith(@NonNull final String id, @Nullable final String title, @NonNull final List<ConnectorRow> rows) {
    return new ConnectorGroupDisplay(id, title, rows);
  }

  @Override
  public boolean equals(@Nullable final Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof ConnectorGroupDisplay)) {
      return false;
    } else {
      final ConnectorGroupDisplay other = (ConnectorGroupDisplay) obj;
      // id and title are compared through Intrinsics.areEqual, and so is the rows list.
      if (!Intrinsics.areEqual(this.id, other.id)) {
        return false;
      } else if (!Intrinsics.areEqual(this.title, other.title)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.rows, other.rows);
      }
    }
  }

  @Override
  public int hashCode() {
    // A null title adds 0, and rows contributes List.hashCode, which depends on every row's hash.
    // For example, id hash 2, a null title and rows hash 5 give (2*31+0)*31+5 = 1927.
    final int idHash = this.id.hashCode();
    final String title = this.title;
    int titleHash;
    if (title == null) {
      titleHash = 0;
    } else {
      titleHash = title.hashCode();
    }

    return ((idHash * 31 + titleHash) * 31) + this.rows.hashCode();
  }

  @Override
  @NonNull
  public String toString() {
    // The rows and a closing ')' are handed to ToStringHelper3.finish, whose result is returned.
    final StringBuilder builder = new StringBuilder();
    builder.append("ConnectorGroupDisplay(id=");
    builder.append(this.id);
    builder.append(", title=");
    builder.append(this.title);
    builder.append(", rows=");
    return ToStringHelper3.finish(builder, this.rows, ')');
  }

  public static final class Companion {
    public Companion() {}

    public Companion(int ignored) {}
  }
}
