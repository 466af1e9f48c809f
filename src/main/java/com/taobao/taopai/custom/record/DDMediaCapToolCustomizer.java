/*
 * Maps tool module names to their controllers for the capture container. createModule turns
 * WATERMARK_CUSTOMIZER_ID into a DDWatermarkController and FILTER_CUSTOMIZER_ID into a
 * FilterFragmentFactory, each built from the inherited taopaiParams and listener, and returns null
 * for unknown names. The customizer name, entries, entrance view and entrance list are all null,
 * and prepare and initModules do nothing.
 */
package com.taobao.taopai.custom.record;

import android.view.LayoutInflater;
import android.view.View;

import com.taobao.taopai.container.record.module.IMediaCaptureModule;
import com.taobao.taopai.custom.api.record.MediaCaptureToolCustomizer;
import com.taobao.taopai.custom.api.record.descriptor.EntranceDescriptor;

import java.util.Collection;
import java.util.List;

import unnamed.DDWatermarkController;
import unnamed.FilterFragmentFactory;
import unnamed.MethodChannelHandler;

public class DDMediaCapToolCustomizer extends MediaCaptureToolCustomizer {

    /**
     * Module name that createModule resolves to the watermark controller; a caller's name must
     * match this string exactly.
     */
    public static final String WATERMARK_CUSTOMIZER_ID = "customizer_watermark";

    public static final String FILTER_CUSTOMIZER_ID = "customizer_filter";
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
        // A null name throws NullPointerException from the string switch rather than reaching the
        // null return.
        switch(name){
            case WATERMARK_CUSTOMIZER_ID:
                return new DDWatermarkController(name, taopaiParams, host, listener);
            case FILTER_CUSTOMIZER_ID:
                // Unlike the watermark module, this one is given host.getBeautyFilter() rather than
                // host itself.
                return new FilterFragmentFactory(name, taopaiParams, host.getBeautyFilter(), listener);
        }
        // Unknown names yield null instead of an exception, so callers must check the result.
        return null;
    }



    @Override
    public void initModules() {

    }

    @Override
    public View createEntranceView(EntranceDescriptor entrance, LayoutInflater inflater) {
        return null;
    }

    @Override
    public Collection<EntranceDescriptor> getEntrances() {
        return null;
    }
}
