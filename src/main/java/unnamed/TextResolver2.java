/*
 * Resolves a pattern string to one text or to a list of texts.
 */
package unnamed;

import java.util.List;

public interface TextResolver2 {
    String resolve(String pattern);

    List<String> resolveAll(String pattern);
}
