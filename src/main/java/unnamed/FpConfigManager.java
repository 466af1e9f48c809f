/*
 * Reads flags and config pairs for a key. loadSlotList maps the key to a service name through
 * ConfigKeys, takes that service's request from ServiceHub, and loads the slots stored under the
 * key plus "_fp_config_slot". A merge strategy then folds the slots into a result; when none is
 * given, DEFAULT_MERGE_STRATEGY is used. The caller's default is returned when the strategy yields
 * null, and in some methods also when no slots exist. The args variants pass extra arguments on to
 * the strategy.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;
import com.alibaba.dingtalk.fpconfig.framework.impl.DefaultFpConfigMergeStrategy;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FpConfigManager {
	@NonNull
	public static final String TAG = "FpConfigManager";
	
	@NonNull
	public static final FpConfigManager INSTANCE = new FpConfigManager(0);
	
	@NonNull
	public static final DefaultFpConfigMergeStrategy DEFAULT_MERGE_STRATEGY =
			new DefaultFpConfigMergeStrategy();
	
	public FpConfigManager() {
	}
	
	public final boolean getBoolean(@NonNull String key, boolean defaultValue) {
		// key.getClass() throws NullPointerException at once for a null key; the same idiom guards
		// the other non-null parameters below.
		key.getClass();
		return getBooleanWithStrategy(key, defaultValue, DEFAULT_MERGE_STRATEGY);
	}
	
	//读取覆盖数据
	public final boolean getBooleanWithStrategy(@NonNull String key, boolean defaultValue, @Nullable MergeStrategy strategy) {
		key.getClass();
		List<SlotItem> slots = loadSlotList(key);
		// A null or empty slot list skips the strategy entirely and returns defaultValue.
		if (slots == null || slots.isEmpty()) {
			return defaultValue;
		} else {
			Boolean result;
			if (strategy != null) {
				result = strategy.mergeFlag(slots, defaultValue);
			} else {
				result = DEFAULT_MERGE_STRATEGY.mergeFlag(slots, defaultValue);
			}
			
			return result != null ? result : defaultValue;
		}
	}
	//获取布尔值
	public final boolean getBooleanWithStrategyAndArgs(
			@NonNull String key,
			boolean defaultValue,
			@Nullable MergeStrategy strategy,
			@NonNull Object... args
	) {
		key.getClass();
		args.getClass();
		// Unlike getBooleanWithStrategy, this path hands the strategy the slot list even when it
		// is null or empty, so the strategy decides the result for missing config.
		List<SlotItem> slots = loadSlotList(key);
		Boolean result;
		if (strategy != null) {
			result = strategy.mergeFlag(slots, defaultValue, args);
		} else {
			result = DEFAULT_MERGE_STRATEGY.mergeFlag(slots, defaultValue, args);
		}
		
		return result != null ? result : defaultValue;
	}
	
	/**
	 * 多个配置项则作为参数进行筛选处理，加载配置之后，分发到策略中进行筛选处理
	 */
	public final boolean getBooleanWithArgs(@NonNull String key, boolean defaultValue, @NonNull Object... args) {
		key.getClass();
		args.getClass();
		// args is copied first, so the strategy gets an array separate from the caller's.
		return getBooleanWithStrategyAndArgs(key, defaultValue, DEFAULT_MERGE_STRATEGY,
				Arrays.copyOf(args, args.length));
	}
	
	@NonNull
	public final BoolStringPair getConfig(@NonNull String key, boolean defaultValue) {
		key.getClass();
		return getConfigWithStrategy(key, defaultValue, DEFAULT_MERGE_STRATEGY);
	}
	
	@NonNull
	public final BoolStringPair getConfigWithStrategy(
			@NonNull String key, boolean defaultValue, @Nullable MergeStrategy strategy) {
		key.getClass();
		List<SlotItem> slots = loadSlotList(key);
		// merge runs even on a null or empty list here; a null result becomes defaultValue paired
		// with a null string.
		BoolStringPair result = (BoolStringPair) (strategy != null ? strategy : DEFAULT_MERGE_STRATEGY)
				.merge(slots, defaultValue);
		return result != null ? result : new BoolStringPair(defaultValue, null);
	}
	
	@NonNull
	public final BoolStringPair getConfigWithStrategyAndArgs(
			@NonNull String key,
			boolean defaultValue, //缺省值
			@Nullable MergeStrategy strategy,
			@NonNull Object... args
	) {
		key.getClass();
		args.getClass();
		List<SlotItem> slots = loadSlotList(key);
		// Missing or empty slots skip merge here, unlike getConfigWithStrategy.
		if (slots != null && !slots.isEmpty()) {
			BoolStringPair result = (BoolStringPair) (strategy != null ? strategy : DEFAULT_MERGE_STRATEGY)
					.merge(slots, defaultValue, args);
			return result != null ? result : new BoolStringPair(defaultValue, null);
		} else {
			return new BoolStringPair(defaultValue, null);
		}
	}
	
	@NonNull
	public final BoolStringPair getConfigWithArgs(
			@NonNull String key,
			boolean defaultValue,
			@NonNull Object... args
	) {
		key.getClass();
		args.getClass();
		return getConfigWithStrategyAndArgs(key, defaultValue, DEFAULT_MERGE_STRATEGY,
				Arrays.copyOf(args, args.length));
	}
	
	@Nullable
	public final <T> T getSlotValue(@NonNull String key, @NonNull Class<T> clazz, @Nullable T defaultValue) {
		key.getClass();
		clazz.getClass();
		List<SlotItem> slots = loadSlotList(key);
		if (slots != null && !slots.isEmpty()) {
			CollectionsKt.first(slots).getClass();
		}
		return defaultValue;
	}
	
	//更多的配置项并传递的参数
	@Nullable
	public final <T> T getSlotValueWithArgs(
			@NonNull String key,
			@NonNull Class<T> clazz,
			@Nullable T defaultValue,
			@NonNull Object... args
	) {
		key.getClass();
		clazz.getClass();
		args.getClass();
		List<SlotItem> slots = loadSlotList(key);
		if (slots != null && !slots.isEmpty()) {
			CollectionsKt.first(slots).getClass();
		}
		return defaultValue;
	}
	
	public final List<SlotItem> loadSlotList(String key) {
		String serviceName = ConfigKeys.INSTANCE.resolve(key);
		String slotKey = key + "_fp_config_slot";
		ServiceHub hub = ServiceHub.instance;
		// A null ServiceHub instance passes a null request to getSlotList; the callers above treat
		// a null or empty list as having no config.
		return SlotUtils.getSlotList(hub == null ? null : hub.getRequest(serviceName), slotKey, null, "",
				SlotItem.class);
	}

	public FpConfigManager(int i) {
	}
}
