package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.client;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.CreateNoteRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.CreateNoteResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.DeleteNoteRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.DeleteNoteResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.QueryNoteListRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.QueryNoteListResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.UpdateNoteRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.UpdateNoteResultModel;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

/**
 * 笔记RPC接口
 */
@ComponentName2("DD")
public interface DeviceNoteIService extends RemoteServiceBase {
    /**
     * query note list
     */
    void queryNoteList(QueryNoteListRequestModel model,
                                  RequestHandler<QueryNoteListResultModel> handler);

    /**
     * create note
     */
    void createNote(CreateNoteRequestModel model,
                               RequestHandler<CreateNoteResultModel> handler);

    /**
     * delete note
     */
    void deleteNote(DeleteNoteRequestModel model,
                               RequestHandler<DeleteNoteResultModel> handler);

    /**
     * update note
     */
    void updateNote(UpdateNoteRequestModel model,
                               RequestHandler<UpdateNoteResultModel> handler);
}
