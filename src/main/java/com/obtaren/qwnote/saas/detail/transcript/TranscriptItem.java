/*
 * Abstract base for transcript page entries; holds no state, no-argument constructor is private.
 */
package com.obtaren.qwnote.saas.detail.transcript;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 转写页的数据条目。
 */
public abstract class TranscriptItem {
   private TranscriptItem() {
   }

   public TranscriptItem(DefaultConstructorMarker constructorMarker) {
      this();
   }
}
