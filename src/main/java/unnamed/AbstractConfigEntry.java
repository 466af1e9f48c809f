/*
 * LocationSnapshot base built from a method id and flagged as mock when constructed.
 */
package unnamed;

public abstract class AbstractConfigEntry extends LocationSnapshot {

    public AbstractConfigEntry(String methodId) {
        super(methodId, false, true);

        setMock(true);
    }
}
