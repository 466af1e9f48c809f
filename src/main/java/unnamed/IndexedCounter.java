package unnamed;

public interface IndexedCounter {
    int getCount();

    @ColorInt
    int getIndex();
}
