/*
 * Describes one conference control command: a CommandType plus optional target agents, text and
 * timeout, filled in by setters that mostly return this for chaining. CommandType ties each
 * constant to the integer code used on the server, and fromServerType turns such a code back into
 * a constant.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.utils.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public class ConfCommand {
    public CommandType type;
    public UserAgent agent;
    public String text;
    public long timeout;
    public List<UserAgent> agents;

    public ConfCommand(CommandType type) {
        this.type = type;
    }

    public UserAgent getAgent() {
        return agent;
    }

    public String getText() {
        return text;
    }

    public long getTimeout() {
        return timeout;
    }

    public List<UserAgent> getAgents() {
        return agents;
    }

    public CommandType getType() {
        return type;
    }

    public boolean isAgentsEmpty() {
        return CollectionUtils.isEmpty(agents);
    }


    public void setAgent(UserAgent agent) {
        this.agent = agent;
    }

    public ConfCommand setText(String text) {
        this.text = text;
        return this;
    }

    public ConfCommand setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Replaces any existing agents list with a new one holding just this agent, or an empty list
     * when agent is null, so isAgentsEmpty is then true.
     */
    public ConfCommand withAgent(UserAgent agent) {
        agents = new LinkedList<>();
        if (agent != null) {
            agents.add(agent);
        }

        return this;
    }

    public ConfCommand setAgents(List<UserAgent> agents) {
        this.agents = agents;
        return this;
    }

    public enum CommandType {
        mute(1),
        unMute(2),
        muteAll(3),
        unMuteAll(4),
        SetHost(5),
        Focus(6),
        SelfLeave(7),
        SetSubtitle(8),
        AddCoHost(9),
        RemoveCoHost(10),
        ChangeNickname(11),
        LockAllUserAction(12),
        OpenCamera(13),
        CloseCamera(14),
        RevokeHost(15)
        ;

        private int mServerType ;
        CommandType(int value) {
            mServerType = value ;
        }

        /**
         * Maps a server code to a constant by position: code n returns values()[n - 1], e.g. 5
         * gives SetHost; this only holds while constants stay declared in code order 1, 2, 3 with
         * no gaps, so new ones go at the end with the next code.
         */
        public static CommandType fromServerType(Integer value) {
            if (value == null) return null ;
            // Null, zero, negative codes and codes above the constant count (15 here) return null
            // instead of throwing.
            if (value <= 0 || value > values().length) return null ;
            return CommandType.values()[value - 1] ;
        }

        public int serverType() {
            return mServerType ;
        }
    }
}
