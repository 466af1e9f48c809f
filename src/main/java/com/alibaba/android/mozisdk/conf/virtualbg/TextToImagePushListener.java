package com.alibaba.android.mozisdk.conf.virtualbg;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziTextToImagePushModel;

/**
 * Told of each text-to-image push (a generated virtual background, or its failure) the virtual
 * background service receives.
 */
public interface TextToImagePushListener {
    void onTextToImagePush(MoziTextToImagePushModel model);
}
