package unnamed;

/**
 * The base of an upload's parameters (protocol.upload.UploaderExtra). The subclasses read nothing from
 * it.
 */
public class ExtraBase {
}
