package unnamed;

/**
 * Fifteen volatile long fields used as padding.
 */
public class PaddedState extends PaddingBase {

    /**
     * Together the fifteen longs take 120 bytes of field space.
     */
    public volatile long pad1, pad2, pad3, pad4, pad5, pad6, pad7, pad8;
    public volatile long pad9, pad10, pad11, pad12, pad13, pad14, pad15;

}
