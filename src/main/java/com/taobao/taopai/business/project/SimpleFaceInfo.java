package com.taobao.taopai.business.project;

import java.io.Serializable;

/**
 * The face template chosen in the recorder, kept with the project for tracking.
 */
public class SimpleFaceInfo implements Serializable {

    public String templateID;

    public String name;
}
