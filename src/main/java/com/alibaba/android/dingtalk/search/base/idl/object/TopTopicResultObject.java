/*
 * Holds a top-topic response code and result string built from a TopTopicResult model.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.alibaba.android.dingtalk.search.base.idl.model.TopTopicResult;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

public class TopTopicResultObject {
    public Integer code;
    public String result;

    public static TopTopicResultObject fromIdl(TopTopicResult idlObj) {
        if (idlObj == null) {
            return null;
        }

        TopTopicResultObject obj = new TopTopicResultObject();
        // The converted value is stored in the boxed Integer field.
        obj.code = ConvertVoUtil.convertInteger(idlObj.code);
        obj.result = idlObj.result;

        return obj;
    }

    public boolean isCodePositive() {
        // Unboxes code and compares it with zero, so 1 gives true while 0 or -1 give false.
        return code > 0;
    }
}
