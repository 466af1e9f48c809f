package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

/**
 * Widget visitor interface
 */
public interface WidgetVisitor {
  /**
   * Visit the given constraint widget container
   */
  void visitContainer(ConstraintWidgetContainer container);

  /**
   * Visit the given constraint widget
   */
  void visitWidget(ConstraintWidget widget);

  /**
   * Reset the visitor
   */
  void reset();
}
