/*
 * Stand-in for the Doraemon framework's AuthCareController (the maker's in-house Android library,
 * not served): the requests in flight on the signed-in long link. A request is recorded when it goes
 * out on the link, dropped when its answer or error is delivered, and all are forgotten on sign-out.
 */
package com.alibaba.doraemon.impl.request.lwp;

import com.alibaba.doraemon.impl.request.VolleyRequest;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class AuthCareController {
    private static final AuthCareController INSTANCE = new AuthCareController();

    private final Set<VolleyRequest<?>> mLwpRequests = Collections.synchronizedSet(
            Collections.newSetFromMap(new IdentityHashMap<VolleyRequest<?>, Boolean>()));

    private AuthCareController() {
    }

    public static AuthCareController getInstance() {
        return INSTANCE;
    }

    public void recordLwpRequest(VolleyRequest<?> request) {
        if (request != null) {
            mLwpRequests.add(request);
        }
    }

    public void removeLwpRequestRecord(VolleyRequest<?> request) {
        if (request != null) {
            mLwpRequests.remove(request);
        }
    }

    public void clearLwpRequest() {
        mLwpRequests.clear();
    }
}
