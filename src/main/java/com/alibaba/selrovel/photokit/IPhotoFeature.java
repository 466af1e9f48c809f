package com.alibaba.selrovel.photokit;

import android.content.Context;

/**
 * The host's photo kit feature (PhotoFeatureHolder): the context the photo pages run in.
 */
public interface IPhotoFeature {

    Context wrapContext(Context base);
}
