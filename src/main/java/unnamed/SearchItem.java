package unnamed;

/**
 * One entry of a search category (SearchInterface.getSearchItems / updateSearchItem). No code reads
 * a member of it, so none is declared.
 */
public class SearchItem {
}
