package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.base.RPCRequestFilter;

/**
 * The before-filter RPCRequestHandler adds for a request's custom tag (the sync calls pass their
 * unit): the tag goes on the request as the "tag" header.
 */
public class TagRequestFilter extends RPCRequestFilter {
    public static final String HEADER_TAG = "tag";

    /** Null for an empty tag: the handler then adds no tag filter. */
    public static TagRequestFilter forTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        TagRequestFilter filter = new TagRequestFilter();
        filter.addHeader(HEADER_TAG, tag);
        return filter;
    }
}
