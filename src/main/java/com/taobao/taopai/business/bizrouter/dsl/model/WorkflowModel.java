package com.taobao.taopai.business.bizrouter.dsl.model;

import java.io.Serializable;
import java.util.List;

/**
 * One workflow of the DSL: the scene it serves and its path, a list of "from_to" page edges such
 * as "record_preview".
 */
public class WorkflowModel implements Serializable {
    public String sceneName;
    public List<String> path;
}
