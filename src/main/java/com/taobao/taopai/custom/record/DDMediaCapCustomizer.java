/*
 * Supplies the capture container with its hub module: createModule turns the one name
 * "customizer_hub" into a new RecordHubModule built from the inherited taopaiParams, host and
 * listener, and returns null for any other name. The name, entries and lifecycle hooks are left
 * empty.
 */
package com.taobao.taopai.custom.record;

import com.taobao.taopai.container.record.module.IMediaCaptureModule;
import com.taobao.taopai.custom.api.record.MediaCaptureCustomizer;

import java.util.List;

import unnamed.MethodChannelHandler;
import unnamed.RecordHubModule;

/**
 * 自定义录制页面Customizer
 */
public class DDMediaCapCustomizer extends MediaCaptureCustomizer {

    @Override
    public String getCustomizerName() {
        return null;
    }

    @Override
    public void prepare() {

    }

    @Override
    public List<MethodChannelHandler> getEntries() {
        return null;
    }

    @Override
    public IMediaCaptureModule createModule(String name) {
        // A null name throws NullPointerException here, because a switch on a String dereferences
        // it.
        switch(name){
            case "customizer_hub":
                return new RecordHubModule(name, taopaiParams, host, listener);
        }
        return null;
    }

    @Override
    public void onModuleAttached(IMediaCaptureModule module) {

    }


    @Override
    public void initModules() {
    }
}
