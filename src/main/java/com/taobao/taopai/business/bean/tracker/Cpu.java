package com.taobao.taopai.business.bean.tracker;

import java.io.Serializable;

/**
 * CPU part of a tracker model's performance: the whole-number percent of CPU time in use.
 */
public class Cpu implements Serializable {
    public float use;
}
