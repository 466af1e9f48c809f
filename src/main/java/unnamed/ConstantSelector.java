package unnamed;

import java.util.List;

public class ConstantSelector implements StreamSelector {
    public ConstantSelector(@NonNull4 MediaStream2 value) {
        this.value = value;
    }
    @NonNull4
    public final MediaStream2 value;
    @Override
    public MediaStream2 select(List<MediaStream2> listOfStreams) {
        return value;
    }
}
