package com.taobao.taopai.business.bizrouter.dsl;

/**
 * One page of a workflow: its name in the DSL ("record", "preview", ...) and the url it opens.
 */
public class WorkflowNode {
    public String name;
    public String url;
}
