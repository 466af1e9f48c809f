/*
 * Converts attachment and listening data between the core model types and the chat UI model types.
 * Most functions copy fields and switch each enum constant to the same-named constant on the other
 * side. Each switch default calls Intrinsics.throwUndefinedForReified, which throws, so an
 * unmapped constant fails instead of giving null; a null enum value also throws at the switch.
 * Origin, reference source and skip reasons collapse to fewer values, so some conversions cannot
 * be reversed exactly.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentCandidate;
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentFailure;
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentPhase;
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentRecoveryAction;
import cn.dalrinia.mobile.android.biz.chat.model.ChatComposerUploadFailure;

import com.alibaba.dalrinia.core.ChatAttachmentReferenceSource;
import com.alibaba.dalrinia.core.ChatComposerAttachmentFailure;
import com.alibaba.dalrinia.core.ChatComposerAttachmentPhase;
import com.alibaba.dalrinia.core.ChatListeningAttachmentSkipReason;
import com.alibaba.dalrinia.core.ChatListeningPresentationOrigin;
import com.alibaba.dalrinia.core.ChatListeningSourcePart;

import com.alibaba.dalrinia.core.UnsignedValues;

import kotlin.ULong;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nRustChatListeningMappings.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RustChatListeningMappings.kt\ncn/dalrinia/mobile/android/biz/chat/adapter/RustChatListeningMappingsKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,117:1\n1#2:118\n*E\n")
public final class RustChatListeningMappingsKt {
    /**
     * The origin is always LOCAL_SELECTION, the only origin toListeningPresentation accepts, so
     * the result converts back.
     */
    @NonNull
    public static final ChatAttachmentName toComposerListening(@NonNull ChatListeningPresentation chatListeningPresentation) {
        return new ChatAttachmentName(chatListeningPresentation.taskUuid, chatListeningPresentation.title, chatListeningPresentation.cover, ChatListeningPresentationOrigin.LOCAL_SELECTION);
    }

    /**
     * Inverse of toListeningSource: TRANSCRIPT and SUMMARY map to the same-named core constants,
     * and task id and source name are copied unchanged.
     */
    @NonNull
    public static final AttachmentLocator toComposerSource(@NonNull ChatListeningProvenance chatListeningProvenance) {
        ChatListeningSourcePart chatListeningSourcePart;
        String taskUuid = chatListeningProvenance.taskUuid;
        String sourceName = chatListeningProvenance.sourceName;
        switch (chatListeningProvenance.sourcePart) {
            case TRANSCRIPT:
                chatListeningSourcePart = ChatListeningSourcePart.TRANSCRIPT;
                break;
            case SUMMARY:
                chatListeningSourcePart = ChatListeningSourcePart.SUMMARY;
                break;
            default:
                Intrinsics.throwUndefinedForReified();
                return null;
        }
        return new AttachmentLocator(taskUuid, sourceName, chatListeningSourcePart);
    }

    /**
     * Mirrors toComposerSource in the other direction, using the chat-model enum with the same
     * constant names.
     */
    @NonNull
    public static final ChatListeningProvenance toListeningSource(@NonNull AttachmentLocator locator) {
        cn.dalrinia.mobile.android.biz.chat.model.ChatListeningSourcePart sourcePart;
        String taskUuid = locator.taskUuid;
        String sourceName = locator.sourceName;
        switch (locator.sourcePart) {
            case TRANSCRIPT:
                sourcePart = cn.dalrinia.mobile.android.biz.chat.model.ChatListeningSourcePart.TRANSCRIPT;
                break;
            case SUMMARY:
                sourcePart = cn.dalrinia.mobile.android.biz.chat.model.ChatListeningSourcePart.SUMMARY;
                break;
            default:
                Intrinsics.throwUndefinedForReified();
                return null;
        }
        return new ChatListeningProvenance(taskUuid, sourceName, sourcePart);
    }

    /**
     * Always tags the reference with the A2_MINUTES source and copies the other fields as they
     * are.
     */
    @NonNull
    public static final ListeningReference toReferenceSource(@NonNull ChatListeningAttachmentReference referenceSource) {
        return new ListeningReference(ChatAttachmentReferenceSource.A2_MINUTES, referenceSource.taskUuid, referenceSource.displayName, referenceSource.cover, referenceSource.byteCount);
    }

    /**
     * Accepts only LOCAL_SELECTION, and any other origin throws; the origin itself is not kept in
     * the result.
     */
    @NonNull
    public static final ChatListeningPresentation toListeningPresentation(@NonNull ChatAttachmentName attachmentName) {
        ChatListeningPresentation presentation;
        switch (attachmentName.origin) {
            case LOCAL_SELECTION:
                presentation = new ChatListeningPresentation(attachmentName.taskUuid, attachmentName.title, attachmentName.cover);
                break;
            default:
                Intrinsics.throwUndefinedForReified();
                return null;
        }
        return presentation;
    }

    /**
     * Several reasons share one result: both too-many reasons give TOO_MANY, OWNER_CLOSED gives
     * UNAVAILABLE, and the five validation and follow-up reasons, such as DUPLICATE_TASK_UUID,
     * give LISTENING_UNAVAILABLE.
     */
    @NonNull
    public static final ChatAttachmentFailure toAttachmentFailure(@NonNull ChatListeningAttachmentSkipReason chatListeningAttachmentSkipReason) {
        switch (chatListeningAttachmentSkipReason) {
            case TOO_MANY_ATTACHMENTS:
            case TOO_MANY_LISTENING_ATTACHMENTS:
                return ChatAttachmentFailure.TOO_MANY;
            case OWNER_CLOSED:
                return ChatAttachmentFailure.UNAVAILABLE;
            case FOLLOW_UP_UNSUPPORTED:
            case INVALID_TASK_UUID:
            case INVALID_DISPLAY_NAME:
            case INVALID_COVER:
            case DUPLICATE_TASK_UUID:
                return ChatAttachmentFailure.LISTENING_UNAVAILABLE;
            default:
                Intrinsics.throwUndefinedForReified();
                return null;
        }
    }

    /**
     * Builds the UI item from a core attachment, taking only the preview uri from the optional
     * candidate, which is null when there is no candidate. Missing numbers get defaults: absent
     * confirmed bytes become 0 and absent progress ratios become 0.0.
     */
    @NonNull
    public static final AttachmentItem toAttachmentModel(@NonNull ChatComposerAttachment chatComposerAttachment, @Nullable ChatAttachmentCandidate chatAttachmentCandidate) {
        ChatAttachmentPhase chatAttachmentPhase;
        ChatAttachmentRecoveryAction chatAttachmentRecoveryAction;
        ChatComposerUploadFailure chatComposerUploadFailure;
        String str = chatComposerAttachment.attachmentId;
        String str2 = chatComposerAttachment.displayName;
        long j = chatComposerAttachment.byteCount;
        String str3 = chatComposerAttachment.mimeType;
        String previewUri = chatAttachmentCandidate != null ? chatAttachmentCandidate.getPreviewUri() : null;
        switch (chatComposerAttachment.phase) {
            case LOCAL:
                chatAttachmentPhase = ChatAttachmentPhase.LOCAL;
                break;
            case UPLOADING:
                chatAttachmentPhase = ChatAttachmentPhase.UPLOADING;
                break;
            case UPLOADED:
                chatAttachmentPhase = ChatAttachmentPhase.UPLOADED;
                break;
            case REFERENCE:
                chatAttachmentPhase = ChatAttachmentPhase.REFERENCE;
                break;
            case FAILED:
                chatAttachmentPhase = ChatAttachmentPhase.FAILED;
                break;
            default:
                Intrinsics.throwUndefinedForReified();
                return null;
        }
        ULong uLong = chatComposerAttachment.confirmedBytes;
        long j2 = uLong != null ? UnsignedValues.unboxULong(uLong) : 0;
        Double d = chatComposerAttachment.progressRatio;
        double doubleValue = d != null ? d.doubleValue() : 0.0;
        Double d2 = chatComposerAttachment.drawnProgressRatio;
        double doubleValue2 = d2 != null ? d2.doubleValue() : 0.0;
        // The entry model is built whenever a reference exists, whatever the phase; an unknown
        // size stays null and the last two fields are always null.
        AttachmentReference attachmentReference = chatComposerAttachment.reference;
        ChatItemEntryModel chatItemEntryModel = null;
        if (attachmentReference != null) {
            String str4 = attachmentReference.displayName;
            String str5 = attachmentReference.barnPath;
            String str6 = attachmentReference.mimeType;
            ULong uLong2 = attachmentReference.sizeBytes;
            chatItemEntryModel = new ChatItemEntryModel(str4, str5, str6, uLong2 != null ? Long.valueOf(UnsignedValues.unboxULong(uLong2)) : null, null, null);
        }
        AttachmentReference attachmentReference2 = chatComposerAttachment.reference;
        // The native preview exists only for an UPLOADED attachment that has a reference. Its size
        // uses the reference's sizeBytes and falls back to the attachment's byteCount: with
        // sizeBytes null and byteCount 2048, the descriptor gets 2048.
        NativeFilePreviewDescriptor nativeFilePreviewDescriptor = null;
        if (attachmentReference2 != null) {
            AttachmentReference attachmentReference3 = chatComposerAttachment.phase == ChatComposerAttachmentPhase.UPLOADED ? attachmentReference2 : null;
            if (attachmentReference3 != null) {
                nativeFilePreviewDescriptor = new NativeFilePreviewDescriptor(attachmentReference3.displayName, attachmentReference3.mimeType, attachmentReference3.barnPath, (ULong) UnsignedValues.boxULong(attachmentReference3.sizeBytes != null ? UnsignedValues.unboxULong(attachmentReference3.sizeBytes) : j));
            }
        }
        // recoveryAction is switched on with no null check, so it must be set; failure and
        // listeningReference below are checked first, and null maps to null.
        switch (chatComposerAttachment.recoveryAction) {
            case NONE:
                chatAttachmentRecoveryAction = ChatAttachmentRecoveryAction.NONE;
                break;
            case RESELECT:
                chatAttachmentRecoveryAction = ChatAttachmentRecoveryAction.RESELECT;
                break;
            case RETRY:
                chatAttachmentRecoveryAction = ChatAttachmentRecoveryAction.RETRY;
                break;
            default:
                Intrinsics.throwUndefinedForReified();
                return null;
        }
        ChatComposerAttachmentFailure failure = chatComposerAttachment.failure;
        if (failure != null) {
            switch (failure) {
                case LOCAL_SOURCE_UNAVAILABLE:
                    chatComposerUploadFailure = ChatComposerUploadFailure.LOCAL_SOURCE_UNAVAILABLE;
                    break;
                case TRANSPORT_UNAVAILABLE:
                    chatComposerUploadFailure = ChatComposerUploadFailure.TRANSPORT_UNAVAILABLE;
                    break;
                case UPLOAD_REJECTED:
                    chatComposerUploadFailure = ChatComposerUploadFailure.UPLOAD_REJECTED;
                    break;
                case UPLOAD_REJECTED_AT_CREATION:
                    chatComposerUploadFailure = ChatComposerUploadFailure.UPLOAD_REJECTED_AT_CREATION;
                    break;
                default:
                    Intrinsics.throwUndefinedForReified();
                    return null;
            }
        } else {
            chatComposerUploadFailure = null;
        }
        ListeningReference listeningReference = chatComposerAttachment.listeningReference;
        ChatListeningAttachmentReference chatListeningAttachmentReference = null;
        if (listeningReference != null) {
            // Only A2_MINUTES is accepted, which matches what toReferenceSource produces.
            switch (listeningReference.source) {
                case A2_MINUTES:
                    chatListeningAttachmentReference = new ChatListeningAttachmentReference(listeningReference.taskUuid, listeningReference.displayName, listeningReference.cover, listeningReference.byteCount);
                    break;
                default:
                    Intrinsics.throwUndefinedForReified();
                    return null;
            }
        }
        return new AttachmentItem(str, str2, j, str3, previewUri, chatAttachmentPhase, j2, doubleValue, doubleValue2, chatItemEntryModel, chatListeningAttachmentReference, chatAttachmentRecoveryAction, chatComposerUploadFailure, nativeFilePreviewDescriptor);
    }
}
