/*
 * Wraps a callback so that alert actions can run it as a Runnable; each run invokes it once, and a
 * null callback throws in the constructor.
 */
package cn.dalrinia.mobile.android.biz.workspace;

import kotlin.jvm.functions.Function0;

public final class InvokeCallbackAction implements Runnable {
   public final Function0 callback;

   public InvokeCallbackAction(Function0 callback) {
      callback.getClass();
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.callback.invoke();
   }
}
