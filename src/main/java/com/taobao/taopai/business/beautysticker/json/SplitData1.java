package com.taobao.taopai.business.beautysticker.json;

import java.io.Serializable;

/**
 * One entry of a split-screen sticker's "d" list (SplitScreenRes1); ARRAY is the shared empty
 * list it starts with. Nothing in the tree reads a field of it, so it declares none.
 */
public class SplitData1 implements Serializable {

    public static final SplitData1[] ARRAY = new SplitData1[0];
}
