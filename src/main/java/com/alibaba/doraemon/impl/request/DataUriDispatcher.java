/*
 * Serves a request whose URL is a data: URI straight from the URL, without network or cache. The
 * constructor stamps the request's StatModel with the dispatch time and fixed source markers. run
 * validates the URL, decodes it, and delivers either a 200 response carrying the bytes or a
 * VolleyError. Every failure, from an empty URL to a parser exception, ends in exactly one
 * postError call, except a null request or delivery, which is only logged.
 */
package com.alibaba.doraemon.impl.request;

import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;

/**
 * Decodes the bytes of a "data:" URI request with a DataUriSchemeParser and
 * posts them, or an error, to the ResponseDelivery.
 */
public class DataUriDispatcher implements Runnable {

    private final String TAG = "DataUriDispatcher";
    private final VolleyRequest<RequestInputStream> mRequest;

    private final ResponseDelivery mDelivery;

    public DataUriDispatcher(VolleyRequest<RequestInputStream> request,
                             ResponseDelivery delivery) {
        mRequest = request;
        mDelivery = delivery;

        StatModel sm = StatModelHelper.getStatModelFromRequest(request);
        if (sm != null) {
            sm.dispatcherTimeStamp = System.currentTimeMillis();
            sm.hitFrom = 4;
            sm.protocol = 4;
        }
    }

    @Override
    public void run() {
        if (mRequest == null || mDelivery == null) {
            DoraemonLog.outLogError(TAG,"mRequest or mDelivery is invalid");
            return;
        }

        final String dataUrl = mRequest.getUrl();
        if (TextUtils.isEmpty(dataUrl)) {
            mDelivery.postError(mRequest, new VolleyError(new Exception("dataUrl is empty")));
            return;
        }

        // The prefix check ignores case, so "DATA:text/plain,hi" passes.
        if (!dataUrl.toLowerCase().startsWith("data:".toLowerCase())) {
            mDelivery.postError(mRequest, new VolleyError(new Exception("dataUrl url format error")));
            return;
        }

        // Parse and getData failures are only logged here; both leave data null, which the check
        // below turns into a single error response.
        DataUriSchemeParser parser = null;
        try{
            parser = new DataUriSchemeParser(dataUrl).parse();
        }catch (Exception e){
            e.printStackTrace();
            DDStringBuilder dstr = DDStringBuilderProxy.getDDStringBuilder();
            dstr.append("parse uri exception,url:");
            dstr.append(dataUrl);
            dstr.append(",");
            dstr.append("exception:");
            dstr.append(e.toString());
            DoraemonLog.outLogError(TAG,dstr.toString());
        }

        byte[] data = null;
        try{
            if(parser != null){
                data = parser.getData();
            }
        }catch (Exception e){
            e.printStackTrace();
            DDStringBuilder dstr = DDStringBuilderProxy.getDDStringBuilder();
            dstr.append("parse uri getData exception error,url:");
            dstr.append(dataUrl);
            dstr.append(",");
            dstr.append("exception:");
            dstr.append(e.toString());
            DoraemonLog.outLogError(TAG,dstr.toString());
        }

        if (data == null) {
            mDelivery.postError(mRequest, new VolleyError(new Exception("cannot parse bytes from dataUrl")));
            return;
        }

        // The decoded byte count is passed as the body length, e.g. 5 for a URI that decodes to
        // five bytes.
        final VolleyResponse<RequestInputStream> response = VolleyResponse.success(200, OutInputStream.fromBytes(data), data.length, null);
        mDelivery.postResponse(mRequest, response);
    }

}
