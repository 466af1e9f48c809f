/*
 * A shared Runnable that does nothing, used as the action of the disabled button shown while a
 * recheck is running.
 */
package cn.dalrinia.mobile.android.biz.workspace;

public final class RecheckingNoOpAction implements Runnable {
   public static final RecheckingNoOpAction INSTANCE = new RecheckingNoOpAction(0);

   public RecheckingNoOpAction() {
   }

   @Override
   public final void run() {
   }

   public RecheckingNoOpAction(int i) {
   }
}
