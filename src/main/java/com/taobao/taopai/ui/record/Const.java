/*
 * Declares one shared long constant, -1, under the name NO_VALUE.
 */
package com.taobao.taopai.ui.record;

public class Const {

    public static final long NO_VALUE = -1;

}
