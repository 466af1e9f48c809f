/*
 * Writes the data service straight into the activity's field, after the activity is constructed;
 * the field must therefore be accessible from this package.
 */
package unnamed;

import com.taobao.taopai.business.SocialVideoPreviewActivityRefactor;
import com.taobao.taopai.business.request.DataService;

/**
 * Dagger members injection of SocialVideoPreviewActivityRefactor: its data service.
 */
public final class PreviewRefactorInjector {

    public static void injectDataService(SocialVideoPreviewActivityRefactor instance, DataService dataService) {
        instance.dataService = dataService;
    }
}
