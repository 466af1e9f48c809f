package unnamed;

/**
 * A photo browser page's load state, handed to MediaPageViewHolder.onPageLoadState; no listed code
 * reads or builds one yet, so it carries no members.
 */
public class PageLoadState {
}
