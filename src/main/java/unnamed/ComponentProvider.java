package unnamed;

public interface ComponentProvider {
    /**
     * The result may be null, so callers must check it before use.
     */
    @Nullable3
    <T extends Component> T getComponent(Class<T> componentClass);
}
