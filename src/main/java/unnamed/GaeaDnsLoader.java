/*
 * Wraps a native DNS resolver as a lazily created singleton. The constructor loads two native
 * libraries and initializes the native API; if anything fails, loaded stays false and each method
 * returns early, reports failure or yields null instead of calling native code.
 */
package unnamed;

import android.util.Log;

import com.dingtalk.gaea.dns.jni.DnsType;
import com.dingtalk.gaea.dns.jni.GaeaDnsNative;
import com.dingtalk.gaea.dns.jni.GaeaDnsResult;

public class GaeaDnsLoader {

	public static final String TAG = "GaeaDns";
	public static int FAIL_CODE = -1000;
	public static volatile GaeaDnsLoader instance;

	public GaeaDnsNative nativeApi;
	public boolean loaded;

	public GaeaDnsLoader() {
		try {
			// "gaea" is loaded before "gaeadns_jni"; catching Throwable also covers
			// UnsatisfiedLinkError from a missing library.
			System.loadLibrary("gaea");
			System.loadLibrary("gaeadns_jni");
			nativeApi = GaeaDnsNative.getGaeaDnsNative();
			nativeApi.init();
			loaded = true;
		} catch (Throwable e) {
			loaded = false;
			Log.e(TAG, "Load gaea lwp library fail", e);
		}
	}

	public static GaeaDnsLoader getInstance() {
		// Double-checked locking; the volatile instance makes the fully constructed loader visible
		// to other threads.
		if (instance == null) {
			synchronized (GaeaDnsLoader.class) {
				if (instance == null) {
					instance = new GaeaDnsLoader();
				}
			}
		}
		return instance;
	}

	public void prefetch(String host) {
		if (!loaded) {
			return;
		}
		nativeApi.load(host);
	}

	public void resolveAsync(String host, DnsType dnsType, long cacheTtl, DnsCallback callback) {
		if (callback == null) {
			return;
		}
		if (!loaded) {
			// Without native support the callback still gets onFail with FAIL_CODE, so callers
			// still receive an answer.
			callback.onFail(FAIL_CODE, "so load fail");
			return;
		}
		nativeApi.lookUp(host, dnsType, callback);
	}

	public GaeaDnsResult resolve(String host, DnsType dnsType, long cacheTtl) {
		if (!loaded) {
			return null;
		}
		return nativeApi.lookUpSync(host, dnsType, cacheTtl);
	}

	public void configure(int dnsTtlInMs) {
		if (!loaded) {
			return;
		}
		nativeApi.setCacheTtl(dnsTtlInMs);
	}
}
