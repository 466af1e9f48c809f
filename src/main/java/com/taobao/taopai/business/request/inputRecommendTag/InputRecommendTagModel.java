package com.taobao.taopai.business.request.inputRecommendTag;

import java.util.ArrayList;

/**
 * Tag names the server recommends for the text being typed.
 */
public class InputRecommendTagModel {
    public ArrayList<String> result;
}
