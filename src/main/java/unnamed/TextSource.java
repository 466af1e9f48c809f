package unnamed;

/**
 * A form view whose entered text can be read (AbstractInputFormView: its edit text's content).
 */
public interface TextSource {

    String getText();
}
