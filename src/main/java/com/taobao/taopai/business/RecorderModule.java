/*
 * Dagger module that supplies recorder-screen dependencies: the video output directory, content
 * loaders and fetchers built from DataService and the downloadable content catalog, the render
 * target and a hosted component taken from the Renderer, the filter pane view, and a FilterManager
 * configured from TaopaiParams. Every method is static, so Dagger can call the @Provides ones
 * without a module instance.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.view.View;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DownloadableContentCache;
import com.taobao.taopai.dlc.DownloadableContentCatalog;
import com.taobao.taopai.utils.TPFileUtils;

import dagger.Provides;
import dagger.Reusable;

import java.io.File;

import javax.inject.Provider;

import unnamed.CatalogContentLoader;
import unnamed.CompositorHost;
import unnamed.ContentFetcher;
import unnamed.HostedExtension;
import unnamed.Renderer;
import unnamed.TemplateRecordAction;
import unnamed.UnaryFunction;

@dagger.Module
public class RecorderModule {

    public static final String PANE_FILTER = "pane_filter";

    /**
     * Uses the default file directory from TPFileUtils, creates it and any missing parents, then
     * returns it; an existing directory is returned unchanged.
     */
    @Provides
    public static File provideVideoDir(Context context, Project project){
        String filedir= TPFileUtils.getDefaultFileDir(context);
        File videoDir = new File(filedir);
        videoDir.mkdirs();
        return videoDir;
    }

    @Provides
    @Reusable
    public static UnaryFunction<ContentFetcher.Key, ContentFetcher> provideContentLoader(Provider<TemplateRecordAction> provider,
                             DataService dataProvider, DownloadableContentCatalog downloadableContentCatalog) {
        return new CatalogContentLoader(provider, dataProvider, downloadableContentCatalog);
    }

    /**
     * The compositor host is the renderer's render target; provideDataHolder below looks up the
     * HostedExtension component on the same renderer.
     */
    @Provides
    public static CompositorHost provideFilterController(Renderer renderer) {
        return renderer.getRenderTarget();
    }

    /**
     * Looks up R.id.pane_filter inside the injected activity view; findViewById gives null if that
     * id is absent.
     */
    @Provides
    public static View providePaneFilterView(View activityView) {
        return activityView.findViewById(R.id.pane_filter);
    }

    @Provides
    public static HostedExtension provideDataHolder(Renderer renderer) {
        return renderer.getComponent(HostedExtension.class);
    }

    public static final ContentFetcher provideContentFetcher(Provider actionProvider,
                               DataService dataService, DownloadableContentCatalog downloadableContentCatalog,
                               ContentFetcher.Key key
    ) {
        return new ContentFetcher(key, actionProvider, dataService, downloadableContentCatalog);
    }

    @Provides
    public static com.taobao.taopai.business.beautyfilter.FilterManager provideBeautyFilter(
            Context context ,
            TaopaiParams taopaiParams,
            DownloadableContentCache downloadableContentCache,
            DataService dataService
    ){
        // The manager is scoped by the params' content channel code, product template id and
        // business line.
        return new com.taobao.taopai.business.beautyfilter.FilterManager(context, dataService,downloadableContentCache,
                taopaiParams.getContentChannelCode(), taopaiParams.getProductTemplateId(), taopaiParams.bizLine);
    }

}
