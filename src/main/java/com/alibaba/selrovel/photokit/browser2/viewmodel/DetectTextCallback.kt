/*
 * Handles the outcome of a text-recognition request for one photo. Success and failure are both
 * reported to usability statistics under the event that tryDetectText starts. On success the text
 * is stored on the photo, the photo's media state is rebuilt, and the text is saved as a
 * repository extension.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.android.dingtalk.common.base.ocr.Text
import com.alibaba.doraemon.usability.ZeroUsability
import com.alibaba.selrovel.photokit.ai.util.ConvertUtil
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser2.base.MediaState
import com.alibaba.laiwang.photokit.utils.PKLog

import unnamed.ResultCallback

internal class DetectTextCallback(
    private val url: String,
    private val photo: PhotoObject,
    private val viewModel: BrowserViewModel,
    private val state: MediaState
) : ResultCallback<Text> {
    override fun onSuccess(data: Text?) {
        ZeroUsability.reportSuccess("General", "pic_browser_ocr_talkback")
        val text = ConvertUtil.extractText(data)
        PKLog.info("BrowserViewModel", "tryDetectText.onSuccess:url=$url,text=$text")
        // An empty result or text equal to what the photo already holds ends here, so existing
        // text is never cleared and the state is not rebuilt without need.
        if (text == photo.ocrText || text.isEmpty()) return
        photo.ocrText = text
        viewModel.mediaStates.put(state.id, viewModel.stateConverter.resolveMediaState(
            photo,
            viewModel.getOrCreateMediaContext(photo),
            viewModel.spaceHelper
        ))
        viewModel.mRepository.putExtension(photo, "photo_content_ocr", text)
    }

    override fun onException(code: String?, message: String?) {
        ZeroUsability.reportFail("General", "pic_browser_ocr_talkback", code, message)
        PKLog.info("BrowserViewModel", "tryDetectText.onException:$code, $message")
    }
}
