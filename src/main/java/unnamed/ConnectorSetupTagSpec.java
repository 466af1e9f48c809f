/*
 * Describes one connector setup tag for display: a string resource id, an icon and a failed flag.
 * It has data-class style componentN, copy, copy$default, equality, hashing and toString. All
 * fields are final, so copy is the only way to get a changed value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorSetupTagIcon;
import androidx.annotation.StringRes;

/** UI model for a connector setup tag. */
public final class ConnectorSetupTagSpec {
  public final int titleRes;
  @NonNull public final ConnectorSetupTagIcon icon;
  public final boolean failed;

  public ConnectorSetupTagSpec(
      @StringRes int i,
      @NonNull ConnectorSetupTagIcon connectorSetupTagIcon,
      boolean z) {
    // getClass acts as a null check on the icon. titleRes and failed are primitives and are not
    // checked.
    connectorSetupTagIcon.getClass();
    this.titleRes = i;
    this.icon = connectorSetupTagIcon;
    this.failed = z;
  }

  /**
   * Mask bits 1, 2 and 4 take titleRes, icon and failed from the receiver. For example, mask 6
   * keeps only the passed title.
   */
  public static /* synthetic */ ConnectorSetupTagSpec copy$default(
      ConnectorSetupTagSpec connectorSetupTagSpec, int i, ConnectorSetupTagIcon connectorSetupTagIcon,
      boolean z, int i2, Object obj) {
    if ((i2 & 1) != 0) {
      i = connectorSetupTagSpec.titleRes;
    }
    if ((i2 & 2) != 0) {
      connectorSetupTagIcon = connectorSetupTagSpec.icon;
    }
    if ((i2 & 4) != 0) {
      z = connectorSetupTagSpec.failed;
    }
    return connectorSetupTagSpec.copy(i, connectorSetupTagIcon, z);
  }

  public final int component1() {
    return titleRes;
  }

  @NonNull
  public final ConnectorSetupTagIcon component2() {
    return icon;
  }

  public final boolean component3() {
    return failed;
  }

  @NonNull
  public final ConnectorSetupTagSpec copy(
      @StringRes int i,
      @NonNull ConnectorSetupTagIcon connectorSetupTagIcon,
      boolean z) {
    connectorSetupTagIcon.getClass();
    return new ConnectorSetupTagSpec(i, connectorSetupTagIcon, z);
  }

  public final boolean isFailed() {
    return failed;
  }

  @NonNull
  public final ConnectorSetupTagIcon getIcon() {
    return icon;
  }

  public final int getTitleRes() {
    return titleRes;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ConnectorSetupTagSpec)) return false;
    ConnectorSetupTagSpec that = (ConnectorSetupTagSpec) obj;
    if (titleRes != that.titleRes) return false;
    // Icons are compared by reference with !=, not equals. Two distinct icon objects make the
    // specs unequal even if equals would accept them.
    if (icon != that.icon) return false;
    return failed == that.failed;
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(titleRes);
    result = (31 * result) + icon.hashCode();
    // Combines the three field hashes with the 31 multiplier, in field order.
    return (31 * result) + Boolean.hashCode(failed);
  }

  @Override
  @NonNull
  public String toString() {
    // The output labels the resource id as title, so it prints the numeric id, not the text.
    return "ConnectorSetupTagSpec(title="
        + titleRes
        + ", icon="
        + icon
        + ", failed="
        + failed
        + ')';
  }
}
