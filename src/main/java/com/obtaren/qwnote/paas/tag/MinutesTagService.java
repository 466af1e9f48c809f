package com.obtaren.qwnote.paas.tag;

import com.obtaren.qwnote.base.utils.QNCallback;

import android.annotation.NonNull;
import kotlin.Unit;
/**
 * Tag operations for minutes. Add, update and delete deliver only Unit on success and carry
 * no response data.
 */
public interface MinutesTagService {
    void loadHomeTags(@NonNull QNCallback<MinutesTagPage> callback);

    void loadTag(@NonNull String tagId, @NonNull QNCallback<MinutesTagDetail> callback);

    void addTag(@NonNull MinutesTagDraft draft, @NonNull QNCallback<Unit> callback);

    void updateTag(@NonNull String tagId, @NonNull MinutesTagDraft draft, @NonNull QNCallback<Unit> callback);

    void deleteTag(@NonNull String tagId, @NonNull QNCallback<Unit> callback);
}
