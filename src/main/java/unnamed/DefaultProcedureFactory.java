/*
 * Hands back the shared MonitorProcedure.DEFAULT for every call, ignoring the name and any
 * ProcedureConfig.
 */
package unnamed;

import com.taobao.monitor.procedure.ProcedureConfig;

public class DefaultProcedureFactory implements ProcedureCreator {
    @Override
    public MonitorProcedure createProcedure(String str) {
        return MonitorProcedure.DEFAULT;
    }

    @Override
    public MonitorProcedure createProcedure(String str, ProcedureConfig procedureConfig) {

        return MonitorProcedure.DEFAULT;


    }
}
