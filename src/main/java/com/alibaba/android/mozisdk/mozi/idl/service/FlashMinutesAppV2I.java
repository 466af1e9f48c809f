/*
 * Declares the flash-minutes remote calls: creating and ending minutes, starting and stopping
 * recording, and committing files. It also covers starting and ending face-to-face translation,
 * changing source, translate and face-to-face languages, updating location, and reading
 * in-progress custom tabs and the minutes custom extension. Each method takes one request model
 * and returns void, with its result delivered to the RequestHandler passed second. The lifecycle
 * models for minutes, recording and file commits come from the minutes package. The custom-tab
 * models come from models.flash, and the rest come from models.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.minutes.CommitFileRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.CommitFileResultModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.CreateFlashMinutesRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.CreateFlashMinutesResultModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.EndMinutesRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.EndMinutesResultModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.StartRecordRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.StartRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.StopRecordRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.StopRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ChangeFaceToFaceTranslateLangRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ChangeFaceToFaceTranslateLangResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ChangeSourceLangRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ChangeSourceLangResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ChangeTranslateLangRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ChangeTranslateLangResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.EndFaceToFaceTranslateRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.EndFaceToFaceTranslateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.GetMinutesCustomExtensionRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.GetMinutesCustomExtensionResponseModel;
import com.alibaba.android.mozisdk.mozi.idl.models.StartFaceToFaceTranslateRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.StartFaceToFaceTranslateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateLocationRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateLocationResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.flash.GetInProgressCustomTabsRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.flash.GetInProgressCustomTabsResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

/**
 * Carries the same DD component name as the other service interfaces here.
 */
@ComponentName2("DD")
public interface FlashMinutesAppV2I extends RemoteServiceBase {
    /**
     * Changes the translation target language, and the outcome arrives as a
     * ChangeTranslateLangResultModel.
     */
    void changeTranslateLang(
            ChangeTranslateLangRequestModel changeTranslateLangRequestModel,
            RequestHandler<ChangeTranslateLangResultModel> result);

    /**
     * This is the source-language counterpart of changeTranslateLang, with its own request and
     * result models.
     */
    void changeSourceLang(
            ChangeSourceLangRequestModel changeSourceLangRequestModel,
            RequestHandler<ChangeSourceLangResultModel> result);

    /**
     * This language change applies to face-to-face translation and is separate from the two
     * general language calls above.
     */
    void changeFaceToFaceTranslateLang(
            ChangeFaceToFaceTranslateLangRequestModel changeFaceToFaceTranslateLangRequestModel,
            RequestHandler<ChangeFaceToFaceTranslateLangResultModel> result);

    /**
     * Commits a file through a request model from the minutes package.
     */
    void commitFile(
            CommitFileRequestModel commitFileRequestModel,
            RequestHandler<CommitFileResultModel> result);

    /**
     * Creation uses the minutes-package models, as do endMinutes, startRecord and stopRecord.
     */
    void createFlashMinutes(
            CreateFlashMinutesRequestModel createFlashMinutesRequestModel,
            RequestHandler<CreateFlashMinutesResultModel> result);

    void endFaceToFaceTranslate(
            EndFaceToFaceTranslateRequestModel endFaceToFaceTranslateRequestModel,
            RequestHandler<EndFaceToFaceTranslateResultModel> result);

    /**
     * This is the end call for minutes, using the minutes package's EndMinutes models.
     */
    void endMinutes(
            EndMinutesRequestModel endMinutesRequestModel,
            RequestHandler<EndMinutesResultModel> result);

    /**
     * The custom-tab models are the only ones taken from the models.flash package.
     */
    void getInProgressCustomTabs(
            GetInProgressCustomTabsRequestModel getInProgressCustomTabsRequestModel,
            RequestHandler<GetInProgressCustomTabsResultModel> result);

    /**
     * This is the only call whose result type is a ResponseModel rather than a ResultModel, and
     * its handler is typed to match.
     */
    void getMinutesCustomExtension(
            GetMinutesCustomExtensionRequestModel requestModel,
            RequestHandler<GetMinutesCustomExtensionResponseModel> responseModelRequestHandler);

    /**
     * Starts face-to-face translation, and endFaceToFaceTranslate is the matching end call.
     */
    void startFaceToFaceTranslate(
            StartFaceToFaceTranslateRequestModel startFaceToFaceTranslateRequestModel,
            RequestHandler<StartFaceToFaceTranslateResultModel> result);

    /**
     * startRecord and stopRecord form a pair, each with its own minutes-package result model.
     */
    void startRecord(
            StartRecordRequestModel startRecordRequestModel,
            RequestHandler<StartRecordResultModel> result);

    void stopRecord(
            StopRecordRequestModel stopRecordRequestModel,
            RequestHandler<StopRecordResultModel> result);

    /**
     * Sends a location update and gets an UpdateLocationResultModel back through the handler.
     */
    void updateLocation(
            UpdateLocationRequestModel updateLocationRequestModel,
            RequestHandler<UpdateLocationResultModel> result);
}
