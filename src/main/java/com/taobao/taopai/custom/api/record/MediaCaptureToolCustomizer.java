/*
 * Capture-tool customizer that adds entrance views to the module handling it inherits and keeps
 * those views by descriptor name in viewCache. Its clearModules also empties that cache along with
 * the modules.
 */
package com.taobao.taopai.custom.api.record;

import android.view.LayoutInflater;
import android.view.View;

import com.taobao.taopai.container.record.module.IMediaCaptureModule;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.custom.api.record.descriptor.EntranceDescriptor;

import java.util.Collection;
import java.util.HashMap;

import unnamed.MapHelper;

public abstract class MediaCaptureToolCustomizer extends MediaCaptureCustomizer {
    public final HashMap<String, View> viewCache = new HashMap<>();

    @Override
    public int getType() {
        return TaopaiCustomizer.TYPE_MEDIA_CAPTURE_TOOL;
    }

    @Override
    public void clearModules() {
        for (IMediaCaptureModule module : this.moduleCache.values()) {
            module.release();
        }
        this.viewCache.clear();
        this.moduleCache.clear();
    }

    public abstract View createEntranceView(EntranceDescriptor descriptor, LayoutInflater inflater);

    public abstract Collection<EntranceDescriptor> getEntrances();

    /**
     * 获取入口view
     */
    public final View getEntranceView(EntranceDescriptor descriptor, LayoutInflater inflater) {
        View view = null;
        if (null == descriptor) {
            return null;
        }
        // Returns null for a null descriptor or for a name with no cached view; a cached view is
        // returned with a new click listener set on every call.
        if (this.viewCache.containsKey(descriptor.name)) {
            view = this.viewCache.get(descriptor.name);
        }
        if (null != view) {
            // The listener field is read when the click happens, so a listener set after this call
            // is the one that receives the "plugin_module" event.
            view.setOnClickListener(v -> {
                HashMap params = MapHelper.singletonMap("action", "showCustomModule");
                params.put("module_name", descriptor.description);
                listener.sendEvent("plugin_module", params);
            });
        }
        return view;
    }
}
