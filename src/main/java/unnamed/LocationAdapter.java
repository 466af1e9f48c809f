package unnamed;

/**
 * The location service the host app hands to the dingding watermark (a factory of it rides in the
 * recorder's intent under DDConstant.LOCATION_ADAPTER): it answers a request with the place's
 * text.
 */
public interface LocationAdapter {

    interface Callback {
        void onResult(String location);
    }

    void requestLocation(Callback callback);
}
