/*
 * Models three kinds of attachment request as types of one interface: Attach carries the chosen
 * candidate, while Remove and Clear carry no data and offer a shared instance each.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter;

import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentCandidate;

import android.annotation.NonNull;

public interface AttachmentAction {
    final class Attach implements AttachmentAction {
        @NonNull
        public final ChatAttachmentCandidate candidate;

        public Attach(@NonNull ChatAttachmentCandidate chatAttachmentCandidate) {
            // getClass() throws NullPointerException on null, so a null candidate fails here
            // before being stored.
            chatAttachmentCandidate.getClass();
            this.candidate = chatAttachmentCandidate;
        }

        @NonNull
        public final ChatAttachmentCandidate getCandidate() {
            return this.candidate;
        }
    }

    final class Remove implements AttachmentAction {
        @NonNull
        public static final Remove instance = new Remove();

        public Remove() {}

        public Remove(int marker) {}
    }

    final class Clear implements AttachmentAction {
        @NonNull
        public static final Clear instance = new Clear();

        public Clear() {}

        public Clear(int marker) {}
    }
}
