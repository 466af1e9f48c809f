package com.taobao.taopai.business.request.challenge;

import java.io.Serializable;

/**
 * A topic (challenge) a video joins: its id and title.
 */
public class TopicInfo implements Serializable {
    public String id;
    public String title;
}
