package com.taobao.taopai.business.beautyfilter;

import com.taobao.tixel.api.content.FilterDocument2;

import java.io.Serializable;

/**
 * A filter's config.json: its title and its color table image, relative to the filter's
 * directory.
 */
public class FilterObject implements FilterDocument2, Serializable {

    public String title;

    public String table;
}
