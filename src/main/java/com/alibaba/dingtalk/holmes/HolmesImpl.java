/*
 * Implements HolmesInterface mostly as a thin adapter over the HolmesService singleton. init only
 * stores the Application, and the service is started later by initHolmes or setHolmesEnable(true),
 * so init must come first or starting does nothing. Subscriptions choose storage, serialization
 * and interval from the subscription type. The begin, end, info, warn, error and metadata trace
 * helpers all go through holmesTrace with fixed levels, events and subtypes. generateTraceId is
 * the one method that does not touch the service; it builds ids from the clock and a synchronized
 * per-instance counter.
 */
package com.alibaba.dingtalk.holmes;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.dingtalk.holmesinterface.HolmesCommonParam;
import com.alibaba.dingtalk.holmesinterface.HolmesInterface;
import com.alibaba.dingtalk.holmesinterface.HolmesKeyValuePair;
import com.alibaba.dingtalk.holmesinterface.HolmesLevel;
import com.alibaba.dingtalk.holmesinterface.HolmesRecordType;
import com.alibaba.dingtalk.holmesinterface.HolmesSerializeType;
import com.alibaba.dingtalk.holmesinterface.HolmesStorageType;
import com.alibaba.dingtalk.holmesinterface.HolmesSubscriptionType;
import com.alibaba.dingtalk.holmesinterface.HolmesTraceEvents;
import com.alibaba.dingtalk.holmesinterface.OnFlush;
import com.alibaba.doraemon.utils.Base62;

import java.util.List;
import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PluginDeclaration;
import kotlin.jvm.JvmStatic;
import unnamed.SubmitHandler;
import unnamed.HolmesTraceParams;
import unnamed.OnSubmitListener;

/**
 * Forwards each call to HolmesService.Companion.getInstance(), and replaces a null level, event
 * or record type with a default.
 */
@PluginDeclaration("module_holmes_impl")
public class HolmesImpl extends HolmesInterface {
  @NonNull
  public static final HolmesImplCompanion Companion = new HolmesImplCompanion();

  /**
   * Interval passed to startSpecialDetecting for file-backed, binary subscriptions, both
   * non-realtime and recorded.
   */
  private final int defaultIntervalSecond = -1;

  /**
   * Interval passed for realtime subscriptions, which use memory storage and JSON.
   */
  private final int realtimeIntervalSecond = 20;

  /**
   * Passed as the detecting type of a duration event opened by holmesTraceBegin.
   */
  private final int eventSubtypeBegin = 1;

  /**
   * Passed as the detecting type of a duration event closed by holmesTraceEnd.
   */
  private final int eventSubtypeEnd = 2;

  /**
   * Not assigned anywhere in this class, so it keeps the int default 0 for info, warn, error,
   * event and metadata traces.
   */
  private int eventSubtypeDefault;

  /**
   * Read once, when the class is initialized, so it records the first use of HolmesImpl in the
   * process rather than the process launch itself.
   */
  private static final long processStartTime = System.currentTimeMillis();

  private int sequenceId;

  @Nullable
  private Application mApplication;

  public static final long getProcessStartTime() {
    return processStartTime;
  }

  @Override
  public
  void init(@NonNull Application application) {
    // Only keeps the Application; nothing is started until initHolmes runs.
    this.mApplication = application;
  }

  @Override
  public
  void setHolmesEnable(boolean isEnable) {
    // Passing false does nothing here; it does not call unInitHolmes.
    if (isEnable) {
      initHolmes();
    }
  }

  @Override
  public
  void setSubmitHandler(@NonNull SubmitHandler submitHandler) {
    HolmesService.Companion.getInstance().setSubmitListener(submitHandler);
  }

  @Override
  public
  void setDebuggable(boolean debuggable) {
    HolmesService.Companion.getInstance().setDebuggable(debuggable);
  }

  @Override
  public
  void initHolmes() {
    Application application = this.mApplication;
    // If init was never called, mApplication is null and the service is not started, with no error
    // raised.
    if (application != null) {
      HolmesService.Companion.getInstance().init(application);
    }
  }

  @Override
  public
  void unInitHolmes() {
    HolmesService.Companion.getInstance().unInit();
  }

  @Override
  public
  void setHolmesServerTimeOffset(long offset) {
    HolmesService.Companion.getInstance().updateTimeOffset(offset);
  }

  @Override
  public
  void setHolmesLevel(@Nullable HolmesLevel level) {
    // A null level is stored as HolmesLevelInfo.
    HolmesService.Companion.getInstance().setLogLevel(level != null ? level : HolmesLevel.HolmesLevelInfo);
  }

  @Override
  @Nullable
  public
  String getWorkDirectory() {
    return HolmesService.Companion.getInstance().getHolmesDir();
  }

  @Override
  public
  void setHolmesInstanceCommonParams(@Nullable HolmesCommonParam commonParam) {
    HolmesService.Companion.getInstance().setCommonParams(commonParam);
  }

  @Override
  public
  void setHolmesInstanceCommonParams(@Nullable Map<String, String> commonParams) {
    HolmesService.Companion.getInstance().setCommonParamMap(commonParams);
  }

  @Override
  public
  void setHolmesInstanceCommonParams(@Nullable List<? extends HolmesKeyValuePair> commonParams) {
    HolmesService.Companion.getInstance().setInstanceCommonParams(commonParams);
  }

  @Override
  @Nullable
  public
  Map<String, String> getHolmesInstanceCommonParams() {
    return HolmesService.Companion.getInstance().getCommonParamMap();
  }

  @Override
  public
  long holmesStartSubscription(@NonNull HolmesSubscriptionType subscriptionType,
      @Nullable String callback) {
    // The callback string is passed on as the className argument of the three-argument overload,
    // with no extra map.
    return holmesStartSubscription(subscriptionType, callback, null);
  }

  @Override
  public
  long holmesStartSubscription(@NonNull HolmesSubscriptionType subscriptionType,
      @Nullable String className, @Nullable Map<String, String> subscriptionExtra) {
    // SubscriptionTypeRealtime uses memory storage, JSON and a 20-second interval. Every other
    // type uses file storage, binary serialization and the default interval of -1.
    switch (subscriptionType) {
      case SubscriptionTypeRealtime:
      {
        HolmesTraceParams subscriptionConfig = new HolmesTraceParams(className, null);
        return HolmesService.Companion.getInstance()
            .startSpecialDetecting(HolmesStorageType.HolmesStorageMemory, HolmesSerializeType.HolmesSerializeJson, realtimeIntervalSecond, subscriptionConfig);
      }
      default:
      {
        HolmesTraceParams subscriptionConfig = new HolmesTraceParams(className, null);
        return HolmesService.Companion.getInstance()
            .startSpecialDetecting(HolmesStorageType.HolmesStorageFile, HolmesSerializeType.HolmesSerializeBinary, defaultIntervalSecond, subscriptionConfig);
      }
    }
  }

  @Override
  public
  long holmesStartSubscriptionRecorded(@Nullable String subscriptionExtra,
      @Nullable Map<String, String> metadata, @Nullable OnSubmitListener listener) {
    // Same storage, serialization and interval as a non-realtime subscription, plus the listener
    // that startSpecialDetectingWithCallback receives.
    HolmesTraceParams subscriptionConfig = new HolmesTraceParams(subscriptionExtra, null);
    return HolmesService.Companion.getInstance()
        .startSpecialDetectingWithCallback(HolmesStorageType.HolmesStorageFile, HolmesSerializeType.HolmesSerializeBinary, defaultIntervalSecond,
            subscriptionConfig, listener);
  }

  @Override
  public
  void holmesSubscribe(long subscriptionId, @NonNull String classFilter, @NonNull String tagFilter,
      @NonNull HolmesLevel levelFilter) {
    HolmesService.Companion.getInstance().addDetectingFilter(subscriptionId, classFilter, tagFilter, levelFilter);
  }

  @Override
  public
  void holmesUnSubscribe(long subscriptionId, @NonNull String classFilter,
      @NonNull String tagFilter, @NonNull HolmesLevel levelFilter) {
    HolmesService.Companion.getInstance().removeDetectingFilter(subscriptionId, classFilter, tagFilter, levelFilter);
  }

  @Override
  public
  void holmesFinishSubscription(long subscriptionId) {
    HolmesService.Companion.getInstance().finishSpecialDetecting(subscriptionId);
  }

  @Override
  public
  void holmesSetSubscriptionForceSubmit(long subscriptionId) {
    HolmesService.Companion.getInstance().forceCommit(subscriptionId);
  }

  @Override
  public
  void holmesSetSubscriptionDropSubmit(long subscriptionId, boolean dropFlag) {
    HolmesService.Companion.getInstance().setDropCommit(subscriptionId, dropFlag);
  }

  @Override
  public
  void holmesSetDetectingCommonParam(long subscriptionId, @Nullable List<? extends HolmesKeyValuePair> commonParams) {
    HolmesService.Companion.getInstance().setDetectingCommonParams(subscriptionId, commonParams);
  }

  @Override
  public
  long holmesSpecializeTemplate(@Nullable List<String> templateIdList, @Nullable String clazz,
      @Nullable String tag, @Nullable HolmesLevel level, @Nullable String category, @Nullable String message,
      @Nullable HolmesTraceEvents event, int eventType, @Nullable List<? extends HolmesKeyValuePair> metadata) {
    return HolmesService.Companion.getInstance().addTemplateSpecialization(templateIdList, clazz, tag, level, category, message, event, eventType, metadata);
  }

  @Override
  public
  void holmesAppendSpecializeTemplate(@Nullable List<String> templateIdList,
      long specializationId) {
    HolmesService.Companion.getInstance().appendTemplatesToSpecialization(templateIdList, specializationId);
  }

  @Override
  public
  void holmesRemoveSpecializeTemplate(@Nullable List<String> templateIdList,
      long specializationId) {
    HolmesService.Companion.getInstance()
        .removeTemplatesFromSpecialization(templateIdList, specializationId);
  }

  @Override
  public
  void holmesRemoveSpecialize(long specializationId) {
    HolmesService.Companion.getInstance().removeSpecialization(specializationId);
  }

  @Override
  public
  void holmesTrace(@Nullable String clazz, @Nullable String tag, @Nullable HolmesLevel level,
      @Nullable String category, @Nullable String traceId, @Nullable HolmesTraceEvents event, int detectingType,
      @Nullable List<? extends HolmesKeyValuePair> metadata) {
    // Fills in HolmesLevelInfo for a null level and HolmesInfoEvent for a null event. The trace
    // helpers below rely on this, for example begin and end pass a null level.
    HolmesService.Companion.getInstance().trace(clazz, tag, level != null ? level : HolmesLevel.HolmesLevelInfo, category, traceId, event != null ? event : HolmesTraceEvents.HolmesInfoEvent, detectingType, metadata);
  }

  @Override
  public
  void holmesTraceBegin(@Nullable String clazz, @Nullable String tag,
      @Nullable String category, @Nullable String traceId,
      @Nullable List<? extends HolmesKeyValuePair> metadata) {
    // The null level becomes HolmesLevelInfo in holmesTrace. The event is a duration event with
    // subtype 1.
    holmesTrace(clazz, tag,
        (HolmesLevel)null,
        category, traceId, HolmesTraceEvents.HolmesDurationEvent,
        eventSubtypeBegin, metadata);
  }

  @Override
  public
  void holmesTraceEnd(@Nullable String clazz, @Nullable String tag,
      @Nullable String category, @Nullable String traceId,
      @Nullable List<? extends HolmesKeyValuePair> metadata) {
    // Same as holmesTraceBegin except for subtype 2, which marks the closing side of the duration
    // event.
    holmesTrace(clazz, tag,
        (HolmesLevel)null, category, traceId,
        HolmesTraceEvents.HolmesDurationEvent, eventSubtypeEnd,
        metadata);
  }

  @Override
  public
  void holmesTraceEvent(@Nullable String clazz, @Nullable String tag,
      @Nullable String category, @Nullable String traceId,
      @Nullable List<? extends HolmesKeyValuePair> metadata) {
    // A plain info event with subtype 0.
    holmesTrace(clazz, tag,
        HolmesLevel.HolmesLevelInfo, category, traceId,
        HolmesTraceEvents.HolmesInfoEvent, eventSubtypeDefault,
        metadata);
  }

  @Override
  public
  void holmesTraceInfo(@Nullable String clazz, @Nullable String tag,
      @Nullable String category, @Nullable String traceId,
      @Nullable HolmesTraceEvents event,
      @Nullable List<? extends HolmesKeyValuePair> metadata) {
    // Always records HolmesInfoEvent at info level with subtype 0.
    holmesTrace(clazz, tag,
        HolmesLevel.HolmesLevelInfo, category, traceId, HolmesTraceEvents.HolmesInfoEvent,
        eventSubtypeDefault, metadata);
  }

  @Override
  public
  void holmesTraceWarn(@Nullable String clazz, @Nullable String tag,
      @Nullable String category, @Nullable String traceId,
      @Nullable HolmesTraceEvents event,
      @Nullable List<? extends HolmesKeyValuePair> metadata) {
    // Same shape as holmesTraceInfo but at warning level.
    holmesTrace(clazz, tag, HolmesLevel.HolmesLevelWarning,
        category, traceId, HolmesTraceEvents.HolmesInfoEvent, eventSubtypeDefault, metadata);
  }

  @Override
  public
  void holmesTraceError(@Nullable String clazz, @Nullable String tag,
      @Nullable String category, @Nullable String traceId,
      @Nullable HolmesTraceEvents event,
      @Nullable List<? extends HolmesKeyValuePair> metadata) {
    // Same shape as holmesTraceInfo but at error level.
    holmesTrace(clazz, tag, HolmesLevel.HolmesLevelError,
        category, traceId, HolmesTraceEvents.HolmesInfoEvent, eventSubtypeDefault, metadata);
  }

  @Override
  public
  void holmesTraceMetaData(@Nullable String clazz, @Nullable String tag,
      @Nullable String category, @Nullable String traceId,
      @Nullable List<? extends HolmesKeyValuePair> metadata) {
    // Info level with the metadata event type and subtype 0.
    holmesTrace(clazz, tag, HolmesLevel.HolmesLevelInfo,
        category, traceId, HolmesTraceEvents.HolmesMetadataEvent,
        eventSubtypeDefault, metadata);
  }

  @Override
  public
  void holmesWrite(@Nullable HolmesRecordType recordType, @Nullable HolmesLevel level,
      @Nullable String content) {
    // The length is content.length(), counted in UTF-16 chars, not bytes, and 0 for null content.
    // For example, "abc" is sent with length 3.
    HolmesService.Companion.getInstance().write(recordType != null ? recordType : HolmesRecordType.HolmesRecordEvent, level != null ? level : HolmesLevel.HolmesLevelInfo, content, content != null ? content.length() : 0);
  }

  @Override
  public
  void holmesTemplateTrace(@Nullable String templateId,
      @Nullable List<? extends HolmesKeyValuePair> metadata) {
    HolmesService.Companion.getInstance().templateTrace(templateId, metadata);
  }

  @Override
  public
  void holmesFlush(@Nullable OnFlush onFlush) {
    HolmesService.Companion.getInstance().flush(onFlush);
  }

  @Override
  @NonNull
  public
  String generateTraceId(@Nullable String traceIdPrefix) {
    // Locking on this makes the check, reset and increment of sequenceId one step, so concurrent
    // callers on one instance never get the same counter value.
    synchronized (this) {
      int mSequenceId;
      // wraps around after 62 * 62 ids
      if (sequenceId >= 3844) {
        sequenceId = 0;
      }

      // The counter runs from 1 to 3844. After 3844 is handed out, the next call resets it to 0
      // and returns 1.
      mSequenceId = ++sequenceId;
      // The encoded millisecond time is joined to the encoded counter with no separator, so two
      // calls in the same millisecond differ only in the counter part.
      String traceId = Base62.encode(System.currentTimeMillis()) + Base62.encode(mSequenceId);
      // Both null and "" count as empty and give an id with no prefix. A prefix such as "chat"
      // gives "chat-" followed by the id.
      if (TextUtils.isEmpty(traceIdPrefix)) {
        return traceId;
      } else {
        return traceIdPrefix + "-" + traceId;
      }
    }
  }

  @Override
  public
  void holmesLogInfo(@Nullable String clazz, @Nullable String tag,
      @Nullable String msg) {
    // The fixed-level log helpers pass null for the category, detecting type and trace id. Only
    // holmesLog supplies them.
    HolmesService.Companion.getInstance().addLog(clazz, tag, HolmesLevel.HolmesLevelInfo, null, null, null, msg);
  }

  @Override
  public
  void holmesLogWarn(@Nullable String clazz, @Nullable String tag,
      @Nullable String msg) {
    HolmesService.Companion.getInstance().addLog(clazz, tag, HolmesLevel.HolmesLevelWarning, null, null, null, msg);
  }

  @Override
  public
  void holmesLogError(@Nullable String clazz, @Nullable String tag,
      @Nullable String msg) {
    HolmesService.Companion.getInstance().addLog(clazz, tag, HolmesLevel.HolmesLevelError, null, null, null, msg);
  }

  @Override
  public
  void holmesLogFatal(@Nullable String clazz, @Nullable String tag,
      @Nullable String msg) {
    HolmesService.Companion.getInstance().addLog(clazz, tag, HolmesLevel.HolmesLevelFatal, null, null, null, msg);
  }

  @Override
  public
  void holmesLog(@Nullable String clazz, @Nullable String tag,
      @Nullable HolmesLevel level, @Nullable String category,
      int detectingType, @Nullable String traceId,
      @Nullable String msg) {
    // A null level falls back to HolmesLevelInfo, the same as in holmesTrace.
    HolmesService.Companion.getInstance().addLog(clazz, tag, level != null ? level : HolmesLevel.HolmesLevelInfo, category, detectingType, traceId, msg);
  }

  public static final class HolmesImplCompanion {
    @JvmStatic
    public static
    void init4() {}

    /**
     * Returns the same static value as HolmesImpl.getProcessStartTime.
     */
    public final long getProcessStartTime2() {
      return HolmesImpl.processStartTime;
    }
  }
}
