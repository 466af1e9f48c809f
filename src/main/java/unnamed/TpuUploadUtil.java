/*
 * Sends a control event through TPUTUtil with the three given strings and a freshly created
 * CommonMap.
 */
package unnamed;

import com.taobao.taopai.business.util.TPUTUtil;

public final class TpuUploadUtil {
    public static void upload(String pageName, String pageUtParam, String utParam) {
        TPUTUtil.sendControlEvent(pageName, pageUtParam, utParam, new TPUTUtil.CommonMap<>());
    }
}
