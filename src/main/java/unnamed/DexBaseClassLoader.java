/*
 * An abstract class loader whose parent is the given context's class loader. It keeps a cache from
 * class name to loaded class and an optional dex file. releaseDexFile first empties that cache
 * while holding the map's own lock, then closes the dex file if one is set.
 */
package unnamed;

import android.content.Context;

import dalvik.system.DexFile;

import java.util.HashMap;
import java.util.Map;

public abstract class DexBaseClassLoader extends ClassLoader {
   public final Map<String, Class<?>> classCache = new HashMap();
   public DexFile dexFile = null;
   public String dexPath;
   public final Context context;
   public com.amap.api.mapcore.util.f0 logger;
   public volatile boolean open = true;

   public DexBaseClassLoader(Context context, com.amap.api.mapcore.util.f0 logger, boolean unusedFlag) {
      super(context.getClassLoader());
      this.context = context;
      this.logger = logger;
   }

   public boolean hasDexFile() {
      boolean result;
      if (this.dexFile != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public void releaseDexFile() {
      try {
         synchronized (this.classCache) {
            this.classCache.clear();
         }

         DexFile dex = this.dexFile;
         if (dex != null) {
            dex.close();
         }
      } catch (Throwable t) {
         // Any throwable raised while clearing the cache or closing the dex file is handed to this
         // reporting call and swallowed, so releaseDexFile never throws to its caller.
         com.amap.api.mapcore.util.fq.c(t, "BaseClassLoader", "releaseDexFile()");
      }
   }
}
