/*
 * Converts a core LoginStartupSnapshot into a StartupSnapshot. Destination and confirmation enums
 * are mapped constant by constant, an optional target becomes a StartupTarget, the local failure
 * shrinks to a flag, and the login part is copied. toStartupState is just an alias for
 * convertStartupState.
 */
package unnamed;

import cn.dalrinia.mobile.android.base.session.RustMobileLoginAdapterKt;
import cn.dalrinia.mobile.android.base.session.StartupConfirmation;
import cn.dalrinia.mobile.android.base.session.StartupDestination;

import com.alibaba.dalrinia.core.LoginStartupConfirmation;
import com.alibaba.dalrinia.core.LoginStartupDestination;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nRustLoginStartupAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RustLoginStartupAdapter.kt\ncn/dalrinia/mobile/android/base/session/RustLoginStartupAdapterKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,154:1\n1#2:155\n*E\n")
public final class LoginStartupAdapterKt {
   public static final StartupSnapshot toStartupState(LoginStartupSnapshot snapshot) {
      return convertStartupState(snapshot);
   }

   public static final StartupSnapshot convertStartupState(LoginStartupSnapshot snapshot) {
      long revision = snapshot.revision;
      LoginStartupDestination loginDestination = snapshot.destination;
      StartupTarget noTarget = null;
      StartupDestination destination;
      // Maps by constant name; a null destination throws NullPointerException here, and a constant
      // without a case reaches Unreachable.noWhenBranchMatched and makes the method return null,
      // so a new LoginStartupDestination constant needs its own case.
      switch (loginDestination) {
         case WAITING:
            destination = StartupDestination.WAITING;
            break;
         case LOGIN:
            destination = StartupDestination.LOGIN;
            break;
         case HOME:
            destination = StartupDestination.HOME;
            break;
         default:
            Unreachable.noWhenBranchMatched();
            return null;
      }

      LoginStartupConfirmation loginConfirmation = snapshot.confirmation;
      StartupConfirmation confirmation;
      // The same rule applies here: PENDING, CONFIRMED and FAILED map one to one, and anything
      // else falls through to the null return.
      switch (loginConfirmation) {
         case PENDING:
            confirmation = StartupConfirmation.PENDING;
            break;
         case CONFIRMED:
            confirmation = StartupConfirmation.CONFIRMED;
            break;
         case FAILED:
            confirmation = StartupConfirmation.FAILED;
            break;
         default:
            Unreachable.noWhenBranchMatched();
            return null;
      }

      boolean isRestoring = snapshot.isRestoring;
      long entryId = snapshot.entryId;
      LoginStartupTarget target = snapshot.target;
      // A null target stays null; otherwise only kind and id are carried into a new StartupTarget.
      StartupTarget startupTarget = target != null ? new StartupTarget(target.kind, target.id) : noTarget;
      // Only the presence of a local failure survives; any non-null failure becomes true and its
      // content is dropped.
      boolean hasLocalFailure = snapshot.localFailure != null;
      // The login snapshot goes through copyLoginFlowSnapshot instead of being passed on as is.
      LoginSession2 login = RustMobileLoginAdapterKt.copyLoginFlowSnapshot(snapshot.login);
      // Argument order must follow the StartupSnapshot constructor: revision, destination,
      // confirmation, restoring flag, entry id, target, failure flag, login.
      return new StartupSnapshot(revision, destination, confirmation, isRestoring, entryId, startupTarget, hasLocalFailure, login);
   }
}
