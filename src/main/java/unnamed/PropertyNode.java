/*
 * Extends Node with property access keyed by @ConfigValues ids. getProperty fills a
 * caller-supplied UnitFloat rather than returning one, and setUnitFloatProperty pairs a float with
 * a @StatusCodes unit.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.value.UnitFloat;

public interface PropertyNode
extends Node {
    public boolean getProperty(@ConfigValues int property, @NonNull UnitFloat value);

    public boolean setFloatProperty(@ConfigValues int property, float value);

    public boolean setIntegerProperty(@ConfigValues int property, int value);

    public boolean setObjectProperty(@ConfigValues int property, @Nullable Object value);

    public boolean setUnitFloatProperty(@ConfigValues int property, float value, @StatusCodes int unit);
}
