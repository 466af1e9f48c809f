/*
 * Holds one process-wide client configuration, reached through the static get and set, where set
 * ignores null so a default instance is always present. Feature flags are named by GrayKey
 * constants and read through getProperty or getPropertyString. Each read checks mCachedField
 * first, then asks the GrayConfigProvider, and otherwise falls back to the key's default when not
 * in debug mode. Explicit setProperty calls write straight into that same cache, so they win over
 * the provider on later reads. Proxy settings are plain fields with getters and setters.
 */
package owt.base;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.ProxyInfo;

import owt.base.log.OwtLog;
import owt.base.utils.GrayField;

import unnamed.DebugLogger;
import unnamed.Failures;
import unnamed.LogUtils3;

public class OwtClientConfig implements Serializable {

  public boolean preferFallbackHardwareDecoder = false;
  public String hbalSoFilePath;

  // Path for noise cancellation model file.
  public String noiseCancellationModelFilePath = "";

  public String plcSoFilePath;

  //**********************   OpenSL ES Playout  ***************************//
  public String audioDeviceDefaultConfig;
  public String[] openslesBlacklist = new String[] {
    "vivo Y75A",
    "vivo Y75",
    "vivo Y69A",
    "Redmi K30"
  };

  //**********************   Proxy Configuration  ***************************//
  private ProxyInfo mProxyInfo = null;
  private boolean mMediaProxyEnabled = false;
  private boolean mP2PMediaProxyEnabled = false;
  /**
   * Marked transient, so a deserialized instance has no provider until setGrayConfigProvider is
   * called again and reads fall to defaults or to the debug failure.
   */
  private transient GrayConfigProvider mGrayConfigProvider;

  /**
   * Shared by boolean and string lookups under GrayKey.key; a ConcurrentHashMap rejects null keys
   * and values, so nothing null can be cached here.
   */
  protected Map<String, Object> mCachedField = new ConcurrentHashMap<>();

  private static OwtClientConfig sConfig = new OwtClientConfig();

  public static OwtClientConfig get() {
    return sConfig;
  }

  public static void set(OwtClientConfig config) {
    if (config != null) {
      sConfig = config;
    }
  }

  /**
   * Each constant carries a lookup key, a platform, a boolean or string default and whether
   * resolved values are cached; the string form, as in MULTI_PROCESS_START_TIMEOUT, leaves
   * defaultValue false and stores "2000" as defaultValueString.
   */
  public enum GrayKey {
    //Gaea platform keys
    OPT_BLUETOOTH_PERMISSION_REQUEST("opt_bluetooth_permission_request_1211", GrayField.Platform.Gaea, false, true),
    OPT_SET_MODE_CHANGE_VOLUME("opt_set_mode_change_volume_0725", GrayField.Platform.Gaea, false, true),
    CONTROL_AUDIO_SET_STREAM("control_audio_set_stream", GrayField.Platform.Gaea, false, true),
    FIX_ERROR_AUDIO_SET_STREAM("fix_error_audio_set_stream", GrayField.Platform.Gaea, false, true),
    CHECK_BLUETOOTH_PERMISSION_ON_RESUME("check_bluetooth_permission_on_resume_250626",
        GrayField.Platform.Gaea, false, true),
    MULTI_PROCESS_START_TIMEOUT("multi_process_start_timeout", GrayField.Platform.Gaea, "2000",
        false),
    MULTI_PROCESS_MIN_OS("multi_process_min_os", GrayField.Platform.Gaea, "0", false),
    SUPPORT_CONF_TLS_V12("mcs_support_conf_tls_v12_android", GrayField.Platform.Gaea, false,
        true),
    FIX_LOGCAT("is_fix_logcat", GrayField.Platform.Gaea, false, true),
    IS_FIX_AUDIO_TRACK_STOP_BLOCKING("is_fix_audiotrack_stop_blocking",
        GrayField.Platform.Gaea, false, true),
    FALLBACK_FRAME_RATE_BITRATE_ADJUSTER("fallback_frame_rate_bitrate_adjuster",
        GrayField.Platform.Gaea, false, true),
    RECLAIM_VIDEO_HW_CODEC_SIZE("reclaim_video_hw_codec_size_v2",
        GrayField.Platform.Gaea, "", true),
    FORCE_SOFT_DECODER_VIDEO_SIZE("force_soft_decoder_video_size",
        GrayField.Platform.Gaea, "", true),

    FIX_HW_CODEC_LOGIC_0818("fix_hw_codec_logic_0818", GrayField.Platform.Gaea, false, true),
    HW_DECODER_SET_TEXTURE_SIZE_SYNC("hw_decoder_set_texture_size_sync", GrayField.Platform.Gaea, true, true),

    SUPPORT_MULTI_INST_NO_CACHE("support_multi_inst_no_cache_android", GrayField.Platform.Gaea, false, true),
    ENABLE_SIMULCAST_ENCODER_ADAPTER("enable_simulcast_encoder_adapter_android", GrayField.Platform.Gaea, false, true),
    FIX_SET_AUDIO_MODE_ERROR("fix_set_audio_mode_error", GrayField.Platform.Gaea, true, true),
    ENABLE_AUDIO_CONFIG_REFINE_SYNC("enable_audio_config_refine_sync", GrayField.Platform.Gaea, false, true),
    ENABLE_AUDIO_MANAGER_REFINE("enable_audio_manager_refine", GrayField.Platform.Gaea, false, true),
    ENABLE_AUDIO_MODE_BUGFIX("enable_audio_mode_bugfix", GrayField.Platform.Gaea, false, true),

    SW_SUPPORT_CONSTRAINED_HIGH_PROFILE("sw_support_constrained_high_profile", GrayField.Platform.Gaea, false, true),
    SW_SUPPORT_CONSTRAINED_HIGH_PROFILE_ROOMS("sw_support_constrained_high_profile_rooms", GrayField.Platform.Gaea, false, true),

    USE_ADM_TO_CONTROL_AUDIO("use_adm_to_control_audio", GrayField.Platform.Gaea, false, false),
    FIX_ARM32_OPENSSL_CRASH("fix_arm32_openssl_crash", GrayField.Platform.Gaea, false, false),
    FIX_PROCESS_LOG_MISSING("fix_process_log_missing", GrayField.Platform.Gaea, false, true),
    FIX_BT_NO_CONNECT_PERMISSION_260910("fix_bt_no_connect_permission_260910", GrayField.Platform.Gaea, false, true),
    ;


    public String key;
    public boolean defaultValue;
    public GrayField.Platform platform;
    public boolean useCache;
    public String defaultValueString;

    /**
     * Boolean-default form; defaultValueString is set to the empty string.
     */
    GrayKey(String key, GrayField.Platform platform, boolean defaultValue, boolean useCache) {
      this.key = key;
      this.platform = platform;
      this.defaultValue = defaultValue;
      this.defaultValueString = "";
      this.useCache = useCache;
    }

    /**
     * String-default form; defaultValue is fixed at false.
     */
    GrayKey(String key, GrayField.Platform platform, String defaultValue, boolean useCache) {
      this.key = key;
      this.platform = platform;
      this.defaultValue = false;
      this.defaultValueString = defaultValue;
      this.useCache = useCache;
    }
  }

  private static final String TAG = "OwtClientConfig";

  /**
   * Returns the live map, not a copy, so callers' writes act as overrides.
   */
  public Map<String, Object> getCachedField() {
    return mCachedField;
  }

  /**
   * A cached value counts only if it is a Boolean, so a String stored under the same key is
   * ignored and the lookup continues. Keys with useCache false, such as USE_ADM_TO_CONTROL_AUDIO,
   * query the provider on every call.
   */
  public boolean getProperty(GrayKey key) {
    Object v = mCachedField.get(key.key);
    if (v instanceof Boolean) {
      return (Boolean) v;
    }

    if (mGrayConfigProvider != null) {
      boolean value = mGrayConfigProvider.getBoolean(key.key, key.platform, key.defaultValue);
      if (key.useCache) {
        mCachedField.put(key.key, value);
        OwtLog.i(TAG, key.key + " : " + value);
      }
      return value;
    }

    // With no provider outside debug mode the default is returned, and it is cached only when both
    // useCache and isCacheDefaultConfig hold, so later provider values cannot replace it.
    if (!OWT.getInstance().isDebug()) {
      if (key.useCache) {
        if (OWT.getInstance().isCacheDefaultConfig()) {
          mCachedField.put(key.key, key.defaultValue);
          LogUtils3.logWithFlag(new StringBuilder().append(key.key).append(" cache default : "),
              key.defaultValue, TAG);
        }
      }
      return key.defaultValue;
    }
    // In debug mode a missing provider is reported through Failures.fail; if that returns, the
    // result is false.
    Failures.fail("No grayConfigProvider");
    return false;
  }

  /**
   * Same order as getProperty but matches only String cache entries and uses defaultValueString;
   * for example, with nothing cached, no provider and debug off, MULTI_PROCESS_MIN_OS yields "0".
   */
  public String getPropertyString(GrayKey key) {
    Object v = mCachedField.get(key.key);
    if (v instanceof String) {
      return (String) v;
    }

    if (mGrayConfigProvider != null) {
      String value = mGrayConfigProvider.getString(key.key, key.platform, key.defaultValueString);
      if (key.useCache) {
        mCachedField.put(key.key, value);
        OwtLog.i(TAG, key.key + " : " + value);
      }
      return value;
    }

    if (!OWT.getInstance().isDebug()) {
      if (key.useCache) {
        if (OWT.getInstance().isCacheDefaultConfig()) {
          mCachedField.put(key.key, key.defaultValueString);
          DebugLogger.logWithText(new StringBuilder().append(key.key).append(" cache default : "),
              key.defaultValueString, TAG);
        }
      }
      return key.defaultValueString;
    }
    // If Failures.fail returns, the caller gets null rather than a default.
    Failures.fail("No grayConfigProvider");
    return null;
  }

  public ProxyInfo getProxyInfo() {
    return mProxyInfo;
  }
  public boolean isMediaProxyEnabled() {
    return mMediaProxyEnabled;
  }
  public boolean isP2PMediaProxyEnabled() {
    return mP2PMediaProxyEnabled;
  }

  public void setGrayConfigProvider(GrayConfigProvider grayConfigProvider) {
    mGrayConfigProvider = grayConfigProvider;
  }

  public void setMediaProxyEnabled(boolean enabled) {
    mMediaProxyEnabled = enabled;
  }
  public void setP2PMediaProxyEnabled(boolean enabled) {
    mP2PMediaProxyEnabled = enabled;
  }

  /**
   * Writes into the cache regardless of useCache, so this value shadows the provider for every
   * later getProperty on the key.
   */
  public void setProperty(GrayKey key, boolean value) {
    mCachedField.put(key.key, value);
  }

  public void setProxyInfo(ProxyInfo proxyInfo) {
    mProxyInfo = proxyInfo;
  }

  /**
   * A string override is stored under the same map key as booleans and replaces any boolean cached
   * there.
   */
  public void setProperty(GrayKey key, String value) {
    mCachedField.put(key.key, value);
  }
}
