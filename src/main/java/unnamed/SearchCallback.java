/*
 * Receives the outcome of a slash-command search, either a NestError or a
 * NestCommandSearchResultV2.
 */
package unnamed;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.slash_command.NestCommandSearchResultV2;

public interface SearchCallback {
    void onError(NestError p0);

    void onSearchResult(NestCommandSearchResultV2 p0);
}
