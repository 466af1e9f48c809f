package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import unnamed.Nullable2;

/**
 * Wire form of the work-time setting. Nested models may be null, and cancelUntilTime stays 0 when
 * the JSON leaves it out.
 */
public final class WorkTimeModel implements Serializable {
   @Nullable2
   @JSONField(name = "once")
   private OnceModel once;

   @JSONField(name = "cancelUntilTime")
   private long cancelUntilTime;

   @Nullable2
   @JSONField(name = "autoWork")
   private AutoModel autoWork;

   @Nullable2
   public final AutoModel getAutoWork() {
      return this.autoWork;
   }

   public final long getCancelUntilTime() {
      return this.cancelUntilTime;
   }

   @Nullable2
   public final OnceModel getOnce() {
      return this.once;
   }

   public final void setAutoWork(@Nullable2 AutoModel autoWork) {
      this.autoWork = autoWork;
   }

   public final void setCancelUntilTime(long cancelUntilTime) {
      this.cancelUntilTime = cancelUntilTime;
   }

   public final void setOnce(@Nullable2 OnceModel once) {
      this.once = once;
   }

}
