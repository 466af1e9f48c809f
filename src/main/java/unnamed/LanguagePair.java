package unnamed;

/**
 * A translate direction (primary language code to secondary language code) that the language
 * picker leaves out of the secondary lists.
 */
public class LanguagePair {

    public String primaryLocale;

    public String secondaryLocale;
}
