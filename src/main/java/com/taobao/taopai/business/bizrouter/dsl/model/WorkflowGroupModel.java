package com.taobao.taopai.business.bizrouter.dsl.model;

import java.io.Serializable;
import java.util.List;

/**
 * The workflow DSL document (the "workflowdsl" JSON WorkflowParser reads): its workflows.
 */
public class WorkflowGroupModel implements Serializable {
    public List<WorkflowModel> workflows;
}
