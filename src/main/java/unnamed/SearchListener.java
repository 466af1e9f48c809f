package unnamed;

/**
 * What a host registers with search (SearchInterface.setSearchListener / registerSearchCallback /
 * bindConversationListener). No callback of it is called by the code, so none is declared.
 */
public interface SearchListener {
}
