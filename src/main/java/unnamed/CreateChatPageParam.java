/*
 * Immutable value holding the chat id, host activity and optional page config for creating a chat
 * page. It has component accessors, copy, and equals, hashCode and toString over all three fields.
 * getCid, getActivity and getChatPageConfig return the same fields as component1, component2 and
 * component3.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.chat.ChatPageConfig;

public final class CreateChatPageParam {
    @NonNull
    public final String chatId;

    @NonNull
    public final DingtalkBaseActivity hostActivity;

    @Nullable
    public final ChatPageConfig pageConfig;

    public CreateChatPageParam(@NonNull String chatId, @NonNull DingtalkBaseActivity hostActivity, @Nullable ChatPageConfig pageConfig) {
        this.chatId = chatId;
        this.hostActivity = hostActivity;
        this.pageConfig = pageConfig;
    }

    // Each set bit of the mask keeps the current value of the matching field.
    public static CreateChatPageParam copy$default(CreateChatPageParam param, String str, DingtalkBaseActivity dingtalkBaseActivity, ChatPageConfig chatPageConfig, int mask, Object marker) {
        // Example: mask 5 (bits 1 and 4) keeps chatId and pageConfig and takes the passed
        // activity; mask 0 uses all three arguments. marker is not read.
        return param.copy((mask & 1) != 0 ? param.chatId : str,
                (mask & 2) != 0 ? param.hostActivity : dingtalkBaseActivity,
                (mask & 4) != 0 ? param.pageConfig : chatPageConfig);
    }

    @NonNull
    public final String component1() {
        return this.chatId;
    }

    @NonNull
    public final DingtalkBaseActivity component2() {
        return this.hostActivity;
    }

    @Nullable
    public final ChatPageConfig component3() {
        return this.pageConfig;
    }

    @NonNull
    public final CreateChatPageParam copy(@NonNull String str, @NonNull DingtalkBaseActivity dingtalkBaseActivity, @Nullable ChatPageConfig chatPageConfig) {
        return new CreateChatPageParam(str, dingtalkBaseActivity, chatPageConfig);
    }

    /**
     * Fields are compared in declaration order through Equality.areEqual. Any other type, and
     * null, is unequal.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreateChatPageParam)) {
            return false;
        }
        CreateChatPageParam createChatPageParam = (CreateChatPageParam) obj;
        return Equality.areEqual(this.chatId, createChatPageParam.chatId) && Equality.areEqual(this.hostActivity, createChatPageParam.hostActivity) && Equality.areEqual(this.pageConfig, createChatPageParam.pageConfig);
    }

    @NonNull
    public final DingtalkBaseActivity getActivity() {
        return this.hostActivity;
    }

    @Nullable
    public final ChatPageConfig getChatPageConfig() {
        return this.pageConfig;
    }

    @NonNull
    public final String getCid() {
        return this.chatId;
    }

    @Override
    public int hashCode() {
        // Example: chatId hash 1 and activity hash 2 give (31 + 2) * 31 = 1023, plus 0 when
        // pageConfig is null. Int overflow wraps silently.
        int result = this.chatId.hashCode() * 31;
        result = (this.hostActivity.hashCode() + result) * 31;
        ChatPageConfig pageConfig = this.pageConfig;
        return result + (pageConfig == null ? 0 : pageConfig.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        // The labels cid, activity and chatPageConfig follow the getter names rather than the
        // field names.
        return "CreateChatPageParam(cid=" + this.chatId + ", activity=" + this.hostActivity + ", chatPageConfig=" + this.pageConfig + ")";
    }
}
