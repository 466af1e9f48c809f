/*
 * Immutable snapshot of one chat session at a single revision, bundling the core library's
 * execution, sandbox, input, activity, restart and recovery states with the current turn request,
 * the composer text and the event that produced it. Every field is public, final and set once by
 * the constructor, and the getters return the same references. Two snapshots are equal only when
 * the revision and all nine other fields match, so code comparing snapshots sees any changed field
 * as a different state.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatActivityIndicatorState;
import com.alibaba.dalrinia.core.ChatConnectionRecoveryState;
import com.alibaba.dalrinia.core.ChatExecutionState;
import com.alibaba.dalrinia.core.ChatOrdinaryInputState;
import com.alibaba.dalrinia.core.ChatRestartAcpState;
import com.alibaba.dalrinia.core.ChatSandboxState;

/**
 * The state of a chat session at one revision: execution, turn, composer text, sandbox, input, activity, restart and recovery states, and the last event.
 */
public final class ChatState {

    /**
     * Revision number this snapshot belongs to; equals compares it first as a plain long, so
     * snapshots of different revisions are unequal without checking the other fields.
     */
    public final long revision;
    public final ChatExecutionState execution;
    public final TurnRequest turn;
    public final String text;
    public final ChatSandboxState sandbox;
    public final ChatOrdinaryInputState inputState;
    public final ChatActivityIndicatorState indicator;
    public final ChatRestartAcpState restart;
    public final ChatConnectionRecoveryState recovery;
    /**
     * Written fully qualified because this package declares its own ChatEvent type, which
     * ChatSessionListener.onEvent receives; this field holds the core library's event instead.
     */
    public final com.alibaba.dalrinia.core.ChatEvent event;

    public ChatState(long revision, ChatExecutionState execution, TurnRequest turn, String text, ChatSandboxState sandbox, ChatOrdinaryInputState inputState, ChatActivityIndicatorState indicator, ChatRestartAcpState restart, ChatConnectionRecoveryState recovery, com.alibaba.dalrinia.core.ChatEvent event) {
        this.revision = revision;
        this.execution = execution;
        this.turn = turn;
        this.text = text;
        this.sandbox = sandbox;
        this.inputState = inputState;
        this.indicator = indicator;
        this.restart = restart;
        this.recovery = recovery;
        this.event = event;
    }

    public long getRevision() {
        return revision;
    }

    public ChatExecutionState getExecution() {
        return execution;
    }

    public TurnRequest getTurn() {
        return turn;
    }

    public String getText() {
        return text;
    }

    public ChatSandboxState getSandbox() {
        return sandbox;
    }

    public ChatOrdinaryInputState getInputState() {
        return inputState;
    }

    public ChatActivityIndicatorState getIndicator() {
        return indicator;
    }

    public ChatRestartAcpState getRestart() {
        return restart;
    }

    public ChatConnectionRecoveryState getRecovery() {
        return recovery;
    }

    public com.alibaba.dalrinia.core.ChatEvent getEvent() {
        return event;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatState)) {
            return false;
        }
        ChatState that = (ChatState) other;
        // Reference fields go through Equality.areEqual, so null on both sides counts as equal. A
        // null on one side only makes the snapshots differ.
        return revision == that.revision
                && Equality.areEqual(execution, that.execution)
                && Equality.areEqual(turn, that.turn)
                && Equality.areEqual(text, that.text)
                && Equality.areEqual(sandbox, that.sandbox)
                && Equality.areEqual(inputState, that.inputState)
                && Equality.areEqual(indicator, that.indicator)
                && Equality.areEqual(restart, that.restart)
                && Equality.areEqual(recovery, that.recovery)
                && Equality.areEqual(event, that.event);
    }

    @Override
    public int hashCode() {
        // 31-based accumulation over the same ten fields equals uses, with a null field adding 0,
        // so equal snapshots hash alike. For revision 5 with every other field null the result is
        // 5 multiplied by 31 nine times, wrapping in int arithmetic.
        int result = 0;
        result = result * 31 + Long.hashCode(revision);
        result = result * 31 + (execution == null ? 0 : execution.hashCode());
        result = result * 31 + (turn == null ? 0 : turn.hashCode());
        result = result * 31 + (text == null ? 0 : text.hashCode());
        result = result * 31 + (sandbox == null ? 0 : sandbox.hashCode());
        result = result * 31 + (inputState == null ? 0 : inputState.hashCode());
        result = result * 31 + (indicator == null ? 0 : indicator.hashCode());
        result = result * 31 + (restart == null ? 0 : restart.hashCode());
        result = result * 31 + (recovery == null ? 0 : recovery.hashCode());
        result = result * 31 + (event == null ? 0 : event.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatState(revision=" + revision + ", execution=" + execution + ", turn=" + turn + ", text=" + text + ", sandbox=" + sandbox + ", inputState=" + inputState + ", indicator=" + indicator + ", restart=" + restart + ", recovery=" + recovery + ", event=" + event + ")";
    }
}
