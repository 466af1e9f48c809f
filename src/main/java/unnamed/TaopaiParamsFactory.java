/*
 * Dagger factory that supplies TaopaiParams by taking the params field of the activity its
 * provider yields, asking the provider again on every get call. provideParams throws a
 * NullPointerException with the given message when that field is null.
 */
package unnamed;

import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaopaiParamsFactory implements Factory<TaopaiParams> {
    public final Provider<BaseActivity> activityProvider;

    public TaopaiParamsFactory(Provider<BaseActivity> provider) {
        this.activityProvider = provider;
    }

    @Override
    public TaopaiParams get() {
        return provideParams(this.activityProvider.get());
    }

    public static TaopaiParamsFactory create(Provider<BaseActivity> provider) {
        return new TaopaiParamsFactory(provider);
    }

    public static TaopaiParams provideParams(BaseActivity baseActivity) {
        return Preconditions.checkNotNull(baseActivity.params, "Cannot return null from a non-@Nullable @Provides method");
    }
}
