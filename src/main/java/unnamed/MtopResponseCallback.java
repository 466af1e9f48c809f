/*
 * Callback contract extending BaseCallback with one method receiving an MtopResponse.
 */
package unnamed;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopResponseCallback extends BaseCallback {
    void onResponse(MtopResponse response);
}
