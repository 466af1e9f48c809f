package unnamed;

/**
 * Callback receiving the position of a newly selected index.
 */
public interface PageSelectListener {
    void onIndexSelected(int position);
}
