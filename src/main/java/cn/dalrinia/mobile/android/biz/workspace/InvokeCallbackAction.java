package cn.dalrinia.mobile.android.biz.workspace;

import unnamed.Callback;

/**
 * Invokes the given callback on every tap. A null callback throws at construction.
 */
public final class InvokeCallbackAction implements Runnable {
   public final Callback callback;

   public InvokeCallbackAction(Callback callback) {
      callback.getClass();
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.callback.invoke();
   }
}
