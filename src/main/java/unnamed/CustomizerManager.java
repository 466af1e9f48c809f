/*
 * Keeps one process-wide customizer provider chosen from the screen's TaopaiParams. Each params
 * object maps to a scene key, and each key to a provider class created by reflection. applyParams
 * first lets updateParams store the params and release the old provider when the key changes, then
 * creates, configures and loads a new one; with an unchanged key it only passes the params on. A
 * ReentrantLock guards provider and params, and the getters answer from the loaded provider.
 */
package unnamed;

import android.os.AsyncTask;

import androidx.annotation.IdRes;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.custom.DDCustomizerProvider;
import com.taobao.taopai.custom.imp.defaultCustom.DeaultCustomizerProvider;
import com.taobao.taopai.custom.api.AbstractCustomizerProvider;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class CustomizerManager {
	/**
	 * Created lazily by getInstance, whose synchronized modifier keeps two first calls from making
	 * two managers.
	 */
	public static CustomizerManager instance;

	public final ReentrantLock lock = new ReentrantLock();

	public AbstractCustomizerProvider provider;
	public TaopaiParams params;

	/**
	 * Maps scene key to provider class name; keys come from getProviderKey, so these three classes
	 * are the only ones createProvider can load.
	 */
	public final HashMap<String, String> providerClassNames;

	public CustomizerManager() {
		providerClassNames = new HashMap<>();
		providerClassNames.put(
				"biz_onion",
				"com.taobao.ugcvision.onion.backup.OnionCustomizerProvider");
		providerClassNames.put(
				DDCustomizerProvider.BIZE_SENCE,
				DDCustomizerProvider.class.getName());
		providerClassNames.put(
				DeaultCustomizerProvider.BIZE_SENCE,
				DeaultCustomizerProvider.class.getName());
	}

	public synchronized static CustomizerManager getInstance() {
		if (null == instance) {
			instance = new CustomizerManager();
		}

		return instance;
	}

	/**
	 * Null or empty strings never match, even each other, so two null params (key "") count as a
	 * change every time.
	 */
	static public boolean equalsNonEmpty(String lft, String rgt) {
		if (null == lft || null == rgt || 0 == lft.length() || 0 == rgt.length()) {
			return false;
		} else {
			return lft.equals(rgt);
		}
	}

	static public String getProviderKey(TaopaiParams params) {
		// The dingding scene and the onion business have their own providers; every other
		// non-null params gets the default one. Null maps to "".
		if (null == params) {
			return "";
		}
		if (params.isDingdingBizScene()) {
			return DDCustomizerProvider.BIZE_SENCE;
		}
		return params.isOnionBizType() ? "biz_onion" : DeaultCustomizerProvider.BIZE_SENCE;
	}

	public final void applyParams(TaopaiParams params) {
		// True only when the scene key changed and the new params are non-null: switching from the
		// default scene to the dingding scene releases the default provider and loads the dingding
		// one.
		if (updateParams(params)) {
			AbstractCustomizerProvider provider = createProvider();

			if (null != provider) {
				setProvider(provider);
			} else {
				new LoadProviderTask().execute(this);
			}
		} else {
			lock.lock();

			try {
				if (null != provider) {
					provider.setTaopaiParameters(this.params);
				}
			} finally {
				lock.unlock();
			}
		}
	}

	/** Takes the params of a newly opened screen, as applyParams does. */
	public final void refresh(TaopaiParams params) {
		applyParams(params);
	}

	/** Releases the loaded provider and forgets the params, so the next screen loads afresh. */
	public final void release() {
		lock.lock();

		try {
			if (null != provider) {
				provider.release();
				provider = null;
			}
			params = null;
		} finally {
			lock.unlock();
		}
	}

	public static final class LoadProviderTask extends AsyncTask<CustomizerManager, Void, Void> {
		public LoadProviderTask() {}

		public LoadProviderTask(int variant) {}

		@Override
		protected Void doInBackground(CustomizerManager... managers) {
			return null;
		}
	}

	public final boolean updateParams(TaopaiParams params) {
		boolean ret = false;
		lock.lock();

		try {
			// The finally block stores the new params whatever the outcome, so the next call
			// compares against them.
			if (!equalsNonEmpty(getProviderKey(params), getProviderKey(this.params))) {
				if (null != provider) {
					provider.release();
					provider = null;
				}

				ret = null != params;
			}

			return ret;
		} finally {
			this.params = params;
			lock.unlock();
		}
	}

	public final AbstractCustomizerProvider createProvider() {
		// Uses the params just stored by updateParams; a missing, inaccessible or non-instantiable
		// class, or one that is not an AbstractCustomizerProvider, yields null.
		String className = this.providerClassNames.get(getProviderKey(params));

		ClassLoader classLoader = CustomizerManager.class.getClassLoader();
		if (null == classLoader) {
			return null;
		}

		try {
			Class<?> providerClass = classLoader.loadClass(className);

			Object instance = providerClass.newInstance();
			if (null == instance) {
				return null;
			}

			return (instance instanceof AbstractCustomizerProvider) ? (AbstractCustomizerProvider) instance : null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		} catch (InstantiationException e) {
			e.printStackTrace();
			return null;
		}
	}

	public final void setProvider(AbstractCustomizerProvider provider) {
		lock.lock();

		try {
			this.provider = provider;
			// Assigning, configuring and loading happen under one lock hold, so the getters never
			// see a provider that has no params yet.
			this.provider.setTaopaiParameters(this.params);
			this.provider.load();
		} finally {
			lock.unlock();
		}
	}

	@IdRes
	public int getResourceId(String resName) {
		lock.lock();

		try {
			// Integer.MIN_VALUE signals that no provider is loaded.
			return null == provider ? Integer.MIN_VALUE : provider.getResourceId(resName);
		} finally {
			lock.unlock();
		}
	}

	public final TaopaiCustomizer getCustomizer(@TaopaiCustomizer.CustomizerType int type) {
		lock.lock();

		try {
			if (null == provider) {
				return null;
			}

			return provider.getCustomizer(type);
		} finally {
			lock.unlock();
		}
	}
}
