/*
 * Declares two remote sound calls: one looks up a sound model by a string argument, and the other
 * queries visible sounds with no request argument. Unlike most interfaces in this document, it has
 * no tag annotation.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSoundModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSoundResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
public interface MoziSoundAppI extends RemoteServiceBase {
    void getSoundModel(String str, RequestHandler<MoziSoundModel> requestHandler);

    void queryVisibleSounds(RequestHandler<MoziSoundResultModel> requestHandler);
}
