/*
 * Callback for a slash-command search, with one method for a result and another for an error.
 */
package unnamed;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.slash_command.NestCommandSearchResult;

public interface CommandSearchCallback {
    void onResult(NestCommandSearchResult result);

    void onError(NestError error);
}
