/*
 * Concatenates prefix and suffix and logs the result under the given tag through Logger2.
 */
package unnamed;

public final class LogUtils2 {

    public static void logMessage(String prefix, String suffix, String tag){
        StringBuilder sb = new StringBuilder(prefix).append(suffix);
        Logger2.log(tag, sb.toString());
    }

}
