/*
 * Dagger module that binds a Fragment dependency to SocialRecordVideoFragment and provides
 * TaopaiParams by reading that fragment's taopaiParams field.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class RecordVideoModule {

    @Binds
    public abstract Fragment bindFragment(SocialRecordVideoFragment fragment);

    @Provides
    public static TaopaiParams provideTaopaiParams(SocialRecordVideoFragment fragment) {
        return fragment.taopaiParams;
    }

}
