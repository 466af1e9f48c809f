/*
 * Serializable fastjson bean holding a "once" part, an "autoWork" part and a cancel-until time;
 * WorkTimeObject.Companion.fromModel turns it into a WorkTimeObject.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import android.annotation.Nullable;

public final class WorkTimeModel implements Serializable {
   @Nullable
   @JSONField(name = "once")
   private OnceModel once;

   /**
    * Being a long, it reads 0 when the key is absent, the same value WorkTimeObject uses by
    * default.
    */
   @JSONField(name = "cancelUntilTime")
   private long cancelUntilTime;

   @Nullable
   @JSONField(name = "autoWork")
   private AutoModel autoWork;

   @Nullable
   public final AutoModel getAutoWork() {
      return this.autoWork;
   }

   public final long getCancelUntilTime() {
      return this.cancelUntilTime;
   }

   @Nullable
   public final OnceModel getOnce() {
      return this.once;
   }

   public final void setAutoWork(@Nullable AutoModel autoWork) {
      this.autoWork = autoWork;
   }

   public final void setCancelUntilTime(long cancelUntilTime) {
      this.cancelUntilTime = cancelUntilTime;
   }

   public final void setOnce(@Nullable OnceModel once) {
      this.once = once;
   }

}
