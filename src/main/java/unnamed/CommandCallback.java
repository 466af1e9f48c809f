/*
 * Callback that receives either a resolved command scene or a NestError.
 */
package unnamed;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.slash_command.NestCommandScence;

public interface CommandCallback {

    void onCommand(NestCommandScence scene);

    void onError(NestError error);
}
