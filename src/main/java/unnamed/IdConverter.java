package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfControlInfoModel;

/**
 * The session's advanced control service: whether the conference's advanced control is on, the
 * stream it names, the control info pushes hand it, and listeners told of its state.
 * AdvancedControlServiceImpl implements it.
 */
public interface IdConverter extends BizService {
    boolean isControlEnabled();

    String getStreamId();

    void onControlInfoChanged(MoziConfControlInfoModel model);

    void addListener(StatusCallback4 listener);

    void removeListener(StatusCallback4 listener);
}
