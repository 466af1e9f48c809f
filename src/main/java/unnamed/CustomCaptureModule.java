/*
 * Base for capture-screen modules that own an optional tool fragment, built lazily by
 * getToolFragment from the createToolFragment hook, which returns null unless overridden. Activity
 * results are forwarded to the fragment, release drops it, and closeModule dismisses it and then
 * reports the close through editorContext.
 */
package unnamed;

import android.content.Intent;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.record.module.IMediaCaptureModule;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;

import java.util.HashMap;

public abstract class CustomCaptureModule extends IMediaCaptureModule {
	public final TaopaiParams params;
	public RecorderModel host;
	public MediaCaptureToolFragment toolFragment;
	public EditorContext editorContext;

	public CustomCaptureModule(String moduleName,
			TaopaiParams params,
			RecorderModel host,
			EditorContext editorContext) {
		this.moduleName = moduleName;
		this.params = params;
		this.host = host;
		this.editorContext = editorContext;
	}

	public void onReset() {}

	@Override
	public final void release() {
		toolFragment = null;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (toolFragment != null) {
			toolFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public final MediaCaptureToolFragment getToolFragment() {
		// While the hook keeps returning null, creation is tried again on every call; a created
		// fragment is bound to this module once and then reused.
		if(toolFragment == null){
			toolFragment = createToolFragment();
			if(toolFragment != null){
				toolFragment.setModule(this);
			}
		}
		return toolFragment;
	}

	public MediaCaptureToolFragment createToolFragment() {
		return null;
	}

	/**
	 * Dismisses and forgets the fragment, then reports the close through editorContext, which must be
	 * non-null here.
	 */
	public final void closeModule() {
		if (toolFragment != null) {
			toolFragment.dismissFragment();
			toolFragment = null;
		}
		// The event carries action=closeCustomModule plus this module's name, and it is sent even
		// when no fragment was open.
		HashMap map = MapHelper.singletonMap("action", "closeCustomModule");
		map.put("module_name", moduleName);
		editorContext.sendEvent("plugin_module", map);
	}
}
