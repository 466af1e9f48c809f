package unnamed;

import android.content.Context;

import com.alibaba.selrovel.photokit.IPhotoFeature;

/**
 * The photo kit feature used until the host sets its own (PhotoFeatureHolder): the pages keep their
 * own context.
 */
public class PhotoFeature implements IPhotoFeature {

    @Override
    public Context wrapContext(Context base) {
        return base;
    }
}
