/*
 * Declares conference operations: creating a conference or a session, joining, starting a blank
 * conference and accepting a peer-to-peer call. Each reports its outcome through a ResultCallback6
 * instead of a return value.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.IncomingP2pRequest;
import com.alibaba.android.mozisdk.request.NewBlankConfRequest;

import owt.base.GrayConfigProvider;

public interface ConferenceService {
    void createConference(CreateConfRequest createConfRequest, ResultCallback6<IConfSession> iResultCallback6);

    void createConferenceSession(CreateConfRequest createConfRequest, ResultCallback6<IConfSession> iResultCallback6);

    /**
     * Takes an existing IConfSession and a raw ResultCallback6, so the result type is not fixed by
     * this signature.
     */
    void joinConferenceSession(TextHolder textHolder, IConfSession iConfSession, ResultCallback6 resultCallback6);

    void joinConference(IncomingConfRequest conferenceSessionRequest, ResultCallback6<IConfSession> iResultCallback6);

    void createBlankConference(NewBlankConfRequest newBlankConfRequest, ResultCallback6<IConfSession> iResultCallback6);

    /**
     * The one method without a callback; it only hands over a GrayConfigProvider.
     */
    void setGrayConfigProvider(GrayConfigProvider grayConfigProvider);

    void acceptP2pCall(IncomingP2pRequest incomingP2pRequest, ResultCallback6<IConfSession> iResultCallback6);
}
