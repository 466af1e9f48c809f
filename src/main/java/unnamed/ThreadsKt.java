/*
 * Java versions of Kotlin's thread helpers: a ThreadLocal get-or-initialize and a configurable
 * Thread factory whose $default variant fills in omitted arguments from a bitmask.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nThread.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Thread.kt\nkotlin/concurrent/ThreadsKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,61:1\n1#2:62\n*E\n")
public final class ThreadsKt {
   @Inline
   public static final <T> T getOrSet(ThreadLocal<T> threadLocal, Function0<? extends T> defaultValue) {
      Object old = threadLocal.get();
      // A stored null counts as missing, so if defaultValue returns null it is invoked again on
      // every call.
      if (old == null) {
         T newValue = defaultValue.invoke();
         threadLocal.set(newValue);
         return newValue;
      } else {
         return (T) old;
      }
   }

   @NonNull
   public static final Thread newThread(boolean start, boolean daemon, @Nullable ClassLoader contextClassLoader, @Nullable String name, int priority, @NonNull Function0<Unit> block) {
      Thread thread = new Thread() {
         @Override
         public void run() {
            block.invoke();
         }
      };
      // Daemon, priority, name and class loader are applied only when given (true, above 0,
      // non-null); otherwise the new Thread keeps its constructor defaults. start comes last so
      // every setting is in place before run.
      if (daemon) {
         thread.setDaemon(true);
      }

      if (priority > 0) {
         thread.setPriority(priority);
      }

      if (name != null) {
         thread.setName(name);
      }

      if (contextClassLoader != null) {
         thread.setContextClassLoader(contextClassLoader);
      }

      if (start) {
         thread.start();
      }

      return thread;
   }

   public static Thread newThread$default(
            boolean start,
            boolean daemon,
            ClassLoader contextClassLoader,
            String name,
            int priority,
            Function0 block,
            int mask,
            Object marker
      ) {
      // Each set mask bit marks an omitted argument: 1 start, 2 daemon, 4 loader, 8 name, 16
      // priority. Mask 24 therefore gives no name and priority -1, and newThread leaves both
      // unset.
      if ((mask & 1) != 0) {
         start = true;
      }

      if ((mask & 2) != 0) {
         daemon = false;
      }

      if ((mask & 4) != 0) {
         contextClassLoader = null;
      }

      if ((mask & 8) != 0) {
         name = null;
      }

      if ((mask & 16) != 0) {
         priority = -1;
      }

      return newThread(start, daemon, contextClassLoader, name, priority, block);
   }
}
