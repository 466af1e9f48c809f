/*
 * Returns an Object array built from an object, a File and two ArrayLists.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * 接口类：根据给定参数返回一个 Object 数组
 */
public interface ObjectArrayFactory {

	Object[] buildArgs(Object object, ArrayList packageName, File manager, ArrayList args);
}
