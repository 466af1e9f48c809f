package unnamed;

/**
 * One configuration slot that a function-point config key lists (SlotUtils.getSlotList with
 * SlotItem.class; FpSimpleConfig implements it, the merge strategies and FpConfigManager read it):
 * its name, whether it is on, its result and its value as a given type, each optionally for a
 * call's arguments.
 */
public interface SlotItem {
    String getName();

    Boolean isEnabled();

    Boolean isEnabled(Object[] args);

    ConfigResult getResult();

    ConfigResult getResult(Object[] args);

    <T> T get(Class<T> clazz);

    <T> T get(Class<T> clazz, Object[] args);
}
