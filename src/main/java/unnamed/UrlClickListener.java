package unnamed;

/**
 * Told of a click on a link of a person's status (PersonStatusShowParamObject.mUrlClickListener;
 * the status area is clickable only with one). Nothing calls a member of it yet.
 */
public interface UrlClickListener {
}
