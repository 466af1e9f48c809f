package unnamed;

/**
 * The host app an AppRuntime runs in (AppRuntime.setHost/getHost). The callers name no member.
 */
public interface AppHost {
}
