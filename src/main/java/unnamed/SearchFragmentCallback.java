package unnamed;

/**
 * What a search fragment reports to its host (SearchInterface.createSearchFragmentWithCallback).
 * No callback of it is called by the code, so none is declared.
 */
public interface SearchFragmentCallback {
}
