/*
 * A shared Runnable that does nothing, used as the action of the disabled button shown while a
 * seat request is running.
 */
package cn.dalrinia.mobile.android.biz.workspace;

public final class RequestingNoOpAction implements Runnable {
   public static final RequestingNoOpAction INSTANCE = new RequestingNoOpAction(0);

   public RequestingNoOpAction() {
   }

   @Override
   public final void run() {
   }

   public RequestingNoOpAction(int i) {
   }
}
