/*
 * Gives resource-holding objects a single destroy operation, plus a helper that destroys any mix
 * of arguments in one call.
 */
package com.alibaba.dalrinia.core;

import java.util.ArrayList;
import java.util.Iterator;

import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

public interface Disposable {
   @NonNull
   public static final Companion Companion = new Companion(0);

   public void destroy();

   @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/Disposable$Companion\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,137861:1\n4098#2,11:137862\n1855#3,2:137873\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/Disposable$Companion\n*L\n12779#1:137862,11\n12780#1:137873,2\n*E\n")
   public static final class Companion {
      public static final Companion INSTANCE = new Companion(0);

      public Companion() {
      }

      // destroys every argument that is a Disposable and skips the rest
      public final void destroyAll(@NonNull Object... objects) {
         // Filters first and then destroys in argument order. Arguments that are not Disposable,
         // including nulls, are ignored, and a call with no arguments does nothing. If one destroy
         // throws, the later ones are not reached.
         ArrayList<Object> disposables = new ArrayList<>();
         for (Object candidate : objects) {
            if (candidate instanceof Disposable) {
               disposables.add(candidate);
            }
         }
         Iterator<Object> iterator = disposables.iterator();
         while (iterator.hasNext()) {
            ((Disposable) iterator.next()).destroy();
         }
      }

      public Companion(int marker) {
      }
   }
}
