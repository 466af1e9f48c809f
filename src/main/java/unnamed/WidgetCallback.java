package unnamed;

/**
 * Callback of a widget (WidgetInfo.callback, ConversationWidget.setCallback).
 */
public interface WidgetCallback {
}
