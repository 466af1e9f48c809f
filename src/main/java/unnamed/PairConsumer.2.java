package unnamed;

@ElementMarker
public interface PairConsumer<T, U> {

    @ElementMarker
    void accept(@NonNull4 T t, @NonNull4 U u);

}
