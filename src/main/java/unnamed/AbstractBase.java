/*
 * Abstract base class with three empty constructors; the marker arguments are accepted and
 * ignored.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 基类
 */
public abstract class AbstractBase {

    public AbstractBase() {
    }

    public AbstractBase(DefaultConstructorMarker marker) {
    }

    public AbstractBase(int marker) {
    }
}
