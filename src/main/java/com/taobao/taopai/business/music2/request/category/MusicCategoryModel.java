package com.taobao.taopai.business.music2.request.category;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The music categories the music page lists (DataService.getMusic2CategoryList).
 */
public class MusicCategoryModel implements Serializable {

    public ArrayList<CategoryInfo> result = new ArrayList<>();

    /** One category: its id (tag), name and icon. */
    public static class CategoryInfo implements Serializable {

        public int tag;

        public String name;

        public String logo;
    }
}
