/*
 * Declares the remote tag service with add, delete, get and update calls; each takes a request map
 * and delivers a JSONObject result to a RequestHandler instead of returning it.
 */
package com.obtaren.qwnote.paas.tag.rpc.service;

import com.selrovel.idl.client.RequestHandler;

import java.util.Map;

import org.json.JSONObject;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
public interface MinutesTagI extends RemoteServiceBase {
    void addTag(Map<String, Object> map, RequestHandler<JSONObject> requestHandler);

    void deleteTag(Map<String, Object> map, RequestHandler<JSONObject> requestHandler);

    void getTag(Map<String, Object> map, RequestHandler<JSONObject> requestHandler);

    void updateTag(Map<String, Object> map, RequestHandler<JSONObject> requestHandler);
}
