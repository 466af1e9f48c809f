/*
 * Sends one collected-data body by HTTP POST and reports the outcome as an UploadResult. upload
 * adds a content type and two Base64-encoded product headers, and picks the collection URL from
 * type and two flags on b_2. Only a 200 reply whose body is exactly "true" counts as success.
 */
package unnamed;

import com.amap.location.collection.b_2;
import com.amap.location.support.AmapContext;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.network.HttpRequest;
import com.amap.location.support.network.HttpResponse;
import com.amap.location.support.network.gateway.LocalHttpResponse;
import com.amap.location.support.security.Base64;

import java.nio.charset.StandardCharsets;

public class LocationDataUploader {

    public static UploadResult upload(int type, byte[] body) {
        // A product id of 8 reports success at once, without sending anything.
        if (HeaderConfig.getProductId() == 8) {
            return UploadResult.SUCCESS;
        }
        UploadResult result = UploadResult.FAILURE;
        // A null body, a failed post or a thrown exception all leave the FAILURE result in place.
        if (body != null) {
            try {
                boolean isBase = type == 0;
                HttpRequest request = new HttpRequest();
                request.headers.put("Content-Type", "application/octet-stream");
                request.headers.put("aps_c_src", Base64.encodeToString(HttpRequest.getHeaderProductType().getBytes(), 2));
                request.headers.put("aps_c_key", Base64.encodeToString(HttpRequest.getHeaderProductInfo().getBytes(), 2));
                request.body = body;
                // Test endpoint or production endpoint, base or extended collection
                request.url = b_2.e
                        ? isBase ? "http://aps.testing.amap.com/collection/collectData?src=baseCol&ver=v75&"
                        : "http://aps.testing.amap.com/collection/collectData?src=extCol&ver=v75&"
                        : (b_2.f ? "https://" : "http://")
                        .concat(isBase ? "cgicol.amap.com/collection/collectData?src=baseCol&ver=v75&"
                        : "cgicol.amap.com/collection/collectData?src=extCol&ver=v75&");
                HttpResponse response = AmapContext.getNetwork().post(request);
                if (response != null && response.statusCode == 200) {
                    byte[] responseBody = response.body;
                    if (responseBody != null && "true".equals(new String(responseBody, StandardCharsets.UTF_8))) {
                        result = UploadResult.SUCCESS;
                    }
                } else if (response instanceof LocalHttpResponse) {
                    LocalHttpResponse localResponse = (LocalHttpResponse) response;
                    return new UploadResult(-1, localResponse.reason, localResponse.arg1);
                }
            } catch (Exception e) {
                ALLog.e("colup", e);
            }
        }
        return result;
    }
}
