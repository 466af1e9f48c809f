/*
 * Asks the user to confirm before opening a link from a tool call's source list, and opens it only
 * if it still passes isLinkTrusted when confirmed. showConfirmation replaces any current dialog,
 * records the link as pending and captures the current generation. The positive button opens the
 * link through openHandler only if the generation and pending link are unchanged and the check
 * passes again. setRows swaps in new chat rows and dismisses the dialog when the pending link no
 * longer matches them. dismissDialog bumps the generation so that a stale dialog's button does
 * nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolContent;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nRemoteDetailPage.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RemoteDetailPage.kt\ncn/dalrinia/mobile/android/biz/remotetask/RemoteToolSourceConfirmation\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,1396:1\n1#2:1397\n1747#3,2:1398\n1747#3,3:1400\n1749#3:1403\n*S KotlinDebug\n*F\n+ 1 RemoteDetailPage.kt\ncn/dalrinia/mobile/android/biz/remotetask/RemoteToolSourceConfirmation\n*L\n1388#1:1398,2\n1392#1:1400,3\n1388#1:1403\n*E\n")
public final class RemoteToolSourceConfirmation {

    @NonNull
    public final Context context;

    /**
     * Read on every check; a false value makes isLinkTrusted fail for any link.
     */
    @NonNull
    public final ValueSupplier<Boolean> trustedProvider;

    /**
     * Receives the parsed Uri once a confirmed link passes the final check.
     */
    @NonNull
    public final Function1<Uri, Unit> openHandler;

    /**
     * Starts as an empty list, so no link passes until setRows supplies rows with matching tool
     * results.
     */
    @NonNull
    public List<? extends ChatRow> rows;

    /**
     * The link the open dialog belongs to; null when no dialog is pending.
     */
    @Nullable
    public ChatToolSourceRequest pendingLink;

    @Nullable
    public AlertDialog dialog;
    /**
     * Incremented by each dismissDialog. A dialog compares the value it captured with this one to
     * tell that it has been superseded.
     */
    public long generation;

    public RemoteToolSourceConfirmation(@NonNull Context context, @NonNull ValueSupplier<Boolean> trustedProvider, @NonNull Function1<? super Uri, Unit> openHandler) {
        // Each getClass call throws NullPointerException for a null argument before any field is
        // set.
        context.getClass();
        trustedProvider.getClass();
        openHandler.getClass();

        this.context = context;
        this.trustedProvider = trustedProvider;
        this.openHandler = (Function1<Uri, Unit>) openHandler;
        this.rows = EmptyList.INSTANCE;
    }

    public final void setRows(@NonNull List<? extends ChatRow> rows) {
        rows.getClass();
        this.rows = rows;
        ChatToolSourceRequest chatToolSourceRequest = this.pendingLink;
        // The new rows may hold a different revision of the tool result, so a pending link that no
        // longer passes loses its dialog.
        if (chatToolSourceRequest != null && !isLinkTrusted(chatToolSourceRequest)) {
            dismissDialog();
        }
    }

    public final void showConfirmation(@NonNull ChatToolSourceRequest link) {
        link.getClass();
        // A link that fails the check is dropped silently, and no dialog is shown.
        if (!isLinkTrusted(link)) {
            return;
        }

        // Dismissing first increments generation before it is captured, so the old dialog's button
        // cannot act on the new link.
        dismissDialog();
        this.pendingLink = link;
        long gen = this.generation;

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.chat_rich_content_confirm);
        builder.setMessage(link.url);
        // With no listener, Cancel only closes the dialog, and the dismiss listener then clears
        // pendingLink.
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.setPositiveButton(R.string.chat_rich_content_open_link, (dialog, which) -> {
            // Example: the dialog was shown at generation 4, then setRows dismissed it and made it
            // 5; a late click sees 5 != 4 and opens nothing.
            if (this.generation == gen && Intrinsics.areEqual(this.pendingLink, link)) {
                // Checked again because rows or trustedProvider may have changed while the dialog
                // was showing.
                if (this.isLinkTrusted(link)) {
                    this.pendingLink = null;
                    Uri uriParse = Uri.parse(link.url);
                    uriParse.getClass();
                    this.openHandler.invoke(uriParse);
                }
            }
        });

        AlertDialog createdDialog = builder.create();
        this.dialog = createdDialog;
        createdDialog.setOnDismissListener(dialogInterface -> {
            // The identity check keeps the dismissal of an older dialog from clearing state that
            // belongs to a newer one.
            if (this.dialog == createdDialog) {
                this.dialog = null;
                this.pendingLink = null;
            }
        });

        createdDialog.show();
    }

    public final void dismissDialog() {
        // Incremented before anything else so that any dialog shown before this call counts as
        // stale.
        this.generation++;
        this.pendingLink = null;
        AlertDialog currentDialog = this.dialog;
        // The field is cleared before dismiss, so the dismiss listener sees a different dialog and
        // leaves the state alone.
        this.dialog = null;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    public final boolean isLinkTrusted(ChatToolSourceRequest link) {
        // Passes only when trustedProvider is true, the scheme is http or https in any case, and
        // some ToolRow with the same itemId holds Ready content of the same revision whose Sources
        // items include an anchor equal to the full URL.
        if (!this.trustedProvider.get().booleanValue()) {
            return false;
        }
        Iterable iterable = (Iterable) CollectionsKt.listOf(new String[]{"http", "https"});
        Uri uriParse = Uri.parse(link.url);
        String lowerCase = uriParse.getScheme();
        // A URL without a scheme leaves lowerCase null, which is not in the list, so it fails.
        if (lowerCase != null) {
            lowerCase = lowerCase.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
        }
        if (!CollectionsKt.contains(iterable, lowerCase)) {
            return false;
        }
        Iterable<? extends ChatRow> iterable3 = this.rows;
        // An empty row list fails at once.
        if ((iterable3 instanceof Collection) && ((Collection) iterable3).isEmpty()) {
            return false;
        }
        for (ChatRow chatRow : iterable3) {
            if (chatRow instanceof ChatRow.ToolRow) {
                ChatRow.ToolRow toolRow = (ChatRow.ToolRow) chatRow;
                if (Intrinsics.areEqual(toolRow.presentation.tool.itemId, link.itemId)) {
                    ChatToolContent content = toolRow.presentation.tool.richContent;
                    ChatToolContent.Ready ready = null;
                    if (content instanceof ChatToolContent.Ready) {
                        ready = (ChatToolContent.Ready) content;
                    }

                    // A revision mismatch means the link came from another version of the result,
                    // so this row cannot match.
                    if (ready != null && ready.revision == link.revision) {
                        ToolCallContent body = ready.body;
                        ToolCallContent.Sources result = null;
                        if (body instanceof ToolCallContent.Sources) {
                            result = (ToolCallContent.Sources) body;
                        }
                        if (result != null) {
                            List<ToolCallContent.Source> items = result.items;
                            if (items != null) {
                                // 链接需出现在该工具调用结果的条目中
                                for (ToolCallContent.Source item : items) {
                                    if (Intrinsics.areEqual(item.anchor, link.url)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

}
