/*
 * Groups int constants for states, types, flags, limits, modes, levels, options, kinds and orders.
 * Several names share a value, for example TYPE_LEGACY and TYPE_DEFAULT are both 1.
 */
package unnamed;

public interface ConstantFlags {
    int STATE_IDLE = 0;

    @Deprecated int TYPE_LEGACY = 1;

    int TYPE_DEFAULT = 1;
    int TYPE_SECONDARY = 2;
    int FLAG_ENABLED = 1 << 2;
    /**
     * The OR of 1, 2 and 4 gives 7.
     */
    int FLAGS_ALL = TYPE_DEFAULT | TYPE_SECONDARY | FLAG_ENABLED;

    int STATE_NONE = 0;

     int LIMIT_MAX = 10;
      int DELAY_MS = 20;

      int MODE_NONE = 0;
      int MODE_SINGLE = 1;
      int LEVEL_NONE = 0;
      int LEVEL_TWO = 2;
      int OPTION_ONE = 1;
      int OPTION_TWO = 2;
      int KIND_NONE = 0;
      int KIND_ONE = 1;
      int ORDER_NONE = 0;
      int ORDER_FIRST = 1;
      int ORDER_SECOND = 2;

      int INVALID_ID = -1;
}
