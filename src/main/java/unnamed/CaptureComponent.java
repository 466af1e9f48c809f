package unnamed;

/**
 * The live compositor's capture output, switched on and off through its component host.
 */
public interface CaptureComponent extends Component {
}
