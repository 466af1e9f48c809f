/*
 * Holds SDK-wide constants: the server Environment enum with its string values, int mode flags,
 * preference and metadata keys, timeouts in milliseconds and the ErrorCode table. AuthConstants
 * extends this class to inherit them. WKManager reads several directly: the ONLINE default,
 * SYNC_MODULE_KEY with DEFAULT_SYNC_VERSION when building the protocol-version string,
 * KICK_MSG_KEY and TEMP_TOKEN_KEY for LocalStore lookups, and APP_KEY_META_NAME for reading the
 * app key from manifest metadata.
 */
package com.alibaba.wukong;

/**
 * Left non-final so that subclasses can expose the same constants under their own name.
 */
public class WKConstants {
	/**
	 * 环境值选项
	 */
	public enum Environment {
		/**
		 * 线上环境取值
		 */
		ONLINE("online"),

		/**
		 * 测试环境取值
		 */
		SANDBOX("test"),

		/**
		 * 准生产环境取值
		 */
		PRERELEASE("pub"),
		
		/**
		 * 测试环境取值
		 */
		DAILY("daily");

		/**
		 * The wire value returned by getValue; it differs from the constant name, e.g. SANDBOX
		 * carries "test" and PRERELEASE carries "pub".
		 */
		private final String value;

		private Environment(String value) {
			this.value = value;
		}

		public String getValue() {
			return this.value;
		}
	};

	/**
	 * The four mode values are distinct ints from 0 to 3, so a stored int can be compared against
	 * them directly.
	 */
	public static final int MODE_DISABLED = 0;

	public static final int MODE_ENABLED = 1;

	public static final int MODE_FAILOVER = 2;

	public static final int MODE_UNIT = 3;

	/**
	 * WKSDK日志的TAG值
	 * 
	 */
	public static final String LOG_TAG = "WKLog";

	/**
	 * Sync模块的标识
	 * 
	 */
	public static final String SYNC_MODULE_KEY = "sy";

	/**
	 * Same value as DEFAULT_SYNC_VERSION; both are deprecated but still readable.
	 */
	@Deprecated
	public static final int DEFAULT_SYNC_VERSION_OLD = 6;

	/**
	 * WKManager.getProtocolVersionsString inserts this as the version of module "sy" whenever no
	 * version was put for that module.
	 */
	@Deprecated
	public static final int DEFAULT_SYNC_VERSION = 6;

	@Deprecated
	public static final String MULTI_SYNC_V2_KEY = "wk_multi_sync_v2";

	/**
	 * 钉钉的APPNAME
	 * 
	 */
	public static final String APP_NAME_DINGDING = "dingding";

	/**
	 * Token的标识
	 * 
	 */
	public static final String TEMP_TOKEN_KEY = "tempToken";

	/**
	 * Kick Message的标识
	 * 
	 */
	public static final String KICK_MSG_KEY = "kickMsg";

	public static final String USE_COOKIE = "use-cookie";

	/**
	 * 故障转换Preferene key
	 * 
	 */
	@Deprecated
	public static final String FAIL_OVER_ENABLED_KEY = "enabled_fail_over";


	/**
	 * 奇偶单元Preferene key
	 * 
	 */
	public static final String UNIT_ENABLED_KEY = "enabled_unit";

	/**
	 * Sync_V2 Preferene key
	 * 
	 */
	public static final String SYNC_V2_ENABLED_KEY = "enabled_sync_v2";

	/**
	 * Multi_Sync_V2 Preferene key
	 * 
	 */
	public static final String MULTI_SYNC_V2_ENABLED_KEY = "enabled_sync_v2_multi";

	/**
	 * LAST_TIME_SYNC_V2 Preferene key
	 * 
	 */
	public static final String LAST_TIME_SYNC_V2_ENABLED_KEY = "enabled_last_time_sync_v2";

	/**
	 * WKSDK SYNC_SDK_NAME
	 * 
	 */
	public static final String SYNC_SDK_NAME = "SyncSDK";

	/**
	 * 默认超时时间（短操作20s），单位毫秒
	 * 
	 */
	public static final long TIMEOUT_SHORT_MS = 1000 * 20;

	/**
	 * 默认超时时间（长操作60s），单位毫秒
	 * 
	 */
	public static final long TIMEOUT_LONG_MS = 1000 * 60;

	/**
	 * Equal to TIMEOUT_LONG_MS: 1000 * 60 = 60000 ms.
	 */
	public static final long TIMEOUT_DEFAULT_MS = 1000 * 60;

	public static final String HULK_PLATFORM = "hulk";

	public static final String API_VERSION = "1";

	/**
	 * MetaData中APPKEY的名称
	 */
	public static final String APP_KEY_META_NAME = "wk.appKey";

	/**
	 * Six deprecated keys for card sync variants, declared with suffixes in the order 2, 4, 3, 5,
	 * 6 rather than numerically.
	 */
	@Deprecated
	public static final String NEST_SYNC_CARD_L2_ANDROID = "nest_sync_card_l2_android";

	@Deprecated
	public static final String NEST_SYNC_CARD_L2_2_ANDROID = "nest_sync_card_l2_2_android";

	@Deprecated
	public static final String NEST_SYNC_CARD_L2_4_ANDROID = "nest_sync_card_l2_4_android";

	@Deprecated
	public static final String NEST_SYNC_CARD_L2_3_ANDROID = "nest_sync_card_l2_3_android";

	@Deprecated
	public static final String NEST_SYNC_CARD_L2_5_ANDROID = "nest_sync_card_l2_5_android";

	@Deprecated
	public static final String NEST_SYNC_CARD_L2_6_ANDROID = "nest_sync_card_l2_6_android";

	/**
	 * WKSDK错误码
	 * 
	 */
	public static class ErrorCode {
		/**
		 * 未知错误码
		 */
		public static final String UNKNOWN_CODE = "101001";

		/**
		 * 未知错误简述
		 */
		public static final String UNKNOWN_ERR = "UNKNOWN_ERR";

		/**
		 * 参数异常错误码
		 */
		public static final String PARAMETER_CODE = "101002";

		/**
		 * 参数异常简述
		 */
		public static final String PARAMETER_ERR = "PARAMETER_ERR";

		/**
		 * 参数异常错误码
		 */
		public static final String PARAMETER_ERR_CODE = "101003";

		/**
		 * 系统繁忙错误简述
		 */
		public static final String SYSTEM_BUSY_ERR = "SYSTEM_BUSY_ERR";

		/**
		 * 系统繁忙错误码
		 */
		public static final String SYSTEM_BUSY_CODE = "101004";

		/**
		 * 未登录错误简述
		 */
		public static final String NOT_LOGIN_ERR = "NOT_LOGIN_ERR";

		/**
		 * 未登录错误码
		 */
		public static final String NOT_LOGIN_CODE = "101005";

		/**
		 * 上传失败错误简述
		 */
		public static final String UPLOAD_ERR = "UPLOAD_ERR";

		/**
		 * 上传失败错误码
		 */
		public static final String UPLOAD_CODE = "101006";

		/**
		 * 空间不足错误简述
		 */
		public static final String NOT_ENOUGH_SPACE_ERR = "NOT_ENOUGH_SPACE_ERR";

		/**
		 * 空间不足错误码
		 */
		public static final String NOT_ENOUGH_SPACE_CODE = "101007";

		/**
		 * 数据库操作失败错误简述
		 */
		public static final String DATABASE_ERR = "DATABASE_ERR";

		/**
		 * 数据库操作失败错误码
		 */
		public static final String DATABASE_CODE = "101008";

		/**
		 * 用户在黑名中错误简述
		 */
		public static final String BLACKLIST_ERR = "BLACKLIST_ERR";

		/**
		 * 用户在黑名中错误码
		 */
		public static final String BLACKLIST_CODE = "101010";

		/**
		 * 调用取消错误简述
		 */
		public static final String CANCELED_ERR = "CANCELED_ERR";

		/**
		 * 调用取消错误码
		 */
		public static final String CANCELED_CODE = "101011";

		/**
		 * 登录时异地登录冲突简述
		 */
		public static final String LOGIN_CONFLICT_ERR = "LOGIN_CONFLICT_ERR";

		/**
		 * 登录时异地登录冲突码
		 */
		public static final int LOGIN_CONFLICT_CODE = 400030;

		/**
		 * Most ErrorCode entries are String codes paired with a String error name, but
		 * LOGIN_CONFLICT_CODE is an int and these two retry-limit codes are longs, so they must be
		 * compared numerically rather than with String equals.
		 */
		public static final long RETRY_LIMIT_CODE = 119989;

		/**
		 * One below RETRY_LIMIT_CODE; both are declared long.
		 */
		public static final long RETRY_LIMIT_PREVIOUS_CODE = 119988;

		/**
		 * 请求被处理中错误码
		 */
		public static final String TRYING_CODE = "100";

		/**
		 * 请求被处理中错误简述
		 */
		public static final String TRYING_ERR = "TRYING_ERR";

		/**
		 * 请求成功错误码
		 */
		public static final String OK_CODE = "200";

		/**
		 * 请求成功错误简述
		 */
		public static final String OK_MESSAGE = "OK";

		/**
		 * 错误请求错误码
		 */
		public static final String BAD_REQUEST_CODE = "400";

		/**
		 * 错误请求错误简述
		 */
		public static final String BAD_REQUEST_ERR = "BAD_REQUEST_ERR";

		/**
		 * 未鉴权错误码
		 */
		public static final String UNAUTHORIZED_CODE = "401";

		/**
		 * 未鉴权错误简述
		 */
		public static final String UNAUTHORIZED_ERR = "UNAUTHORIZED_ERR";

		/**
		 * 未找到错误码
		 */
		public static final String NOT_FOUND_CODE = "404";

		/**
		 * 未找到错误简述
		 */
		public static final String NOT_FOUND_ERR = "NOT_FOUND_ERR";

		/**
		 * 请求超时错误码
		 */
		public static final String REQUEST_TIMEOUT_CODE = "408";

		/**
		 * 请求超时错误简述
		 */
		public static final String REQUEST_TIMEOUT_ERR = "REQUEST_TIMEOUT_ERR";

		/**
		 * 请求限制错误码
		 */
		public static final String RATE_LIMITED_CODE = "420";

		/**
		 * 未处理错误码
		 */
		public static final String UNPROCESSABLE_CODE = "422";

		/**
		 * 请求被取消错误简述
		 */
		public static final String REQUEST_CANCELLED_ERR = "REQUEST_CANCELLED_ERR";

		/**
		 * 服务器处理错误码
		 */
		public static final String INTERNAL_SERVER_CODE = "500";

		/**
		 * 服务器处理错误简述
		 */
		public static final String INTERNAL_SERVER_ERR = "INTERNAL_SERVER_ERR";

		/**
		 * HTTP版本不支持错误码
		 */
		public static final String HTTP_VERSION_UNSUPPORTED_CODE = "505";

		/**
		 * 服务不可用错误简述
		 */
		public static final String SERVICE_UNAVAILABLE_ERR = "SERVICE_UNAVAILABLE_ERR";

		/**
		 * 客户端定义错误码
		 */
		public static final String CUSTOM_ERROR_CODE = "600";

		/**
		 * 网络中断错误简述
		 */
		public static final String NETWORK_BROKEN_ERR = "NETWORK_BROKEN_ERR";
	}
}
