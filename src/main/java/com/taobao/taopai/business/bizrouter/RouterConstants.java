/*
 * Request codes and the DSL start and end node keys shared by the router classes.
 */
package com.taobao.taopai.business.bizrouter;

public class RouterConstants {

    /**
     * The request code runToNext, openPage and openPageForResults use when opening pages.
     */
    public static final int REQUEST_CODE = 2001;

    public static final int REQUEST_CODE_SECOND = 2002;

    // dsl define
    public static final String START_KEY = "start";

    /**
     * The url of a workflow's terminal node. runToNext returns a result and pops all pages when it
     * reaches it.
     */
    public static final String END_KEY = "end";

}
