package owt.base;

/**
 * The network and candidate (port) type an ICE connection selected.
 */
public class IceSelection {
    public final NetworkType networkType;
    public final PortType portType;

    public IceSelection(NetworkType networkType, PortType portType) {
        this.networkType = networkType;
        this.portType = portType;
    }

    @Override
    public String toString() {
        return "IceSelection{networkType=" + networkType + ", portType=" + portType + '}';
    }
}
