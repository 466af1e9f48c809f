/*
 * Works out which item keys to mark as read for a list of permission requests.
 * isPendingReadingState decides from the request's phase whether it counts as unfinished.
 * collectReadingKeys uses that test per request, together with the flag z, to choose one or two
 * keys, and then merges everything into a set.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nRemotePermissionReadingState.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RemotePermissionReadingState.kt\ncn/dalrinia/mobile/android/biz/remotetask/RemotePermissionReadingStateKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,53:1\n1360#2:54\n1446#2,5:55\n*S KotlinDebug\n*F\n+ 1 RemotePermissionReadingState.kt\ncn/dalrinia/mobile/android/biz/remotetask/RemotePermissionReadingStateKt\n*L\n49#1:54\n49#1:55,5\n*E\n")
public final class RemotePermissionReadingStateKt {

    public static final boolean isPendingReadingState(@NonNull ChatPermissionRequest chatPermissionRequest) {
        chatPermissionRequest.getClass();
        ChatPermissionRequest.Phase phase = chatPermissionRequest.phase;
        // Idle is matched by equality with its single INSTANCE, while Submitting and Failed match
        // any instance of those types; every other phase counts as not pending.
        return Equality.areEqual(phase, ChatPermissionRequest.Phase.Idle.INSTANCE) || (phase instanceof ChatPermissionRequest.Phase.Submitting) || (phase instanceof ChatPermissionRequest.Phase.Failed);
    }

    /**
     * 收集需要标记已读的键；未完成的请求在未排除时额外带上回执键。
     */
    @NonNull
    public static final Set<String> collectReadingKeys(@NonNull List<ChatPermissionRequest> list, boolean z) {
        list.getClass();
        Iterable<ChatPermissionRequest> iterable = list;
        ArrayList arrayList = new ArrayList();
        for (ChatPermissionRequest chatPermissionRequest : iterable) {
            // With z false, a pending request with id 7 adds "7" and "7:receipt", and a request in
            // any other phase adds only "7". With z true, every request adds just its id.
            CollectionsKt.addAll(arrayList, (Iterable) (!z && isPendingReadingState(chatPermissionRequest)
                    ? CollectionsKt.listOf(new String[]{chatPermissionRequest.itemId, StringConcat.join(new StringBuilder(), chatPermissionRequest.itemId, ":receipt")})
                    : CollectionsKt.listOf(chatPermissionRequest.itemId)));
        }
        // toSet drops duplicates, so requests sharing an item id give each key once; an empty list
        // gives an empty set.
        return CollectionsKt.toSet(arrayList);
    }
}
