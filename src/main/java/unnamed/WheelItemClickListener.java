package unnamed;

/**
 * Told which wheel row was tapped: its position and its item (WheelView's setOnWheelItemClickListener).
 */
public interface WheelItemClickListener<T> {

    void onWheelItemClick(int position, T item);
}
