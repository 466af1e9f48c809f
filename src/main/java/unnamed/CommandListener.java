package unnamed;

import com.alibaba.android.mozisdk.conf.ConfCommand;

/**
 * Receives the conference commands a session's services send (SubtitleServiceImpl.sendCommand
 * hands each one to every listener added with addCommandListener).
 */
public interface CommandListener {
    void onCommand(ConfCommand command);
}
