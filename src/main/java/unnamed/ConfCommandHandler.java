/*
 * Base for handlers of conference commands: a subclass passes the command types it accepts to the
 * constructor, callers read them back through getSupportedTypes and pass matching commands with
 * their session to handle.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;

public abstract class ConfCommandHandler {
    public ConfCommand.CommandType[] commandTypes;

    public ConfCommandHandler(ConfCommand.CommandType... commandTypeArr) {
        this.commandTypes = commandTypeArr;
    }

    public ConfCommand.CommandType[] getSupportedTypes() {
        return this.commandTypes;
    }

    public abstract void handle(IConfSession iConfSession, ConfCommand confCommand);
}
