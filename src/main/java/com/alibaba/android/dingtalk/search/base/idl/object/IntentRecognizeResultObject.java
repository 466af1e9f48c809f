/*
 * Holds an intent recognition outcome as a serializable object built from an IntentRecognizeResult
 * model; fromIdl returns null for null input and copies the fields one to one, running only the
 * success flag through ConvertVoUtil.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.IntentRecognizeResult;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;

public class IntentRecognizeResultObject implements Serializable {
    private static final long serialVersionUID = 5571224415014813728L;

    public boolean isSuccess;
    public String name;
    public String icon;
    public String url;
    /**
     * Unlike the hot-topic types, logMap here is a single String, not a map.
     */
    public String logMap;

    public static IntentRecognizeResultObject fromIdl(IntentRecognizeResult idlObj) {
        if (idlObj == null) {
            return null;
        }

        IntentRecognizeResultObject obj = new IntentRecognizeResultObject();
        obj.isSuccess = ConvertVoUtil.convertBoolean(idlObj.isSuccess);
        obj.name = idlObj.name;
        obj.icon = idlObj.icon;
        obj.url = idlObj.url;
        obj.logMap = idlObj.logMap;
        return obj;
    }
}
