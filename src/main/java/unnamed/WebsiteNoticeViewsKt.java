/*
 * Builds website notice UI. renderNoticeEntries fills a LinearLayout with two text rows per
 * recovery entry, plus a tappable action row when the entry has an action.
 * deletionConfirmationTitle and noticeMessage choose the localized strings for a deletion
 * confirmation title and a notice line. String id pairs come from
 * WebsiteMessages.noticeStringIdsForAction.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.Gravity;
import kotlin.Unit;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;

import com.alibaba.dalrinia.core.WebsiteNoticeMessage;
import com.alibaba.dalrinia.core.WebsiteOperationRecoveryAction;
import com.alibaba.dalrinia.core.WebsitePublicationAction;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nWebsiteNoticeViews.kt\nKotlin\n*S Kotlin\n*F\n+ 1 WebsiteNoticeViews.kt\ncn/dalrinia/mobile/android/biz/chat/webpreview/WebsiteNoticeViewsKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,63:1\n1#2:64\n*E\n")
public final class WebsiteNoticeViewsKt {
    public static final void renderNoticeEntries(@NonNull LinearLayout linearLayout, @NonNull List<WebsiteOperationRecovery> list, @NonNull final Function1<? super WebsiteOperationRecovery, Unit> function1) {
        // Old rows are removed first, so a repeated call replaces the content instead of adding to
        // it.
        linearLayout.removeAllViews();
        // An empty list hides the container.
        linearLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        for (final WebsiteOperationRecovery websiteOperationRecovery : list) {
            // Only the message is passed, with the default action. The pair's first id feeds the
            // primary row and the second feeds the footnote row.
            Pair pairNoticeStringIdsWithDefault = WebsiteMessages.noticeStringIdsForAction$default(websiteOperationRecovery.message, null, 2, null);
            TextView textView = new TextView(linearLayout.getContext());
            textView.setText(((Number) pairNoticeStringIdsWithDefault.getFirst()).intValue());
            // The appearance is applied before the color, so the explicit color overrides any
            // color set by the style.
            textView.setTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium);
            textView.setTextColor(textView.getContext().getColor(R.color.qw_text_primary));
            linearLayout.addView(textView);
            TextView textView2 = new TextView(linearLayout.getContext());
            textView2.setText(((Number) pairNoticeStringIdsWithDefault.getSecond()).intValue());
            textView2.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote);
            textView2.setTextColor(textView2.getContext().getColor(R.color.qw_text_secondary));
            linearLayout.addView(textView2);
            // An entry without an action gets only the two text rows.
            WebsiteOperationRecoveryAction websiteOperationRecoveryAction = websiteOperationRecovery.action;
            if (websiteOperationRecoveryAction != null) {
                TextView textView3 = new TextView(linearLayout.getContext());
                int actionTextRes;
                switch (websiteOperationRecoveryAction) {
                    case RECHECK_DELETION:
                        actionTextRes = R.string.website_deletion_recheck;
                        break;
                    case RETRY_SETTINGS:
                        actionTextRes = R.string.website_publication_retry_settings;
                        break;
                    // Any other action value goes to Unreachable.fail, and the return then ends
                    // the whole method, not just this entry.
                    default:
                        Unreachable.fail();
                        return;
                }
                textView3.setText(actionTextRes);
                textView3.setTextColor(textView3.getContext().getColor(R.color.qw_text_accent_primary));
                // The minimum height is 44 dp in pixels. Example: at density 2.0 the row is at
                // least 88 px tall.
                textView3.setMinimumHeight((int) (44 * textView3.getResources().getDisplayMetrics().density));
                // Centres the label in the taller row.
                textView3.setGravity(Gravity.CENTER_VERTICAL);
                textView3.setFocusable(true);
                textView3.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        // The listener captures its own entry, so each action row reports its own
                        // recovery to function1.
                        function1.invoke(websiteOperationRecovery);
                    }
                });
                linearLayout.addView(textView3);
            }
        }
    }

    @NonNull
    public static final String deletionConfirmationTitle(@NonNull Context context, @NonNull DeletionConfirmation deletionConfirmation, @Nullable Card card) {
        String string;
        if (card != null) {
            boolean sameIdentity = Intrinsics.areEqual(card.identity, deletionConfirmation.identity);
            string = null;
            // A card for another identity is treated as absent.
            if (!sameIdentity) {
                card = null;
            }
            if (card != null) {
                String str = card.title;
                if (str != null) {
                    if (!StringsKt.isBlank(str)) {
                        string = str;
                    }
                    // A blank title leaves string null here, so the generic name is used.
                    if (string == null) {
                        string = context.getString(R.string.chat_web_preview_entry_title);
                    }
                } else {
                    string = context.getString(R.string.chat_web_preview_entry_title);
                }
            } else {
                string = context.getString(R.string.chat_web_preview_entry_title);
            }
        } else {
            string = context.getString(R.string.chat_web_preview_entry_title);
        }
        return context.getString(R.string.website_deletion_confirmation_title, string);
    }

    @NonNull
    public static final String noticeMessage(@NonNull Context context, @NonNull WebsiteNotice websiteNotice) {
        // The named pending strings apply only when websiteName is non-blank and the message is
        // publication progress or confirming, and UPDATE selects the update wording. Every other
        // case uses the first id from the pair for the message and publication action. Example: a
        // blank name with PUBLICATION_PROGRESS skips the named strings.
        String str = websiteNotice.websiteName;
        if (str != null && !StringsKt.isBlank(str)) {
            WebsiteNoticeMessage websiteNoticeMessage = websiteNotice.message;
            if (websiteNoticeMessage == WebsiteNoticeMessage.PUBLICATION_PROGRESS || websiteNoticeMessage == WebsiteNoticeMessage.PUBLICATION_CONFIRMING) {
                return context.getString(websiteNotice.publicationAction == WebsitePublicationAction.UPDATE ? R.string.website_publication_update_pending_named : R.string.website_publication_pending_named, str);
            }
        }
        return context.getString(((Number) WebsiteMessages.noticeStringIdsForAction(websiteNotice.message, websiteNotice.publicationAction).getFirst()).intValue());
    }
}
