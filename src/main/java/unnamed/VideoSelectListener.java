package unnamed;

/**
 * The video picker's grid tells its page: a video tapped (by index), or its check changed.
 */
public interface VideoSelectListener {

    void onItemSelected(int index);

    void onItemCheckedChanged(int index, boolean checked);
}
