/*
 * Declares two remote calls, one that creates a note and one that lists notes. Each call answers
 * through a RequestHandler typed with its own response model.
 */
package com.obtaren.qwnote.paas.record.idl;

import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
public interface MinutesNoteI extends RemoteServiceBase {
    void createNote(MoziCreateNoteReqModel param, RequestHandler<MoziCreateNoteRspModel> handler);
    void queryNoteList(MoziQueryNoteListReqModel param, RequestHandler<MoziQueryNoteListRspModel> handler);
}
