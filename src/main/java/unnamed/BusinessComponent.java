/*
 * Dagger component that builds the business module graph and injects it into the music selection
 * screens and the multi-image edit fragment. A caller creates it through Builder, giving the
 * TaopaiParams and Context that the modules can depend on, and then calls one of the inject
 * methods on a newly created screen.
 */
package unnamed;

import android.content.Context;

import com.taobao.taopai.business.BusinessActivityModule;
import com.taobao.taopai.business.BusinessModule;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.music2.TPSelectMusicFragment;
import com.taobao.taopai.business.music2.TPSelectOtherMusicActivity;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = {
        BusinessModule.class,
        BusinessActivityModule.class
})
public interface BusinessComponent {

    void injectMusicActivity(TPSelectMusicActivity activity);

    void injectMusicFragment(TPSelectMusicFragment activity);

    // Both @BindsInstance values have to be supplied before get(); Dagger's generated builder
    // throws IllegalStateException when a non-nullable bound instance is missing.
    @Component.Builder
    interface Builder{
        @BindsInstance
        Builder setParams(TaopaiParams params);
        @BindsInstance
        Builder setContext(Context context);

        BusinessComponent get();
    }

    void injectOtherMusicActivity(TPSelectOtherMusicActivity activity);

    void injectImageEditFragment(ImageMultipleEditFragment fragment);
}
