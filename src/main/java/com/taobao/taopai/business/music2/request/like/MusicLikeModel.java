package com.taobao.taopai.business.music2.request.like;

import java.io.Serializable;

/**
 * The answer to liking or unliking a piece of music: whether it took.
 */
public class MusicLikeModel implements Serializable {

    public boolean result;
}
