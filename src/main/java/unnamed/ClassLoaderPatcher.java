/*
 * Declares operations to patch a ClassLoader from given files and to inject a set of elements.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public interface ClassLoaderPatcher
{
	boolean patchLoader( ClassLoader loader, File targetDirectory, File filePath, boolean fast );
	void injectElements( ClassLoader loader, Set elements );
}
