/*
 * Uploads a byte payload: it gzip-compresses the bytes, passes the result through the native xxt
 * step and posts it with product headers and an ext header. Success needs HTTP 200 with a body of
 * exactly "true". A failed response that is a LocalHttpResponse is reported with its reason and
 * code, while empty intermediate data, a null response, any other response and any thrown
 * exception all give UploadResult2.FAILURE.
 */
package unnamed;

import cn.dalrinia.mobile.android.biz.scheduledtasks.UploadResult2;
import com.amap.location.support.AmapContext;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.network.HttpRequest;
import com.amap.location.support.network.HttpResponse;
import com.amap.location.support.network.gateway.LocalHttpResponse;
import com.amap.location.support.util.GZipUtils;

public class NetworkUploader {

    private static final String UPNETHELPER_TAG = "upnethelper";

    /**
     * post 数据
     *
     * @param url 网络地址
     * @param zipData 待压缩数据
     * @param timeoutMs 超时时间
     * @return 网络请求返回结果
     */
    public static UploadResult2 postCompressed(String url, byte[] zipData, int timeoutMs) {

        try {

            byte[] gzip = GZipUtils.compress(zipData);
            // Null or empty compression output stops the upload before any native or network work.
            if (gzip == null || gzip.length == 0) {
                ALLog.w(UPNETHELPER_TAG, "gzip is null");
                return UploadResult2.FAILURE;
            }

            // The gzip bytes go through xxt with argument 1 before sending, and a null or empty
            // result counts as failure.
            byte[] xxt = AmapContext.getNativeAbility().xxt(gzip,1);
            if(xxt == null || xxt.length == 0){
                ALLog.w(UPNETHELPER_TAG, "xxt is null");
                return UploadResult2.FAILURE;
            }

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = url;
            httpRequest.addProductHeader();
            httpRequest.addHeader("ext", "120");
            httpRequest.body = xxt;
            httpRequest.timeout = timeoutMs;

            HttpResponse httpResponse;
            httpResponse = AmapContext.getNetwork().post(httpRequest);

            if(httpResponse == null || httpResponse.body == null){
                ALLog.w(UPNETHELPER_TAG, "httpPost-网络返回结果为 null");
                return UploadResult2.FAILURE;
            }

            int responseCode = httpResponse.statusCode;
            // The body is decoded as UTF-8 and compared exactly, so "TRUE" or "true " counts as
            // failure.
            String bodyString = new String(httpResponse.body, "UTF-8");
            //成功
            if (responseCode == 200 && "true".equals(bodyString)) {
                return UploadResult2.SUCCESS;
            }else{
                if(httpResponse instanceof LocalHttpResponse) {
                    LocalHttpResponse localHttpResponse = (LocalHttpResponse)httpResponse;
                    // A local failure reports status -1, the response's reason and its arg1 as the
                    // error code.
                    int status = -1;
                    String reason = localHttpResponse.reason;
                    int errorCode = localHttpResponse.arg1;
                    return new UploadResult2(status, reason, errorCode);
                }
            }
        } catch (Throwable t) {
            // Catching Throwable turns any exception, including the checked one that the UTF-8
            // String constructor declares, into a logged FAILURE.
            ALLog.e(UPNETHELPER_TAG, t);
        }

        return UploadResult2.FAILURE;
    }

}
