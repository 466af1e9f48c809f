/*
 * Holds up to two customizers looked up at construction, a tool customizer and a capture
 * customizer, and relays lifecycle calls, activity results, sequences, listeners, hosts and events
 * to whichever is present. Module fragments are shown through the shared FragmentManager in the
 * hub container and the containers around it, and the chosen module becomes that customizer's
 * active module. initPlugins registers the built-in plugins with a holder. After unregister both
 * customizers are gone and every relay does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.container.plugin.imp.AbstractRecordPlugin;
import com.taobao.taopai.container.plugin.imp.BindAreaPlugin;
import com.taobao.taopai.container.plugin.imp.CallActivityPlugin;
import com.taobao.taopai.container.plugin.imp.CheckPermissionPlugin;
import com.taobao.taopai.container.plugin.imp.ModulePlugin;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.custom.api.record.MediaCaptureCustomizer;
import com.taobao.taopai.custom.api.record.MediaCaptureToolCustomizer;
import com.taobao.taopai.media.task.SequenceBuilder;

import java.util.ArrayList;

/**
 * 向两个定制器转发事件，并把定制模块的 Fragment 添加到对应容器中。
 */
public final class MediaCaptureHub {
	public final FragmentManager fragmentManager;
	public MediaCaptureToolCustomizer toolCustomizer;
	public MediaCaptureCustomizer captureCustomizer;
	/** The recorder's editor session (setListener); the session's state changes reach its listeners. */
	public EditorContext listener;

	public MediaCaptureHub(final FragmentManager fm) {
		this.fragmentManager = fm;

		// Index 1 must give a MediaCaptureToolCustomizer and index 0 a MediaCaptureCustomizer;
		// anything else, null included, leaves that field null, and every method below skips it.
		TaopaiCustomizer customizer = CustomizerManager.getInstance().getCustomizer(1);
		if (customizer instanceof MediaCaptureToolCustomizer) {
			toolCustomizer = (MediaCaptureToolCustomizer) customizer;
		}
		customizer = CustomizerManager.getInstance().getCustomizer(0);
		if (customizer instanceof MediaCaptureCustomizer) {
			captureCustomizer = (MediaCaptureCustomizer) customizer;
		}
	}

	/**
	 * Relays the module name to both customizers, tool first.
	 */
	public final void release(String name) {
		if (toolCustomizer != null) {
			toolCustomizer.releaseModule(name);
		}

		if (captureCustomizer != null) {
			captureCustomizer.releaseModule(name);
		}
	}

	/**
	 * Fields are nulled after clearModules(), so it runs once and later calls on this hub do nothing.
	 */
	public final void unregister() {
		if (toolCustomizer != null) {
			toolCustomizer.clearModules();
			toolCustomizer = null;
		}

		if (captureCustomizer != null) {
			captureCustomizer.clearModules();
			captureCustomizer = null;
		}
	}

	/**
	 * Shows the module named customizer_hub through showHub; nothing happens without a capture
	 * customizer.
	 */
	public final void showCustomizerHub() {
		if (captureCustomizer != null) {
			showHub("customizer_hub");
		}
	}

	/**
	 * Creates four built-in plugins and adds each to holder in that order, permission check first.
	 */
	public final void initPlugins(
			Context context,
			ProjectEditorHolder holder,
			RecorderModel recorderModel,
			TaopaiParams params,
			SessionClient client) {
		ArrayList<MethodChannelHandler> internalPlugins = new ArrayList<>();
		internalPlugins.add(new CheckPermissionPlugin());
		internalPlugins.add(new CallActivityPlugin());
		internalPlugins.add(new ModulePlugin());
		internalPlugins.add(new BindAreaPlugin());

		for (MethodChannelHandler plugin : internalPlugins) {
			// Only AbstractRecordPlugin subclasses get init(...) with this hub; any other plugin is
			// added unconfigured.
			if (plugin instanceof AbstractRecordPlugin) {
				((AbstractRecordPlugin) plugin).init(context, recorderModel, params, client, this);
			}

			holder.addItem(plugin);
		}
	}

	/**
	 * The tool customizer gets each result before the capture customizer, whatever the request
	 * code.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.toolCustomizer != null) {
			this.toolCustomizer.dispatchActivityResult(requestCode, resultCode, data);
		}

		if (this.captureCustomizer != null) {
			this.captureCustomizer.dispatchActivityResult(requestCode, resultCode, data);
		}

	}

	public final void resumePlugins() {
	}

	public final void configureSequence(SequenceBuilder builder) {
		if (this.toolCustomizer != null) {
			this.toolCustomizer.dispatchSequence(builder);
		}

		if (this.captureCustomizer != null) {
			this.captureCustomizer.dispatchSequence(builder);
		}

	}

	/**
	 * The capture customizer receives the listener before the tool customizer, the reverse of the
	 * event and result order.
	 */
	public final void setListener(EditorContext listener) {
		this.listener = listener;
		if (captureCustomizer != null) {
			captureCustomizer.setListener(listener);
		}

		if (toolCustomizer != null) {
			toolCustomizer.setListener(listener);
		}
	}

	/**
	 * The recorder model becomes the host of each customizer that is present.
	 */
	public final void setCallback(RecorderModel callback) {
		if (captureCustomizer != null) {
			captureCustomizer.setHost(callback);
		}

		if (toolCustomizer != null) {
			toolCustomizer.setHost(callback);
		}
	}

	/**
	 * Casts the module to CustomCaptureModule, which throws ClassCastException for any other
	 * module type; an unknown name changes nothing. The tool fragment is added to the hub
	 * container only when it is not already attached, but the transaction is committed whenever a
	 * fragment exists, and the module becomes active even when it has no fragment.
	 */
	public final void showHub(String moduleName) {
		if (captureCustomizer != null) {
			CustomCaptureModule captureModule = (CustomCaptureModule) captureCustomizer.getModule(moduleName);
			if (captureModule != null) {
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				Fragment toolFragment = captureModule.getToolFragment();
				if (toolFragment != null && !toolFragment.isAdded()) {
					transaction.add(R.id.taopai_hub_container, toolFragment, null);
				}

				if (toolFragment != null) {
					transaction.commit();
				}

				captureCustomizer.setActiveModule(captureModule);
			}
		}
	}

	/**
	 * 显示 Hub 相关 fragments
	 *
	 * @param moduleName module名字
	 */
	public final void showToolFragments(String moduleName, Bundle args) {
		if (toolCustomizer != null) {
			CustomCaptureModule2 captureModule = (CustomCaptureModule2) toolCustomizer.getModule(moduleName);
			if (captureModule != null) {

				// Arguments reach the module before its fragments are read and added.
				captureModule.setModuleArguments(args);

				FragmentTransaction transaction = this.fragmentManager.beginTransaction();

				// The primary fragment goes into the container above the hub, the secondary one
				// into the container before it.
				MediaCaptureToolFragment primaryFragment = captureModule.getPrimaryFragment();
				if (primaryFragment != null) {
					transaction.add(R.id.taopai_above_hub_container, primaryFragment, null);
				}

				MediaCaptureToolFragment secondaryFragment = captureModule.getSecondaryFragment();
				if (secondaryFragment != null) {
					transaction.add(R.id.taopai_before_hub_container, secondaryFragment, null);
				}

				// commit() runs only if at least one fragment was added.
				if (secondaryFragment != null ||
						primaryFragment != null) {
					transaction.commit();
				}

				toolCustomizer.setActiveModule(captureModule);
			}
		}
	}

	public final void onHubClosed(String moduleName) {
	}

	/**
	 * The tool customizer receives each event before the capture customizer.
	 */
	public final void sendEvent(String action, Object object) {
		if (toolCustomizer != null) {
			toolCustomizer.dispatchEvent(action, object);
		}
		if (captureCustomizer != null) {
			captureCustomizer.dispatchEvent(action, object);
		}
	}
}
