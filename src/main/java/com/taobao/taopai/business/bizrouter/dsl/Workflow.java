package com.taobao.taopai.business.bizrouter.dsl;

/**
 * A scene's pages in the order the router walks them, built from the DSL's "from_to" edges.
 */
public class Workflow extends TPLinkedList<WorkflowNode> {

    /** The first page, or null for a workflow without edges. */
    public WorkflowNode getStartNode() {
        return first == null ? null : first.value;
    }

    public static class Builder {
        public final Workflow workflow = new Workflow();

        /**
         * Edges are given in path order: the first adds both pages, each later one continues from
         * the last page, so "record_preview", "preview_publish" gives record -> preview -> publish.
         * An edge that does not start at the last page adds its start page first.
         */
        public Builder addEdge(WorkflowNode from, WorkflowNode to) {
            Link<WorkflowNode> last = workflow.getLastLink();
            if (last == null || !from.name.equals(last.value.name)) {
                workflow.add(from);
            }
            workflow.add(to);
            return this;
        }
    }
}
