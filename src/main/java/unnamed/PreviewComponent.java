package unnamed;

/**
 * The live compositor's preview output, switched on and off through its component host.
 */
public interface PreviewComponent extends Component {
}
