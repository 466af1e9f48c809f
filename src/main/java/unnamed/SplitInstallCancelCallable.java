/*
 * Returns a new session state with status 7 when sessionId equals state.h() and state.i() is 1, 2,
 * 7, 8 or 9. A null state, a different id or any other value throws SplitInstallException(-3).
 */
package unnamed;

import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import java.util.concurrent.Callable;

public final class SplitInstallCancelCallable implements Callable {
   public final SplitInstallSessionState sessionState;
   public final int sessionId;

   public SplitInstallCancelCallable(SplitInstallSessionState sessionState, int sessionId) {
      this.sessionState = sessionState;
      this.sessionId = sessionId;
   }

   @Override
   public final Object call() throws SplitInstallException {
      SplitInstallSessionState state = this.sessionState;
      if (state != null) {
         int id = this.sessionId;
         if (id == state.h()) {
            int status = state.i();
            if (status == 1 || status == 2 || status == 8 || status == 9 || status == 7) {
               // Only the id and the 7 are set here; state.c(), a(), j(), f() and e() are carried
               // over unchanged.
               return SplitInstallSessionState.create(id, 7, state.c(), state.a(), state.j(), state.f(), state.e());
            }

            throw new SplitInstallException(-3);
         }
      }

      throw new SplitInstallException(-3);
   }
}
