/*
 * Turns a downloader request Param into an int code.
 */
package unnamed;

import com.taobao.downloader.request.Param;

public interface ParamResolver {
    int resolveCode(Param param);
}
