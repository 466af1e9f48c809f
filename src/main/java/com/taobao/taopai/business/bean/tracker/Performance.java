package com.taobao.taopai.business.bean.tracker;

import java.io.Serializable;

/**
 * One performance measurement attached to a tracker model.
 */
public class Performance implements Serializable {
    public Memory memory;
    public Batteries batteries;
    public Cpu cpu;
}
