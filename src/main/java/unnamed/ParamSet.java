package unnamed;

import android.content.Context;

import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DownloadableContentCache;

import dagger.Module;
import dagger.Provides;

/**
 * The social preview component's module: its beauty filter manager, for the launch's content
 * channel, product template and biz line (as the recorder's).
 */
@Module
public class ParamSet {

    @Provides
    public static FilterManager provideBeautyFilter(Context context, TaopaiParams params,
                                                    DownloadableContentCache cache, DataService dataService) {
        return new FilterManager(context, dataService, cache,
                params.getContentChannelCode(), params.getProductTemplateId(), params.bizLine);
    }
}
