package unnamed;

/**
 * Marks a span the editor treats as one unit: the selection snaps to its edges
 * (SpanChangedWatcher, DpadKeyEvent) and Backspace right after it deletes it whole
 * (DefaultKeyEventProxy).
 */
public interface ItemValueProvider {
}
