/*
 * Turns an MTOP request context into a network-layer Request through the injected resolver, copies
 * the request tag and any launch info onto it, then stores the request on the context and its key
 * back into the context's MtopRequestState. filter always returns CONTINUE, so the chain proceeds
 * after this step.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.network.domain.Request;

/**
 * MTOPSDK内置 请求模型转化为网络层请求传递模型类
 *
 */
public class NetworkConvertFilter implements MtopFilter {

    public static final String FILTER_NAME = "mtopsdk.NetworkConvertBeforeFilter";

    public MtopContextResolver converter;

    public NetworkConvertFilter(@NonNull MtopContextResolver converter) {
        this.converter = converter;
    }

    @Override
    public String filter(MtopContext context) {
        Request request = converter.resolve(context);
        MtopRequestState mtopBuilder = context.g;
        request.q = mtopBuilder.requestTag;

        String ultronInfo = mtopBuilder.getLaunchInfo();
        // A null or empty launch info string adds no c-launch-info entry.
        if (!TextUtils.isEmpty(ultronInfo)) {
            request.c.put("c-launch-info", ultronInfo);
        }

        context.k = request;
        context.g.requestKey = request.a;

        return "CONTINUE";
    }

    @Override
    public String getName() {
        return FILTER_NAME;
    }

}
