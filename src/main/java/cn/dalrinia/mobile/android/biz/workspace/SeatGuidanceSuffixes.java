/*
 * Maps each SeatGuidanceUiState.Form to the string resource that buildMessage appends after the
 * organization name. DEFAULT is the shared instance the alert host uses.
 */
package cn.dalrinia.mobile.android.biz.workspace;

import cn.dalrinia.mobile.android.R;

import android.annotation.NonNull;
import androidx.annotation.StringRes;
import unnamed.Unreachable;

public final class SeatGuidanceSuffixes {
   @NonNull
   public static final SeatGuidanceSuffixes DEFAULT = new SeatGuidanceSuffixes(0);

   public SeatGuidanceSuffixes() {
   }

   /**
    * The administrator and awaiting-approval forms each get their own suffix. MEMBER_MAY_REQUEST,
    * MEMBER_REQUESTING, CHECKING and HIDDEN share the member suffix. A null form throws
    * NullPointerException.
    */
   @StringRes
   public final int suffixFor(@NonNull SeatGuidanceUiState.Form form) {
      form.getClass();
      switch(form) {
      case ADMINISTRATOR_MUST_ASSIGN:
         return R.string.login_seat_unavailable_administrator_message_suffix;
      case MEMBER_MAY_REQUEST:
      case MEMBER_REQUESTING:
      case CHECKING:
      case HIDDEN:
         return R.string.login_seat_unavailable_member_message_suffix;
      case MEMBER_AWAITING_APPROVAL:
         return R.string.login_seat_awaiting_approval_message_suffix;
      default:
         Unreachable.noWhenBranchMatched();
         return 0;
      }
   }

   public SeatGuidanceSuffixes(int i) {
   }
}
