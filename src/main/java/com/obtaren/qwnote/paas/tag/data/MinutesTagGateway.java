/*
 * Abstracts the remote tag calls: loading the home tag page and one tag's detail, and adding,
 * updating or deleting a tag, each reporting its result or an error through a callback.
 */
package com.obtaren.qwnote.paas.tag.data;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.paas.tag.MinutesTagDetail;
import com.obtaren.qwnote.paas.tag.MinutesTagDraft;
import com.obtaren.qwnote.paas.tag.MinutesTagPage;

import android.annotation.NonNull;
import kotlin.Unit;
public interface MinutesTagGateway {
    void loadHomeTags(@NonNull QNCallback<MinutesTagPage> callback);

    void loadTag(@NonNull String tagId, @NonNull QNCallback<MinutesTagDetail> callback);

    void addTag(@NonNull MinutesTagDraft draft, @NonNull QNCallback<Unit> callback);

    void updateTag(@NonNull String tagId, @NonNull MinutesTagDraft draft, @NonNull QNCallback<Unit> callback);

    void deleteTag(@NonNull String tagId, @NonNull QNCallback<Unit> callback);
}
