package com.taobao.taopai.business.bean.tracker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One usability record of a mission: the action, its status (start, succeed or failed), its
 * latency in seconds as text, the error codes and message of a failure, and caller parameters.
 */
public class Usability implements Serializable {
    public String action;
    public String status;
    public String time;
    public int errorCode;
    public int sErrorCode;
    public String errorDesc;
    public Map<String, Object> result = new HashMap<>();
}
