package unnamed;

/** The customizer registry of the recorder under the name some screens use; see {@link CustomizerManager}. */
public final class CustomizerManager2 {

    private CustomizerManager2() {
    }

    public static CustomizerManager getInstance() {
        return CustomizerManager.getInstance();
    }
}
