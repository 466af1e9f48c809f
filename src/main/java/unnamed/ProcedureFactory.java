/*
 * Process-wide ProcedureSource that forwards both creation calls to a replaceable delegate,
 * initially a FallbackProcedureSource.
 */
package unnamed;

import com.taobao.monitor.procedure.ProcedureConfig;

public class ProcedureFactory implements ProcedureSource {

    public static ProcedureFactory instance = new ProcedureFactory();


    public ProcedureSource delegate = new FallbackProcedureSource(0);

    @Override
    public ProcedureHandle createProcedure(String pageName) {
        return delegate.createProcedure(pageName);
    }

    @Override
    public ProcedureHandle createConfiguredProcedure(String pageName, ProcedureConfig config) {
        return delegate.createConfiguredProcedure(pageName, config);
    }

    /**
     * Replaces the delegate for all later calls and returns this for chaining. A null delegate is
     * stored, and later calls then throw NullPointerException.
     */
    public ProcedureFactory setDelegate(ProcedureSource delegate) {
        this.delegate = delegate;
        return this;
    }
}
