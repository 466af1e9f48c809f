/*
 * Declares one method that returns a string from text, begin, end, embed and a Context.
 */
package unnamed;

import android.content.Context;

/**
 * 文本解析器
 */
public interface TextResolver {

    String resolve(Context richContext, String txt, String begin, String end, String embed);
}
