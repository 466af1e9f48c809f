/*
 * Static global configuration and helpers for the SDK. It stores the environment, logger, config
 * provider, executor and an optional CustomInterface, and derives the app key, two user-agent
 * strings, the device id and model, the foreground state and a module protocol-version string from
 * them. Most getters ask customInterface first, catch a Throwable from it, and fall back to
 * defaults, manifest metadata or Build fields. Several cache their result in public static fields,
 * and setCustomInterface does not clear those caches. registerListener sends a WKListener to the
 * registry of the first type it matches, while auth and storage calls delegate to AuthManager,
 * LocalStore and LWP.
 */
package com.alibaba.wukong;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.auth.AuthCustomInterface;
import com.alibaba.wukong.auth.AuthManager;
import com.alibaba.wukong.auth.CustomInterfaceAdapter;
import com.alibaba.wukong.auth.LocalStore;
import com.alibaba.wukong.push.WKPushListener;
import com.alibaba.wukong.push.WKSyncPushListener;
import com.alibaba.wukong.utils.AndroidTools;
import com.alibaba.wukong.utils.Utils;
import com.selrovel.protocol.android.ConfigListener;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.NetworkListener;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import unnamed.ConnectionCallback;
import unnamed.DeviceIdStore;
import unnamed.MediaControl;
import com.alibaba.wukong.im.MessageListener;
import unnamed.TaskThreadGroup;
import unnamed.PushRegistry;
import unnamed.AuthServiceWrapper;
import unnamed.StringConverter;
import unnamed.SyncDataListener;
import unnamed.SyncManager;
import unnamed.SyncPushRegistry;
import unnamed.TraceLogger2;
import unnamed.PriorityExecutor;
import unnamed.WKListener;

/**
 * WKSDK的配置类，可以进行全局级别的配置
 * 
 */
public class WKManager {
	public static final String TAG = "WKManager"; 
	
	/**
	 * Created lazily as a TaskThreadGroup built with (null, 6) by either getExecutor or
	 * getDefaultExecutor; both share this field, so whichever runs first creates the single
	 * instance.
	 */
	public static PriorityExecutor executor;

	public static StringConverter logger;

	/**
	 * Defaults to ONLINE, and setEnvironment ignores null, so it stays non-null unless assigned
	 * directly.
	 */
	public static WKConstants.Environment environment = WKConstants.Environment.ONLINE;

	/**
	 * module名字和版本
	 */
	public static final Map<String, Integer> protocolVersions = new ConcurrentHashMap<String, Integer>();

	/**
	 * 缓存的模块版本
	 */
	public static String cachedModuleVersions;

	/**
	 * Holds whatever setConfigProvider stored; getConfigProvider returns it unchanged, including
	 * null.
	 */
	public static TraceLogger2 configProvider;

	/**
	 * 定制的接口
	 */
	public static CustomInterface customInterface;

	/**
	 * 缓存的定制标识
	 */
	public static volatile Boolean cachedCustomFlag;
	
	/**
	 * 缓存的useragent
	 */
	public static String customUserAgent = null;
	
	/**
	 * 缓存的deviceModel
	 */
	public static String cachedDeviceModel = null;
	
	/**
	 * Set by setAppKey, where null becomes "", and filled on demand by getAppKey; in the main
	 * process an empty value makes getAppKey resolve the key again.
	 */
	public static String cachedAppKey = null;

	/**
	 * A CopyOnWriteArrayList, so it can be iterated while listeners are added;
	 * addConnectionListener registers with LWP and does not touch this list.
	 */
	public static List<ConnectionCallback> connectionListeners = new CopyOnWriteArrayList<ConnectionCallback>();

	static {
		// Registers module "au" at version 40 when the class loads, so it always appears in
		// getProtocolVersionsString output.
		putProtocolVersion("au", 40);
	}

	/**
	 * 定制的接口
	 * 
	 */
	public static abstract class CustomInterface {

		/**
		 * 获取应用对应的appKey，SDK配置的appKey优先于通过配置文件直接配置的appKey
		 * 
		 * @return 应用对应的appKey，如果未获取到appKey，则返回null
		 */
		public String getAppKey() {
			// Returning null makes WKManager.getAppKey fall back to the wk.appKey manifest
			// metadata.
			return null;
		}

		/**
		 * 获取需要上报的自定义参数
		 * 
		 * @return 需要上报的自定义参数，Key-Value 形式
		 */
		public Map<String, String> getCustomParams() {
			// A null or empty map makes WKManager.getCustomParams return null.
			return null;
		}

		/**
		 * 获取语言和地区信息
		 * 
		 * @return 语言和地区信息，如zh_CN，为空则获取默认信息
		 */
		public String getLanguage() {
			// An empty value keeps Locale.getDefault() as the language in both user-agent strings.
			return "";
		}

		/**
		 * 获取useragent后缀，格式为name1/version1 name2/version2
		 * 
		 * @return useragent后缀
		 */
		public String getUserAgentSuffix() {
			return "";
		}

		/**
		 * 获取设备型号，超过20个字符时只取前20个字符
		 * 
		 * @return 设备型号
		 */
		public String getDeviceModel() {
			// A null or empty value is cached as "", so getWebUserAgent uses Build.BRAND and
			// Build.MODEL instead.
			return null;
		}

		/**
		 * 应用在后台时上报的状态值，默认为1
		 * 
		 * @return 状态值
		 */
		public int getProcessCount() {
			return 1;
		}

		/**
		 * 获取完整的useragent，不为空时直接使用
		 * 
		 * @return useragent
		 */
		public String getUserAgent() {
			// A non-empty value short-circuits both getUserAgent and getWebUserAgent and is
			// returned unchanged.
			return null;
		}

		/**
		 * 自定义标识，默认为false
		 * 
		 * @return 自定义标识
		 */
		public boolean isCustomFlag() {
			return false;
		}

		/**
		 * 回调给业务方，把需要上报的自定义参数上报给业务方
		 * 
		 * @param customParams
		 *            需要上报的自定义参数，Key-Value 形式
		 */
		public void reportParams(Map<String, String> customParams) {

		}
	}

	/**
	 * 获取业务方提供的自定义参数
	 * 
	 * @return 自定义参数，为空时返回null
	 */
	public static Map<String, String> getCustomParams() {
		// Returns a ConcurrentHashMap copy rather than the interface's own map; ConcurrentHashMap
		// rejects null keys and values, so such an entry throws here and the catch turns it into a
		// null result.
		try {
			if (customInterface != null) {
				Map<String, String> params = customInterface.getCustomParams();
				if (params != null && !params.isEmpty()) {
					return new ConcurrentHashMap<String, String>(params);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	/**
	 * 回调给业务方，把需要上报的自定义参数上报给业务方
	 * 
	 * @param customParams
	 *            需要上报的自定义参数，Key-Value 形式
	 */
	public static void reportCustomParams(Map<String, String> customParams) {
		try {
			if (customInterface != null) {
				customInterface.reportParams(customParams);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * 配置登录鉴权服务器环境
	 * 
	 * @param authEnable
	 *            是否开启登录鉴权服务
	 * @param authEnv
	 *            登录鉴权环境
	 * @param authUnit
	 *            登录鉴权请求单元化属性
	 * @param authRegion
	 *            域
	 */
	public static void configureAuth(boolean authEnable, boolean authEnv, boolean authUnit, int authRegion) {

		// 配置登录鉴权服务器环境
		AuthManager.getInstance().configureAuth(authEnable, authEnv, authUnit, authRegion);
	}

	/**
	 * 设置是否允许登录
	 * 
	 * @param enable
	 *            是否允许登录
	 */
	public static void setLoginEnabled(boolean enable) {
		AuthManager.getInstance().setLoginEnabled(enable);
	}

	/**
	 * 配置WKSDK定制接口. 如不设定，WKSDK会以默认实现提供基本功能
	 * <p>
	 * 如果有需要自定义参数，请实现CustomInterface的getCustomParams接口
	 * 
	 * @param customInterface
	 *            WKSDK定制接口
	 */
	public static void setCustomInterface(CustomInterface customInterface) {
		// Stores a new CustomInterfaceAdapter around the argument, so the field is never the
		// passed object and is set even when null is passed.
		WKManager.customInterface = new CustomInterfaceAdapter(customInterface);
	}

	/**
	 * 配置应用的appKey，为null时按空字符串处理
	 * 
	 * @param appKey
	 *            应用的appKey
	 */
	public static void setAppKey(String appKey) {
		// Null is stored as "", which getAppKey treats as unset and resolves again.
		if (appKey == null) {
			appKey = "";
		}
		cachedAppKey = appKey;
		// Only an AuthCustomInterface also receives the key; other implementations keep answering
		// getAppKey themselves.
		if (customInterface instanceof AuthCustomInterface) {
			((AuthCustomInterface) customInterface).setAppKey(appKey);
		}
	}
	
	public static String getAppKey(Context context) {
		// Outside the main process the interface is asked on every call and the metadata is read
		// whenever its answer is empty; the metadata result is returned without being cached.
		if (!Doraemon.isMainProcess()) {
			// 非主进程不使用缓存的appKey，优先取定制接口，否则从meta数据中读取
			if (customInterface != null) {
				try {
					cachedAppKey = customInterface.getAppKey();
				} catch (Throwable t) {
					t.printStackTrace();
				}

				if (!TextUtils.isEmpty(cachedAppKey)) {
					return cachedAppKey;
				}
			}
			return AndroidTools.getMetaData(context, WKConstants.APP_KEY_META_NAME);
		}
		// In the main process the key is resolved once, interface first and then metadata, and
		// kept in cachedAppKey; if the metadata is also empty, the next call tries again.
		if (TextUtils.isEmpty(cachedAppKey)) {
			if (customInterface != null) {
				try {
					cachedAppKey = customInterface.getAppKey();
				} catch (Throwable t) {
					t.printStackTrace();
				}

				if (!TextUtils.isEmpty(cachedAppKey)) {
					return cachedAppKey;
				}
			}
			cachedAppKey = AndroidTools.getMetaData(context, WKConstants.APP_KEY_META_NAME);
		}

		return cachedAppKey;
	}

	/**
	 * 连接到LWP服务的状态
	 */
	public static void addConnectionListener(final ConnectionCallback listener) {
		// Each call adds a new adapter to LWP, so the same listener added twice is notified twice;
		// idle and reconnecting events are not passed on.
		LWP.addNetworkListener(new NetworkListener.NetworkListenerAdapter() {

			public void onIdle() {

			}

			public void onReconnecting() {

			}

			@Override
			public void onDisconnected(Exception reason) {
				if (listener != null) {
					// A null exception becomes an empty message, but a non-null exception whose
					// getMessage returns null still passes null.
					String errMsg = reason == null ? "" : reason.getMessage();
					listener.onDisconnected(errMsg);
				}
			}

			@Override
			public void onConnected() {
				if (listener != null) {
					listener.onConnected();
				}
			}
		});
	}

	/**
	 * 获取应用前后台状态。状态包括"前台"、"后台"和业务指定的自定义状态
	 * 
	 * @return 应用前后台状态，当前台时值为0，后台时值为业务返回值
	 */
	public static String getForegroundState() {
		// Example: in the background with getProcessCount returning 3 this yields "3"; in the
		// foreground, or with no Foreground instance, it yields "0".
		if (Foreground.getInstance() != null && Foreground.getInstance().isBackground()) {
			return String.valueOf(getCustomStatus());
		}
		return "0";
	}

	/**
	 * 获取连接状态监听列表
	 * 
	 * @return 连接状态监听列表
	 */
	public static List<ConnectionCallback> getConnectionListeners() {
		return connectionListeners;
	}

	/**
	 * 获取应用在后台时的自定义状态
	 * 
	 * @return 自定义状态，默认值为1
	 */
	public static int getCustomStatus() {
		// Falls back to 1 when no interface is set or getProcessCount throws.
		try {
			if (customInterface != null) {
				return customInterface.getProcessCount();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return 1;
	}

	/**
	 * 配置WKSDK用户Agent标识,需要在初始化前调用才能生效.可不设置.
	 * 
	 * @param ua
	 *            WKSDK用户Agent标识
	 */
	public static void setCustomUserAgent(String ua) {
		customUserAgent = ua;
	}

	public static String getCustomUserAgent() {
		// Caches the interface suffix in customUserAgent; an empty result is asked for again on
		// the next call, while a non-empty value, or one set through setCustomUserAgent, is used
		// from then on.
		if (TextUtils.isEmpty(customUserAgent)) {
			if (customInterface != null) {
				try {
					customUserAgent = customInterface.getUserAgentSuffix();
				} catch (Throwable e) {
					TraceUtils.logTraceErrorWithFlag(TAG, StringUtils.getAppendString("getCustomUA exception ", e.getMessage()), "base", true);
				}
			}
		}
		return customUserAgent;
	}

	public static String getUserAgent(Context context) {
		// Starts as the default locale string such as zh_CN and is replaced by a non-empty
		// getLanguage result.
		String language = Locale.getDefault().toString();

		if (customInterface != null) {
			try {
				String userAgent = customInterface.getUserAgent();
				if (!TextUtils.isEmpty(userAgent)) {
					return userAgent;
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			String customLanguage = customInterface.getLanguage();
			if (!TextUtils.isEmpty(customLanguage)) {
				language = customLanguage;
			}
		}

		StringBuilder userAgent = new StringBuilder();
		// Model and brand are URL-encoded because they sit between ';' separators; the language
		// appears twice, once inside the device block and once after lang/.
		userAgent.append("D/1.0 ").append("Android/").append(android.os.Build.VERSION.RELEASE).append(";").append(Utils.urlEncode(android.os.Build.MODEL)).append(";")
				.append(Utils.urlEncode(android.os.Build.BRAND)).append(";").append(language).append(" App/DingTalk").append(" AppVer/")
				.append(AndroidTools.getAppVersion(context)).append(" SDKVer/1.0").append(" lang/").append(language);

		String customSuffix = getCustomUserAgent();
		if (!TextUtils.isEmpty(customSuffix)) {
			// Keeps only space-separated tokens that contain '/' and no '('; e.g. the suffix
			// "Foo/1 Bar/(2) baz" adds just " Foo/1".
			String[] customSuffixParts = customSuffix.split(" ");

			for (int i = 0; i < customSuffixParts.length; i++) {
				String customSuffixPart = customSuffixParts[i];
				// 嵌套一个判断，当定制的字符串出现()情况的时候，不做拼接
				if (customSuffixPart.contains("/") && !customSuffixPart.contains("(")) {
					userAgent.append(" ").append(customSuffixPart);
				}
			}
		}

		return userAgent.toString();
	}

	public static String getWebUserAgent(Context context) {
		String language = Locale.getDefault().toString();

		if (customInterface != null) {
			try {
				String userAgent = customInterface.getUserAgent();
				if (!TextUtils.isEmpty(userAgent)) {
					return userAgent;
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			String customLanguage = customInterface.getLanguage();
			if (!TextUtils.isEmpty(customLanguage)) {
				language = customLanguage;
			}
		}

		// Unlike getUserAgent, this form puts the cached device model in parentheses and appends
		// the whole suffix unfiltered, e.g. "Android/<release> (<model>;zh_CN) App/<appVersion>
		// <suffix>".
		String modelInfo = getDeviceModel();

		StringBuilder userAgent = new StringBuilder();
		userAgent.append("Android/").append(android.os.Build.VERSION.RELEASE);

		userAgent.append(" (");
		// An empty or null model, meaning none was supplied or it contained Chinese, falls back to
		// URL-encoded brand and model separated by a space.
		if (!TextUtils.isEmpty(modelInfo)) {
			userAgent.append(modelInfo);
		} else {
			userAgent.append(Utils.urlEncode(android.os.Build.BRAND)).append(" ").append(Utils.urlEncode(android.os.Build.MODEL));
		}

		userAgent.append(";").append(language).append(")");

		userAgent.append(" App/").append(AndroidTools.getAppVersion(context));

		String customSuffix = getCustomUserAgent();
		if (!TextUtils.isEmpty(customSuffix)) {
			userAgent.append(" ").append(customSuffix);
		}
		return userAgent.toString();
	}

	/**
	 * 发起连接的唯一标识，送给后台
	 * 
	 * @param context
	 *            可以为{@code null}
	 * @return 设备标识
	 */
	public static String getDeviceId(Context context) {
		String deviceId = "";
		try {
			// An AuthCustomInterface supplies the id and DeviceIdStore is used otherwise; the
			// finally logs the id even when the lookup throws, in which case it logs the initial
			// empty value.
			if (customInterface instanceof AuthCustomInterface) {
				deviceId = ((AuthCustomInterface) customInterface).getDeviceId(context);
			} else {
				deviceId = DeviceIdStore.getDeviceId(context);
			}
			return deviceId;
		} finally {
			TraceUtils.logTraceInfoWithFlag(TAG, StringUtils.getAppendString("getDeviceId ", deviceId), "base", true);
		}

	}

	/**
	 * 设置发起连接的唯一标识
	 * 
	 * @param context
	 * @param deviceId
	 *            设备标识
	 */
	public static void setDeviceId(Context context, String deviceId) {
		try {
			DeviceIdStore.setDeviceId(context, deviceId);
		} finally {
			// Logged in finally, so the attempt is traced whether or not the store throws.
			TraceUtils.logTraceInfoWithFlag(TAG, "setDeviceId:" + deviceId, "base", true);
		}
	}

	/**
	 * Android系统的渠道标识,如360手机助手、XIAOMI
	 * 
	 */
	public static void setChannelId(String cid) {
		DeviceIdStore.channelId = cid;
	}

	/**
	 * 配置日志接口
	 * 
	 * @param logger
	 *            日志接口
	 */
	public static void setLogger(StringConverter logger) {
		WKManager.logger = logger;
	}

	public static StringConverter getLogger() {
		return logger;
	}

	/**
	 * 设置服务环境
	 * 
	 * @param environment
	 *            环境，见Environment描述
	 */
	public static void setEnvironment(WKConstants.Environment environment) {
		if (environment == null) {
			return;
		}

		WKManager.environment = environment;
	}

	/**
	 * 获取服务环境
	 * 
	 * @return 服务环境
	 */
	public static WKConstants.Environment getEnvironment() {
		return environment;
	}

	/**
	 * 获取内置线程池，未创建时先创建
	 * 
	 */
	public static synchronized Executor getExecutor() {
		// Synchronized on the class, so concurrent first calls here or in getDefaultExecutor
		// create only one TaskThreadGroup.
		if (executor == null) {
			executor = new TaskThreadGroup(null, 6);
		}
		return executor;
	}

	public static synchronized PriorityExecutor getDefaultExecutor() {
		if (executor == null) {
			executor = new TaskThreadGroup(null, 6);
		}
		return executor;
	}

	/**
	 * 配置接口
	 * 
	 * @param configProvider
	 *            配置接口
	 */
	public static void setConfigProvider(TraceLogger2 configProvider) {
		WKManager.configProvider = configProvider;
	}

	/**
	 * 获取配置接口
	 * 
	 * @return 配置接口
	 */
	public static TraceLogger2 getConfigProvider() {
		return configProvider;
	}

	/**
	 * 注册WKSDK监听接口
	 * 
	 * @param listener
	 *            WKSDK监听接口
	 */
	public static void registerListener(WKListener listener) {
		// Checks types in this fixed order and uses only the first match, so a listener
		// implementing several of these interfaces joins one registry; a listener matching none is
		// ignored without error.
		if (listener instanceof WKPushListener) {
			PushRegistry.addPushListener((WKPushListener) listener);
		} else if (listener instanceof WKSyncPushListener) {
			SyncPushRegistry.addSyncPushListener((WKSyncPushListener) listener);
		}  else if (listener instanceof MessageListener) {
			PushRegistry.addMessageListener((MessageListener) listener);
		} else if (listener instanceof FastConfigListener) {
			LWP.addConfigListener((ConfigListener) listener);
		} else if (listener instanceof SyncDataListener) {
			SyncManager.getInstance().addSyncDataListener((SyncDataListener) listener);
		} else if (listener instanceof MediaControl) {
			SyncManager.getInstance().addMediaControl((MediaControl) listener);
		}
	}

	/**
	 * 注销WKSDK监听接口
	 * 
	 * @param listener
	 *            WKSDK监听接口
	 */
	public static void unregisterListener(WKListener listener) {
		// Uses the same order as registerListener, so removal reaches the registry the listener
		// was added to.
		if (listener instanceof WKPushListener) {
			PushRegistry.removePushListener((WKPushListener) listener);
		} else if (listener instanceof WKSyncPushListener) {
			SyncPushRegistry.removeSyncPushListener((WKSyncPushListener) listener);
		} else if (listener instanceof MessageListener) {
			PushRegistry.removeMessageListener((MessageListener) listener);
		} else if (listener instanceof FastConfigListener) {
			LWP.removeConfigListener((ConfigListener) listener);
		} else if (listener instanceof SyncDataListener) {
			SyncManager.getInstance().removeSyncDataListener((SyncDataListener) listener);
		} else if (listener instanceof MediaControl) {
			SyncManager.getInstance().removeMediaControl((MediaControl) listener);
		}
	}

	/**
	 * 重置WKSDK的认证信息
	 */
	public static void resetAuth() {
		AuthManager.getInstance().resetAuth();
	}

	public static boolean isInitialized() {
		return AuthServiceWrapper.SingletonHolder.INSTANCE.isInitialized();
	}

	public static boolean isSyncEnabled() {
		return SyncManager.getInstance().isEnabled();
	}

	/**
	 * 清空appKey并重置LWP
	 */
	public static void reset() {
		// Clearing the key through setAppKey("") makes the next getAppKey resolve it again; LWP is
		// reset afterwards.
		setAppKey("");
		LWP.reset();
	}

	/**
	 * 清空WKSDK的存储内容
	 */
	public static void clearStorage() {
		LocalStore.getInstance().clear();
	}

	/**
	 * 获取被踢掉时的提示消息
	 * 
	 * @return 被踢掉时的提示消息
	 */
	public static String getKickMessage() {
		return LocalStore.getInstance().getString(WKConstants.KICK_MSG_KEY);
	}

	/**
	 * 获取临时Token
	 * 
	 * @return 临时Token
	 */
	public static String getTempToken() {
		return LocalStore.getInstance().getString(WKConstants.TEMP_TOKEN_KEY);
	}

	/**
	 * 判断客户端定制标识是否开启
	 * 
	 * @return 客户端定制标识是否开启
	 */
	public static boolean isCustomEnabled() {
		// The flag is cached once the interface answers; with no interface or an exception it
		// stays null, and the interface is asked again on the next call.
		if (cachedCustomFlag == null) {
			if (customInterface != null) {
				try {
					cachedCustomFlag = customInterface.isCustomFlag();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		return Utils.booleanOrFalse(cachedCustomFlag);
	}

	public static synchronized boolean isLoggedIn(){
		// Synchronized on WKManager, so it serializes with the other synchronized static methods
		// such as getExecutor and the protocol-version accessors.
		return AuthManager.getInstance().isLoggedIn();
	}

	public static String getDeviceModel() {
		// Trims the model to 20 characters and stores "" when Utils.containsChinese reports true,
		// e.g. a 25-character model keeps its first 20. With no interface, or on an exception, the
		// cache stays null and null is returned.
		if (cachedDeviceModel == null) {
			if (customInterface != null) {
				try {
					String deviceModel = customInterface.getDeviceModel();
					if (!TextUtils.isEmpty(deviceModel)) {
						if (deviceModel.length() > 20) {
							deviceModel = deviceModel.substring(0, 20);
						}
						cachedDeviceModel = Utils.containsChinese(deviceModel) ? "" : deviceModel;
					} else {
						cachedDeviceModel = "";
					}
				} catch (Throwable e) {
					TraceUtils.logTraceErrorWithFlag(TAG, StringUtils.getAppendString("getDeviceModel exception ", e.getMessage()), "base", true);
				}
			}
		}
		return cachedDeviceModel;
	}

	/**
	 * A null or empty module name returns 0 without a lookup.
	 */
	public static synchronized int getProtocolVersion(String module) {
		if (TextUtils.isEmpty(module)) {
			return 0;
		}
		return Utils.integerOrZero(protocolVersions.get(module));
	}

	public static synchronized String getProtocolVersionsString() {
		// Rebuilds only when the cache is empty, and putProtocolVersion clears it. Adds "sy" at
		// DEFAULT_SYNC_VERSION if absent, then joins entries as key:value separated by commas,
		// e.g. "au:40,sy:6"; the order follows ConcurrentHashMap iteration, not insertion.
		if (TextUtils.isEmpty(cachedModuleVersions)) {
			if (!protocolVersions.containsKey(WKConstants.SYNC_MODULE_KEY)) {
				protocolVersions.put(WKConstants.SYNC_MODULE_KEY, WKConstants.DEFAULT_SYNC_VERSION);
			}
			StringBuilder builder = new StringBuilder();
			Set<Map.Entry<String, Integer>> versions = protocolVersions.entrySet();
			boolean f = true;
			for (Map.Entry<String, Integer> entry : versions) {
				if (f) {
					f = false;
				} else {
					builder.append(",");
				}
				builder.append(entry.getKey()).append(":").append(entry.getValue());
			}
			cachedModuleVersions = builder.toString();
			return cachedModuleVersions;
		}
		return cachedModuleVersions;
	}

	public static synchronized void putProtocolVersion(String module, int version) {
		if (TextUtils.isEmpty(module)) {
			return;
		}
		protocolVersions.put(module, version);
		// Clears the cached string so the next getProtocolVersionsString includes this version.
		cachedModuleVersions = null;
	}

	/**
	 * A coe below 1 never samples and 1 always does; otherwise nextInt(coe) must land on coe / 2,
	 * so coe 10 returns true only when r is 5, about one call in ten.
	 */
	public static boolean randomSample(int coe) {
		if (coe < 1) {
			return false;
		}
		if (coe == 1) {
			return true;
		}
		int r = new Random().nextInt(coe);
		if (r == coe / 2) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * 存储增量同步Version
	 * @param version
	 */
	public static void saveSyncIndexVersion(String version) {
		// The key is scoped per user by appending getOpenId, e.g. openId "abc" gives
		// "CS_IDX_VERabc".
		String key = "CS_IDX_VER" + AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
		LocalStore.getInstance().putString(key, version);
	}
}
