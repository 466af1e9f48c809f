package unnamed;

/**
 * A virtual view that also names what it depends on: "depend" (required), beside "visible".
 */
public interface DependentVirtualView extends ViewVisibility {
    @PropertyName("depend")
    Object getDepend();
}
