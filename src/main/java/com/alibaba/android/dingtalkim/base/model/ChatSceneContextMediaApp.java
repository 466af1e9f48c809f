package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * The media app of a chat scene's context, as the photo browser asks its config requester for it
 * (getChatScene) and keeps it in its view model. No caller in the tree reads a member of it.
 */
public class ChatSceneContextMediaApp implements Serializable {
}
