package com.alibaba.wukong.im;

import java.io.Serializable;

/**
 * A follow relation between two users, as FollowService's queries deliver it. No caller reads a
 * member of it yet.
 */
public interface Follow extends Serializable {
}
