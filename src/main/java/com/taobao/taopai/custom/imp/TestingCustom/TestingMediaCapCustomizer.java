/*
 * Media capture customizer for the testing scene whose only behavior is building a hub module for
 * the id customizer_hub. Its name and entries are null, and prepare and initModules do nothing.
 */
package com.taobao.taopai.custom.imp.TestingCustom;

import com.taobao.taopai.container.record.module.IMediaCaptureModule;
import com.taobao.taopai.custom.api.record.MediaCaptureCustomizer;

import java.util.List;

import unnamed.HubModule;
import unnamed.MethodChannelHandler;

public class TestingMediaCapCustomizer extends MediaCaptureCustomizer {
    @Override
    public String getCustomizerName() {
        return null;
    }

    @Override
    public List<MethodChannelHandler> getEntries() {
        return null;
    }

    @Override
    public void prepare() {

    }

    @Override
    public IMediaCaptureModule createModule(String id) {
        // Unknown ids return null, and a null id throws from the String switch. The module gets
        // the inherited taopaiParams, host and listener.
        switch (id) {
            case "customizer_hub":
                return new HubModule(id, taopaiParams, host, listener, 0);
        }

        return null;
    }

    @Override
    public void initModules() {

    }
}
