/*
 * Stream provider that always lists the single stream given at construction. Both listener methods
 * ignore their argument, so no change events are ever sent.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

import java.util.ArrayList;
import java.util.List;

public class SingleItemStreamSource implements StreamProvider<MediaStream2> {
    @NonNull
    public final List<MediaStream2> items = new ArrayList<>();


    public SingleItemStreamSource(@NonNull MediaStream2 mediaStream) {
        items.add(mediaStream);
    }


    @Override
    public List<MediaStream2> getStreams() {
        // Returns the internal list itself, so changes made through it show up in later calls.
        return items;
    }

    @Override
    public void addListener(StreamProvider.StreamListener listener) {

    }

    @Override
    public void removeListener(StreamProvider.StreamListener listener) {

    }

}
