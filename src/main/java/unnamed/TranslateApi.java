/*
 * Callback-based contract for three requests: fragment, pre and commit. Each takes a request model
 * and an ApiEventListener. Fragment and commit also take a request key and report a Void result,
 * while pre reports a PreResponseObject. Every parameter is marked nullable.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.translate.model.CommitRequestModel;
import com.alibaba.android.dingtalkbase.translate.model.FragRequestModel;
import com.alibaba.android.dingtalkbase.translate.model.PreRequestModel;
import com.alibaba.android.dingtalkbase.translate.obj.PreResponseObject;

public interface TranslateApi {

    void requestFragment(
            @Nullable FragRequestModel fragRequestModel,
            @Nullable String requestKey,
            @Nullable ApiEventListener<Void> apiEventListener
    );

    void requestPre(
            @Nullable PreRequestModel preRequestModel,
            @Nullable ApiEventListener<PreResponseObject> apiEventListener
    );

    void requestCommit(
            @Nullable CommitRequestModel commitRequestModel,
            @Nullable String requestKey,
            @Nullable ApiEventListener<Void> apiEventListener
    );
}
