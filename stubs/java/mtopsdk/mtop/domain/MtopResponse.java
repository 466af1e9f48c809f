package mtopsdk.mtop.domain;

/**
 * Stand-in for the MTOP SDK's response (outside code, not served): the API, its return code and
 * message, and the body text.
 */
public class MtopResponse {
    public String api;
    public String retCode;
    public String retMsg;
    public String body;

    public MtopResponse(String api, String retCode, String retMsg) {
        this.api = api;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getApi() {
        return api;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
