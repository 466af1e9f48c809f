package unnamed;

import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.a_2;
import com.alibaba.wukong.sync.impl.SyncInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class SyncDownTask extends a_2 {
   public static Executor executor;
   /**
    * Handlers keyed by type and shared by every task. A later registration for the same type
    * replaces the earlier handler.
    */
   public static final Map<Integer, SyncDataHandler<Object>> handlers = new ConcurrentHashMap();

   public SyncDownTask(AbstractSyncInfoManager manager, SyncInfo info) {
      super(manager, info);
   }

   public static void registerHandler(SyncDataHandler<Object> handler) {
      // A null handler is ignored.
      if (handler != null) {
         Iterator iterator = handler.getTypeFilter().c().iterator();

         while(iterator.hasNext()) {
            handlers.put((Integer)iterator.next(), handler);
         }
      }

   }

   // Shared executor for all sync-down tasks, created on first use.
   @Override
   public Executor m() {
      Executor current;
      // The executor is read and set only under the class lock, so concurrent first calls still
      // create a single executor.
      synchronized (SyncDownTask.class) {
         current = SyncDownTask.executor;
         if (current == null) {
            current = new NamedThreadExecutor("sync-down-task", 6);
            SyncDownTask.executor = current;
         }
      }
      return current;
   }

   @Override
   public Map<Integer, SyncDataHandler<Object>> o() {
      return handlers;
   }

   public SyncDownTask(AbstractSyncInfoManager manager, SyncInfo info, int unusedFlag) {
      super(manager, info);
   }
}
