/*
 * Receives the result of loading commands: onError gets a NestError, onCommandsLoaded the list of
 * loaded NestCommandModel entries.
 */
package unnamed;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.slash_command.NestCommandModel;

import java.util.ArrayList;

public interface NestCommandListener {
    void onError(NestError error);

    void onCommandsLoaded(ArrayList<NestCommandModel> models);
}
