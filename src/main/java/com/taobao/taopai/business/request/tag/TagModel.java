package com.taobao.taopai.business.request.tag;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The tags offered for an item in the image tag editor: anchor texts to pick from and anchor tips
 * to show.
 */
public class TagModel implements Serializable {
    public ArrayList<AnchorText> anchorTextDOList;
    public ArrayList<AnchorTip> anchorTipDOList;

    public static class AnchorText implements Serializable {
        public String text;
    }

    public static class AnchorTip implements Serializable {
        public String tip;
    }
}
