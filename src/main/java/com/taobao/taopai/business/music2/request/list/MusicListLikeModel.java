package com.taobao.taopai.business.music2.request.list;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the music the user liked (DataService.getMusic2LikeItemList).
 */
public class MusicListLikeModel implements Serializable {

    public int pageNo;

    public int maxPage;

    public ArrayList<MusicInfo> model = new ArrayList<>();
}
