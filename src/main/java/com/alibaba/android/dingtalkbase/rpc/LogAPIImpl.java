/*
 * Uploads a log object through the LogIService found by the service locator and reports the
 * outcome to an ApiEventListener.
 */
package com.alibaba.android.dingtalkbase.rpc;

import com.alibaba.android.dingtalkbase.models.dos.idl.LogObject;

import unnamed.LogUploader;
import unnamed.ServiceLocator2;

public class LogAPIImpl implements LogUploader {

    public static LogAPIImpl instance;

    public LogAPIImpl() {
    }

    /**
     * Creates one shared instance on first call. It is synchronized, so concurrent first calls get
     * the same object.
     */
    public synchronized static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogAPIImpl();
        }

        return instance;
    }

    @Override
    public void uploadLog(LogObject logObject, final ApiEventListener<Void> listener) {
        RPCRequsetHandlerExt<Void, Void> handler =
                new RPCRequsetHandlerExt<Void, Void>(listener) {

                    @Override
                    public Void convertDo(Void valueObject) {
                        return valueObject;
                    }
                };

        LogIService service = ServiceLocator2.getService(LogIService.class);
        if (service == null) {
            // With no service available, the listener gets an exception with empty code and
            // message, and nothing is sent.
            if (listener != null) {
                listener.onException("", "");
            }
            return;
        }
        service.log(LogObject.toIDLModel(logObject), handler);
    }

}
