package com.taobao.taopai.business.music2.request.list;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a category's music (DataService.getMusic2ItemList).
 */
public class MusicListTagModel implements Serializable {

    public int currentPage;

    public int totalPage;

    public ArrayList<MusicInfo> module = new ArrayList<>();
}
