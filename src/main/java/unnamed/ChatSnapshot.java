/*
 * Holds one mutable record of a remote chat session's state: revision counters, the session
 * reference and connection, run and delivery state, an optional cancel acknowledgement, follow-up
 * state, lists of permissions, question receipts, runtime notices, result groups and artifact
 * blocks, and a nested ChatSnapshot2. It follows the Kotlin data-class shape: values are read
 * through getters or componentN, replaced in place through setters, or carried into a new instance
 * by copy and copy$default. Every path that stores a non-null field dereferences it first, so a
 * null there throws NullPointerException before anything is assigned. Every field feeds hashCode,
 * so a snapshot kept in a hash-based collection must not be changed through its setters while it
 * is there.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatOutcome2;
import com.alibaba.dalrinia.core.DesktopRemoteConnection;
import com.alibaba.dalrinia.core.DesktopRemoteRunState;
import com.alibaba.dalrinia.core.RemoteChatResult;
import com.alibaba.dalrinia.core.TurnEvent;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatSnapshot {
    @NonNull
    public static final Companion companion = new Companion(0);
    /**
     * The three long counters (this one, lastConsumedSeq and notificationRevision) have no range
     * or ordering check anywhere in this class; equals compares them exactly and hashCode folds
     * each one in.
     */
    public long artifactListRevision;
    public long lastConsumedSeq;
    @NonNull
    public DesktopRemoteSessionRef reference;
    @NonNull
    public DesktopRemoteConnection connection;
    @NonNull
    public ChatOutcome2 execution;
    @NonNull
    public FollowUpState followUp;
    @NonNull
    public List<DesktopRemoteQuestionReceipt> questionReceipts;
    @NonNull
    public List<DesktopRemotePermission> permissions;
    @NonNull
    public List<RemoteArtifactBlock> artifactBlocks;
    public long notificationRevision;
    @NonNull
    public DesktopRemoteRunState runState;
    @NonNull
    public List<DesktopRemoteRuntimeNotice> runtimeNotices;
    @NonNull
    public List<RemoteResultProcessGroup> resultProcessGroups;
    @NonNull
    public ChatSnapshot2 chat;
    /**
     * Only a stored flag here: nothing in this class stops the setters from changing fields while
     * it is true.
     */
    public boolean readOnly;
    @NonNull
    public TurnEvent delivery;
    /**
     * cancelAck and sessionArtifactsEntry are the only nullable fields; the constructor, copy and
     * their setters accept null for them, and a null adds 0 to the hash.
     */
    @Nullable
    public RemoteChatResult cancelAck;
    @Nullable
    public SessionArtifactsEntry sessionArtifactsEntry;

    /**
     * Primary constructor; its parameter order fixes the componentN numbering and the bit
     * positions of the copy$default mask, so reordering parameters changes both.
     */
    public ChatSnapshot(long notificationRevision, long artifactListRevision, DesktopRemoteSessionRef reference, DesktopRemoteConnection connection, boolean readOnly, ChatOutcome2 execution, DesktopRemoteRunState runState, TurnEvent delivery, RemoteChatResult cancelAck, FollowUpState followUp, List<DesktopRemotePermission> permissions, List<DesktopRemoteQuestionReceipt> questionReceipts, List<DesktopRemoteRuntimeNotice> runtimeNotices, List<RemoteResultProcessGroup> resultProcessGroups, List<RemoteArtifactBlock> artifactBlocks, SessionArtifactsEntry sessionArtifactsEntry, long lastConsumedSeq, ChatSnapshot2 chat) {
        // getClass() is called only to dereference each non-null argument, so a null throws
        // NullPointerException before any field is written; cancelAck and sessionArtifactsEntry
        // are not checked.
        reference.getClass();
        connection.getClass();
        execution.getClass();
        runState.getClass();
        delivery.getClass();
        followUp.getClass();
        permissions.getClass();
        questionReceipts.getClass();
        runtimeNotices.getClass();
        resultProcessGroups.getClass();
        artifactBlocks.getClass();
        chat.getClass();
        this.notificationRevision = notificationRevision;
        this.artifactListRevision = artifactListRevision;
        this.reference = reference;
        this.connection = connection;
        this.readOnly = readOnly;
        this.execution = execution;
        this.runState = runState;
        this.delivery = delivery;
        this.cancelAck = cancelAck;
        this.followUp = followUp;
        // Lists are stored by reference, not copied, so later changes to a caller's list show
        // through this snapshot and change its hashCode.
        this.permissions = permissions;
        this.questionReceipts = questionReceipts;
        this.runtimeNotices = runtimeNotices;
        this.resultProcessGroups = resultProcessGroups;
        this.artifactBlocks = artifactBlocks;
        this.sessionArtifactsEntry = sessionArtifactsEntry;
        this.lastConsumedSeq = lastConsumedSeq;
        this.chat = chat;
    }

    /**
     * Overload taking a DefaultConstructorMarker; it passes every other argument unchanged to the
     * primary constructor and keeps nothing from the marker.
     */
    public ChatSnapshot(long notificationRevision, long artifactListRevision, DesktopRemoteSessionRef reference, DesktopRemoteConnection connection, boolean readOnly, ChatOutcome2 execution, DesktopRemoteRunState runState, TurnEvent delivery, RemoteChatResult cancelAck, FollowUpState followUp, List permissions, List questionReceipts, List runtimeNotices, List resultProcessGroups, List artifactBlocks, SessionArtifactsEntry sessionArtifactsEntry, long lastConsumedSeq, ChatSnapshot2 chat, DefaultConstructorMarker marker) {
        this(notificationRevision, artifactListRevision, reference, connection, readOnly, execution, runState, delivery, cancelAck, followUp, permissions, questionReceipts, runtimeNotices, resultProcessGroups, artifactBlocks, sessionArtifactsEntry, lastConsumedSeq, chat);
    }

    /**
     * Builds a copy where each set bit of mask keeps the source snapshot's field and each clear
     * bit takes the passed argument; bit n (value 1 << n) matches constructor parameter n, from
     * notificationRevision at 1 up to chat at 131072. For example, to change only readOnly a
     * caller sets all 18 bits except 16, mask 262127, so readOnly2 comes from the argument and
     * every other value comes from chatSnapshot.
     */
    public static ChatSnapshot copy$default(ChatSnapshot chatSnapshot, long notificationRevision, long artifactListRevision, DesktopRemoteSessionRef reference, DesktopRemoteConnection connection, boolean readOnly, ChatOutcome2 execution, DesktopRemoteRunState runState, TurnEvent delivery, RemoteChatResult remoteChatResult, FollowUpState followUpState, List list, List list2, List list3, List list4, List list5, SessionArtifactsEntry sessionArtifactsEntry, long lastConsumedSeq, ChatSnapshot2 chatSnapshot2, int mask, Object marker) {
        long notificationRevision2 = (mask & 1) != 0 ? chatSnapshot.notificationRevision : notificationRevision;
        long artifactListRevision2 = (mask & 2) != 0 ? chatSnapshot.artifactListRevision : artifactListRevision;
        DesktopRemoteSessionRef reference2 = (mask & 4) != 0 ? chatSnapshot.reference : reference;
        DesktopRemoteConnection connection2 = (mask & 8) != 0 ? chatSnapshot.connection : connection;
        boolean readOnly2 = (mask & 16) != 0 ? chatSnapshot.readOnly : readOnly;
        ChatOutcome2 execution2 = (mask & 32) != 0 ? chatSnapshot.execution : execution;
        DesktopRemoteRunState runState2 = (mask & 64) != 0 ? chatSnapshot.runState : runState;
        TurnEvent delivery2 = (mask & 128) != 0 ? chatSnapshot.delivery : delivery;
        RemoteChatResult cancelAck = (mask & 256) != 0 ? chatSnapshot.cancelAck : remoteChatResult;
        FollowUpState followUp = (mask & 512) != 0 ? chatSnapshot.followUp : followUpState;
        List permissions = (mask & 1024) != 0 ? chatSnapshot.permissions : list;
        List questionReceipts = (mask & 2048) != 0 ? chatSnapshot.questionReceipts : list2;
        List runtimeNotices = (mask & 4096) != 0 ? chatSnapshot.runtimeNotices : list3;
        List resultProcessGroups = (mask & 8192) != 0 ? chatSnapshot.resultProcessGroups : list4;
        List artifactBlocks = (mask & 16384) != 0 ? chatSnapshot.artifactBlocks : list5;
        SessionArtifactsEntry sessionArtifactsEntry2 = (32768 & mask) != 0 ? chatSnapshot.sessionArtifactsEntry : sessionArtifactsEntry;
        long lastConsumedSeq2 = (65536 & mask) != 0 ? chatSnapshot.lastConsumedSeq : lastConsumedSeq;
        ChatSnapshot2 chat = (mask & 131072) != 0 ? chatSnapshot.chat : chatSnapshot2;
        // The merged values still go through copy, so a null chosen for a non-null field throws
        // there.
        return chatSnapshot.copy(notificationRevision2, artifactListRevision2, reference2, connection2, readOnly2, execution2, runState2, delivery2, cancelAck, followUp, permissions, questionReceipts, runtimeNotices, resultProcessGroups, artifactBlocks, sessionArtifactsEntry2, lastConsumedSeq2, chat);
    }

    /**
     * componentN numbering follows constructor order, not field declaration order: component1 is
     * notificationRevision, component5 is readOnly, component9 is cancelAck and component18 is
     * chat; Kotlin destructuring depends on this order.
     */
    public final long component1() {
        return this.notificationRevision;
    }

    @NonNull
    public final FollowUpState component10() {
        return this.followUp;
    }

    @NonNull
    public final List<DesktopRemotePermission> component11() {
        return this.permissions;
    }

    @NonNull
    public final List<DesktopRemoteQuestionReceipt> component12() {
        return this.questionReceipts;
    }

    @NonNull
    public final List<DesktopRemoteRuntimeNotice> component13() {
        return this.runtimeNotices;
    }

    @NonNull
    public final List<RemoteResultProcessGroup> component14() {
        return this.resultProcessGroups;
    }

    @NonNull
    public final List<RemoteArtifactBlock> component15() {
        return this.artifactBlocks;
    }

    @Nullable
    public final SessionArtifactsEntry component16() {
        return this.sessionArtifactsEntry;
    }

    public final long component17() {
        return this.lastConsumedSeq;
    }

    @NonNull
    public final ChatSnapshot2 component18() {
        return this.chat;
    }

    public final long component2() {
        return this.artifactListRevision;
    }

    @NonNull
    public final DesktopRemoteSessionRef component3() {
        return this.reference;
    }

    @NonNull
    public final DesktopRemoteConnection component4() {
        return this.connection;
    }

    public final boolean component5() {
        return this.readOnly;
    }

    @NonNull
    public final ChatOutcome2 component6() {
        return this.execution;
    }

    @NonNull
    public final DesktopRemoteRunState component7() {
        return this.runState;
    }

    @NonNull
    public final TurnEvent component8() {
        return this.delivery;
    }

    @Nullable
    public final RemoteChatResult component9() {
        return this.cancelAck;
    }

    @Override
    @NonNull
    public String toString() {
        // The text begins with the literal label DesktopRemoteChatSnapshot, not this class's name,
        // and lists fields in constructor order.
        StringBuilder builder = new StringBuilder("DesktopRemoteChatSnapshot(notificationRevision=");
        // For each long counter the label of the field that follows is handed to
        // LongAppender.append with the value and radix 10, instead of being appended on its own
        // line.
        LongAppender.append(this.notificationRevision, 10, builder, ", artifactListRevision=");
        LongAppender.append(this.artifactListRevision, 10, builder, ", reference=");
        builder.append(this.reference);
        builder.append(", connection=");
        builder.append(this.connection);
        builder.append(", readOnly=");
        builder.append(this.readOnly);
        builder.append(", execution=");
        builder.append(this.execution);
        builder.append(", runState=");
        builder.append(this.runState);
        builder.append(", delivery=");
        builder.append(this.delivery);
        builder.append(", cancelAck=");
        builder.append(this.cancelAck);
        builder.append(", followUp=");
        builder.append(this.followUp);
        builder.append(", permissions=");
        builder.append(this.permissions);
        builder.append(", questionReceipts=");
        builder.append(this.questionReceipts);
        builder.append(", runtimeNotices=");
        builder.append(this.runtimeNotices);
        builder.append(", resultProcessGroups=");
        builder.append(this.resultProcessGroups);
        builder.append(", artifactBlocks=");
        builder.append(this.artifactBlocks);
        builder.append(", sessionArtifactsEntry=");
        builder.append(this.sessionArtifactsEntry);
        builder.append(", lastConsumedSeq=");
        LongAppender.append(this.lastConsumedSeq, 10, builder, ", chat=");
        builder.append(this.chat);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Getters hand out the stored objects themselves, including the live lists, with no copying.
     */
    @Nullable
    public final RemoteChatResult getCancelAck() {
        return this.cancelAck;
    }

    public final long getArtifactListRevision() {
        return this.artifactListRevision;
    }

    @NonNull
    public final ChatOutcome2 getExecution() {
        return this.execution;
    }

    public final boolean getReadOnly() {
        return this.readOnly;
    }

    @NonNull
    public final DesktopRemoteRunState getRunState() {
        return this.runState;
    }

    @NonNull
    public final TurnEvent getDelivery() {
        return this.delivery;
    }

    @NonNull
    public final FollowUpState getFollowUp() {
        return this.followUp;
    }

    @NonNull
    public final List<DesktopRemotePermission> getPermissions() {
        return this.permissions;
    }

    @NonNull
    public final List<DesktopRemoteQuestionReceipt> getQuestionReceipts() {
        return this.questionReceipts;
    }

    @NonNull
    public final List<DesktopRemoteRuntimeNotice> getRuntimeNotices() {
        return this.runtimeNotices;
    }

    @Nullable
    public final SessionArtifactsEntry getSessionArtifactsEntry() {
        return this.sessionArtifactsEntry;
    }

    public final long getLastConsumedSeq() {
        return this.lastConsumedSeq;
    }

    public final long getNotificationRevision() {
        return this.notificationRevision;
    }

    @NonNull
    public final DesktopRemoteSessionRef getReference() {
        return this.reference;
    }

    @NonNull
    public final DesktopRemoteConnection getConnection() {
        return this.connection;
    }

    @NonNull
    public final List<RemoteResultProcessGroup> getResultProcessGroups() {
        return this.resultProcessGroups;
    }

    @NonNull
    public final List<RemoteArtifactBlock> getArtifactBlocks() {
        return this.artifactBlocks;
    }

    @NonNull
    public final ChatSnapshot2 getChat() {
        return this.chat;
    }

    /**
     * Stores null without a check, unlike the setters for non-null fields.
     */
    public final void setCancelAck(@Nullable RemoteChatResult remoteChatResult) {
        this.cancelAck = remoteChatResult;
    }

    public final void setArtifactListRevision(long artifactListRevision) {
        this.artifactListRevision = artifactListRevision;
    }

    /**
     * Setters for non-null fields dereference the argument first, so a null throws
     * NullPointerException and the old value stays in place.
     */
    public final void setExecution(@NonNull ChatOutcome2 chatOutcome2) {
        chatOutcome2.getClass();
        this.execution = chatOutcome2;
    }

    public final void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public final void setRunState(@NonNull DesktopRemoteRunState desktopRemoteRunState) {
        desktopRemoteRunState.getClass();
        this.runState = desktopRemoteRunState;
    }

    public final void setDelivery(@NonNull TurnEvent turnEvent) {
        turnEvent.getClass();
        this.delivery = turnEvent;
    }

    public final void setFollowUp(@NonNull FollowUpState followUpState) {
        followUpState.getClass();
        this.followUp = followUpState;
    }

    public final void setPermissions(@NonNull List<DesktopRemotePermission> list) {
        list.getClass();
        this.permissions = list;
    }

    public final void setQuestionReceipts(@NonNull List<DesktopRemoteQuestionReceipt> list) {
        list.getClass();
        this.questionReceipts = list;
    }

    public final void setRuntimeNotices(@NonNull List<DesktopRemoteRuntimeNotice> list) {
        list.getClass();
        this.runtimeNotices = list;
    }

    public final void setResultProcessGroups(@NonNull List<RemoteResultProcessGroup> list) {
        list.getClass();
        this.resultProcessGroups = list;
    }

    public final void setArtifactBlocks(@NonNull List<RemoteArtifactBlock> list) {
        list.getClass();
        this.artifactBlocks = list;
    }

    /**
     * Like setCancelAck, accepts null; hashCode then counts 0 for this field.
     */
    public final void setSessionArtifactsEntry(@Nullable SessionArtifactsEntry sessionArtifactsEntry) {
        this.sessionArtifactsEntry = sessionArtifactsEntry;
    }

    /**
     * No ordering check: the value can be set lower than the current one.
     */
    public final void setLastConsumedSeq(long lastConsumedSeq) {
        this.lastConsumedSeq = lastConsumedSeq;
    }

    public final void setChat(@NonNull ChatSnapshot2 chatSnapshot2) {
        chatSnapshot2.getClass();
        this.chat = chatSnapshot2;
    }

    public final void setNotificationRevision(long notificationRevision) {
        this.notificationRevision = notificationRevision;
    }

    public final void setReference(@NonNull DesktopRemoteSessionRef desktopRemoteSessionRef) {
        desktopRemoteSessionRef.getClass();
        this.reference = desktopRemoteSessionRef;
    }

    public final void setConnection(@NonNull DesktopRemoteConnection desktopRemoteConnection) {
        desktopRemoteConnection.getClass();
        this.connection = desktopRemoteConnection;
    }

    /**
     * None of these constructors keep state; the int and DefaultConstructorMarker arguments are ignored.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }
    }

    /**
     * Always returns a new instance and leaves this one untouched; arguments are null-checked here
     * and again in the constructor.
     */
    @NonNull
    public final ChatSnapshot copy(long notificationRevision, long artifactListRevision, @NonNull DesktopRemoteSessionRef reference, @NonNull DesktopRemoteConnection connection, boolean readOnly, @NonNull ChatOutcome2 execution, @NonNull DesktopRemoteRunState runState, @NonNull TurnEvent delivery, @Nullable RemoteChatResult cancelAck, @NonNull FollowUpState followUp, @NonNull List<DesktopRemotePermission> permissions, @NonNull List<DesktopRemoteQuestionReceipt> questionReceipts, @NonNull List<DesktopRemoteRuntimeNotice> runtimeNotices, @NonNull List<RemoteResultProcessGroup> resultProcessGroups, @NonNull List<RemoteArtifactBlock> artifactBlocks, @Nullable SessionArtifactsEntry sessionArtifactsEntry, long lastConsumedSeq, @NonNull ChatSnapshot2 chat) {
        reference.getClass();
        connection.getClass();
        execution.getClass();
        runState.getClass();
        delivery.getClass();
        followUp.getClass();
        permissions.getClass();
        questionReceipts.getClass();
        runtimeNotices.getClass();
        resultProcessGroups.getClass();
        artifactBlocks.getClass();
        chat.getClass();
        return new ChatSnapshot(notificationRevision, artifactListRevision, reference, connection, readOnly, execution, runState, delivery, cancelAck, followUp, permissions, questionReceipts, runtimeNotices, resultProcessGroups, artifactBlocks, sessionArtifactsEntry, lastConsumedSeq, chat);
    }

    /**
     * Because the class is final, the instanceof test here only ever admits ChatSnapshot itself.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatSnapshot)) {
            return false;
        }
        ChatSnapshot chatSnapshot = (ChatSnapshot) other;
        // connection and runState must be the same instance (compared with !=), while the other
        // objects go through Intrinsics.areEqual. The three long counters must match exactly.
        if (this.notificationRevision != chatSnapshot.notificationRevision || this.artifactListRevision != chatSnapshot.artifactListRevision || !Intrinsics.areEqual(this.reference, chatSnapshot.reference) || this.connection != chatSnapshot.connection || this.readOnly != chatSnapshot.readOnly || !Intrinsics.areEqual(this.execution, chatSnapshot.execution) || this.runState != chatSnapshot.runState || !Intrinsics.areEqual(this.delivery, chatSnapshot.delivery) || !Intrinsics.areEqual(this.cancelAck, chatSnapshot.cancelAck) || !Intrinsics.areEqual(this.followUp, chatSnapshot.followUp) || !Intrinsics.areEqual(this.permissions, chatSnapshot.permissions) || !Intrinsics.areEqual(this.questionReceipts, chatSnapshot.questionReceipts) || !Intrinsics.areEqual(this.runtimeNotices, chatSnapshot.runtimeNotices) || !Intrinsics.areEqual(this.resultProcessGroups, chatSnapshot.resultProcessGroups) || !Intrinsics.areEqual(this.artifactBlocks, chatSnapshot.artifactBlocks) || !Intrinsics.areEqual(this.sessionArtifactsEntry, chatSnapshot.sessionArtifactsEntry) || this.lastConsumedSeq != chatSnapshot.lastConsumedSeq || !Intrinsics.areEqual(this.chat, chatSnapshot.chat)) {
            return false;
        }
        return true;
    }

    /**
     * Folds fields in constructor order with multiplier 31, starting from the hash of
     * notificationRevision; connection and runState, matched by identity in equals, give identical
     * hashCode results whenever they are the same instance, so equal snapshots keep equal hashes.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(this.notificationRevision) * 31;
        int result2 = LongHashing.combineHash(this.artifactListRevision, result, 31);
        int result3 = (this.reference.hashCode() + result2) * 31;
        int result4 = (this.connection.hashCode() + result3) * 31;
        int result5 = BooleanHashing.combineHash(this.readOnly, result4, 31);
        int result6 = (this.execution.hashCode() + result5) * 31;
        int result7 = (this.runState.hashCode() + result6) * 31;
        int result8 = (this.delivery.hashCode() + result7) * 31;
        // A null cancelAck adds 0 instead of calling hashCode on it.
        int result9 = (result8 + (this.cancelAck == null ? 0 : this.cancelAck.hashCode())) * 31;
        int result10 = (this.followUp.hashCode() + result9) * 31;
        int result11 = ListHashing.combineHash(this.permissions, result10, 31);
        int result12 = ListHashing.combineHash(this.questionReceipts, result11, 31);
        int result13 = ListHashing.combineHash(this.runtimeNotices, result12, 31);
        int result14 = ListHashing.combineHash(this.resultProcessGroups, result13, 31);
        // The artifactBlocks combine and the null-safe sessionArtifactsEntry hash are joined in
        // one step before multiplying by 31.
        int result16 = (ListHashing.combineHash(this.artifactBlocks, result14, 31) + (this.sessionArtifactsEntry != null ? this.sessionArtifactsEntry.hashCode() : 0)) * 31;
        int result17 = LongHashing.combineHash(this.lastConsumedSeq, result16, 31);
        // chat is added last with no further multiply by 31.
        return this.chat.hashCode() + result17;
    }
}
