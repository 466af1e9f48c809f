package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.io.Serializable;

/**
 * A color filter entry of the filter panels: its list id and template id, name and logo, the zip it
 * downloads from and the directory it unpacks to, and its download state (status 1 = ready, 0 = not
 * downloaded, as the panels read it). dir is rebuilt from dirPath and kept out of JSON.
 */
public class FilterRes1 implements Serializable {

    public int id;

    public String tid;

    public String name;

    public String logo;

    public String zipUrl;

    public int status;

    public boolean choosed;

    public String dirPath;

    @JSONField(serialize = false, deserialize = false)
    public transient File dir;

    public int drawableId;

    public int filterIndex;

    public int categoryId;
}
