package com.alibaba.android.mozisdk;

import java.util.List;

/**
 * Which conference engine the given users can all join (the server's engine index), and the users
 * that cannot.
 */
public class ConfCompatibility {
    public int engineIndex;
    public List<String> notSupportedUidList;
}
