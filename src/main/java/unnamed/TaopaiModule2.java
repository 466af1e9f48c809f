/*
 * Dependency-injection module in which a BaseActivity supplies both its params and itself as a
 * plain Activity.
 */
package unnamed;

import android.app.Activity;

import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class TaopaiModule2 {

    @Provides
    public static TaopaiParams provideParams(BaseActivity activity) {
        return activity.params;
    }

    /**
     * Lets code that asks for an Activity receive the BaseActivity.
     */
    @Binds
    public abstract Activity bindActivity(BaseActivity activity);
}
