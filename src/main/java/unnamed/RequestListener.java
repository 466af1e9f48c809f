/*
 * Callbacks for a Call's start, its successful response, or its failure.
 */
package unnamed;

import mtopsdk.network.domain.Response;

public interface RequestListener {
    void onStart(Call call);

    void onSuccess(Call call, Response response);

    void onFailure(Call call, Exception exception);
}
