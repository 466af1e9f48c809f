package unnamed;

/**
 * The trace service the Gaea engine logs and reports its statistics through
 * (GaeaLwpNative.setTraceService; GaeaTraceService answers it): the same callbacks as the
 * aladdin engine's trace service.
 */
public interface TraceService extends AnalyticsLogger2 {
}
