/*
 * Base for statistics events. Each subclass passes an EventInfo (optional module, event type,
 * numeric level and optional JSON attributes) to the constructor. Later, toStatsContent turns that
 * EventInfo into a StatsContent stamped with both the WebRTC statistics clock and the wall clock.
 * The static buildAttrs helpers build the attributes object and prefix every key with "attr_". The
 * module name used as a fallback is supplied by the caller only at conversion time, not when the
 * event is built.
 */
package owt.base.statistics.events;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.StatsContent;
import org.webrtc.mozi.WebRTCStatistics;

import owt.base.CheckCondition;

import unnamed.ValueOptional;

public abstract class BaseTrackingEvent {

  /**
   * Set once by the constructor and read only by toStatsContent.
   */
  private final EventInfo eventInfo;

  public static class EventInfo {

    /**
     * Empty when no module was given; toStatsContent then falls back to the caller's session
     * module.
     */
    private final ValueOptional<String> module;
    private final String eventType;
    /**
     * Copied unchanged into StatsContent; the subclasses shown use 0 for mute events and 2 for
     * initialize.
     */
    private final long level;
    /**
     * May be null, because the two-argument constructor passes null; it is handed to StatsContent
     * as is.
     */
    private final JSONObject attributes;

    public EventInfo(String module, String eventType, long level, JSONObject attributes) {
      this.module = ValueOptional.ofNullable(module);
      this.eventType = eventType;
      this.level = level;
      this.attributes = attributes;
    }

    public EventInfo(String eventType, long level, JSONObject attributes) {
      this(null, eventType, level, attributes);
    }

    public EventInfo(String eventType, long level) {
      this(eventType, level, null);
    }
  }

  public BaseTrackingEvent(EventInfo eventInfo) {
    this.eventInfo = eventInfo;
  }

  /**
   * Builds a one-entry object: key "options" with value "x" gives {"attr_options":"x"}. Because
   * the key is concatenated, a null key becomes "attr_null" instead of failing. A JSONException
   * goes to CheckCondition.DCHECK, and the object built so far is still returned.
   */
  public static <V> JSONObject buildAttrs(String key, V value) {
    JSONObject result = new JSONObject();
    try {
      result.put("attr_" + key, value);
    } catch (JSONException e) {
      CheckCondition.DCHECK(e);
    }
    return result;
  }

  /**
   * Each entry is put in its own try block, so a failing entry is reported to
   * CheckCondition.DCHECK and skipped while the rest are still added. An empty map yields an empty
   * object.
   */
  public static <V> JSONObject buildAttrs(Map<String, V> attributes) {
    JSONObject result = new JSONObject();
    for (Map.Entry<String, V> item : attributes.entrySet()) {
      try {
        result.put("attr_" + item.getKey(), item.getValue());
      } catch (JSONException e) {
        CheckCondition.DCHECK(e);
      }
    }
    return result;
  }

  /**
   * All puts share one try block, so if one put throws, the later pairs are not added while
   * earlier ones stay. Equal keys overwrite each other, leaving the last value.
   */
  public static <V> JSONObject buildAttrs(String key1, V value1, String key2, V value2) {
    JSONObject result = new JSONObject();
    try {
      result.put("attr_" + key1, value1);
      result.put("attr_" + key2, value2);
    } catch (JSONException e) {
      CheckCondition.DCHECK(e);
    }
    return result;
  }

  /**
   * Same contract as the two-pair form, extended to three pairs.
   */
  public static <V> JSONObject buildAttrs(
      String key1, V value1, String key2, V value2, String key3, V value3) {
    JSONObject result = new JSONObject();
    try {
      result.put("attr_" + key1, value1);
      result.put("attr_" + key2, value2);
      result.put("attr_" + key3, value3);
    } catch (JSONException e) {
      CheckCondition.DCHECK(e);
    }
    return result;
  }

  /**
   * Same contract as the two-pair form, extended to four pairs.
   */
  public static <V> JSONObject buildAttrs(
      String key1, V value1, String key2, V value2, String key3, V value3, String key4, V value4) {
    JSONObject result = new JSONObject();
    try {
      result.put("attr_" + key1, value1);
      result.put("attr_" + key2, value2);
      result.put("attr_" + key3, value3);
      result.put("attr_" + key4, value4);
    } catch (JSONException e) {
      CheckCondition.DCHECK(e);
    }
    return result;
  }

  /**
   * Same contract as the two-pair form, extended to five pairs.
   */
  public static <V> JSONObject buildAttrs(
      String key1,
      V value1,
      String key2,
      V value2,
      String key3,
      V value3,
      String key4,
      V value4,
      String key5,
      V value5) {
    JSONObject result = new JSONObject();
    try {
      result.put("attr_" + key1, value1);
      result.put("attr_" + key2, value2);
      result.put("attr_" + key3, value3);
      result.put("attr_" + key4, value4);
      result.put("attr_" + key5, value5);
    } catch (JSONException e) {
      CheckCondition.DCHECK(e);
    }
    return result;
  }

  /**
   * Same contract as the two-pair form, extended to six pairs.
   */
  public static <V> JSONObject buildAttrs(
      String key1,
      V value1,
      String key2,
      V value2,
      String key3,
      V value3,
      String key4,
      V value4,
      String key5,
      V value5,
      String key6,
      V value6) {
    JSONObject result = new JSONObject();
    try {
      result.put("attr_" + key1, value1);
      result.put("attr_" + key2, value2);
      result.put("attr_" + key3, value3);
      result.put("attr_" + key4, value4);
      result.put("attr_" + key5, value5);
      result.put("attr_" + key6, value6);
    } catch (JSONException e) {
      CheckCondition.DCHECK(e);
    }
    return result;
  }

  /**
   * Same contract as the two-pair form, extended to seven pairs.
   */
  public static <V> JSONObject buildAttrs(
      String key1,
      V value1,
      String key2,
      V value2,
      String key3,
      V value3,
      String key4,
      V value4,
      String key5,
      V value5,
      String key6,
      V value6,
      String key7,
      V value7) {
    JSONObject result = new JSONObject();
    try {
      result.put("attr_" + key1, value1);
      result.put("attr_" + key2, value2);
      result.put("attr_" + key3, value3);
      result.put("attr_" + key4, value4);
      result.put("attr_" + key5, value5);
      result.put("attr_" + key6, value6);
      result.put("attr_" + key7, value7);
    } catch (JSONException e) {
      CheckCondition.DCHECK(e);
    }
    return result;
  }

  /**
   * Time on the WebRTC statistics clock, stored alongside the separate wall-clock time in
   * StatsContent.
   */
  private long getWebRtcTimestamp() {
    return WebRTCStatistics.getTimestamp();
  }

  /**
   * sessionModule is used only for events built without a module, which includes every EventInfo
   * made by the two- and three-argument constructors. The cast is needed because the optional's
   * value is read as Object.
   */
  public StatsContent toStatsContent(String sessionModule) {
    // The event's own module wins over the session module when present.
    Object moduleName = eventInfo.module.value;
    return new StatsContent(
        getWebRtcTimestamp(),
        System.currentTimeMillis(),
        (String) (moduleName != null ? moduleName : sessionModule),
        eventInfo.eventType,
        eventInfo.level,
        eventInfo.attributes);
  }
}
