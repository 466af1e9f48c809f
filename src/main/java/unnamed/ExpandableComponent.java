package unnamed;

/**
 * 可展开组件
 */
public interface ExpandableComponent extends StateGate {
    /**
     * Id resource hint for the expanded component, written through setExpandedComponentIdHint.
     */
    @IdResource
    int getExpandedComponentIdHint();

    void setExpandedComponentIdHint(@IdResource int id);
}
