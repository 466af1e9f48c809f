/*
 * Declares the remote file operations as a single interface in which each method takes a request
 * model and a RequestHandler typed to the matching result model, so request and result classes
 * come in pairs. The batch-update, create and delete request models each carry accountType,
 * accountId and requestId alongside their own fields, and every model fills its fields through
 * decode by numeric index. Thirteen of the fifteen methods return void, while listNews and
 * loadHistory also return their result model.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.client;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.BatchUpdateFileToGroupRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.BatchUpdateFileToGroupResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.CreateFileGroupRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.CreateFileGroupResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.CreateFileRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.CreateFileResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeleteFileGroupsRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeleteFileGroupsResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeleteFilesRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeleteFilesResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.GenerateMinutesConfigQueryRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.GenerateMinutesConfigQueryResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.ListNewFileListRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.ListNewFileListResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.LoadHistoryFileListRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.LoadHistoryFileListResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileDownloadInfoRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileDownloadInfoResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileGroupListRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileGroupListResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileListRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileListResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.RecoverFilesRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.RecoverFilesResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.UpdateFileGroupRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.UpdateFileGroupResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.UpdateFileRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.UpdateFileResultModel;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

/**
 * The interface extends RemoteServiceBase and carries a component name, which is used as it
 * stands. For the void methods, the result model reaches the caller only through the handler, so
 * work that depends on the result belongs in the handler.
 */
@ComponentName2("DD")
public interface DeviceFileIService extends RemoteServiceBase {

    /**
     * The request carries a list of String fileIds and one Long groupId. The result holds only an
     * Integer successCount, so the result model does not say which ids failed.
     */
    void batchUpdateFileToGroup(BatchUpdateFileToGroupRequestModel request, RequestHandler<BatchUpdateFileToGroupResultModel> handler);

    /**
     * The request has fifteen indexed fields, from account and file name to md5, duration and
     * noteRelativeTimeList. The result wraps a single FileDTO.
     */
    void createFile(CreateFileRequestModel request, RequestHandler<CreateFileResultModel> handler);

    /**
     * The request names the group and may give a parentGroupId, keywords, a deviceId and a
     * SyncKnowledgeConfigDTO. The result returns the created group as a FileGroupDTO.
     */
    void createFileGroup(CreateFileGroupRequestModel request, RequestHandler<CreateFileGroupResultModel> handler);

    /**
     * Group ids here are a List of Long, whereas the file operations use String file ids. The
     * result lists the deleted groups as FileGroupDTO entries.
     */
    void deleteFileGroups(DeleteFileGroupsRequestModel request, RequestHandler<DeleteFileGroupsResultModel> handler);

    /**
     * Takes String file ids plus an Integer state. The result lists the deleted files as FileDTO
     * entries.
     */
    void deleteFiles(DeleteFilesRequestModel request, RequestHandler<DeleteFilesResultModel> handler);

    /**
     * This is one of the two methods here with a non-void return: it returns a
     * ListNewFileListResultModel and also takes a handler typed to that same model.
     */
    ListNewFileListResultModel listNews(ListNewFileListRequestModel request, RequestHandler<ListNewFileListResultModel> handler);

    /**
     * Like listNews, this method returns its result model and also takes a handler typed to it.
     */
    LoadHistoryFileListResultModel loadHistory(LoadHistoryFileListRequestModel request, RequestHandler<LoadHistoryFileListResultModel> handler);

    void queryFile(QueryFileRequestModel request, RequestHandler<QueryFileResultModel> handler);

    void queryFileDownloadInfo(QueryFileDownloadInfoRequestModel request, RequestHandler<QueryFileDownloadInfoResultModel> handler);

    void queryFileGroupList(QueryFileGroupListRequestModel request, RequestHandler<QueryFileGroupListResultModel> handler);

    void queryFileList(QueryFileListRequestModel request, RequestHandler<QueryFileListResultModel> handler);

    void queryGenerateMinutesConfig(GenerateMinutesConfigQueryRequestModel request, RequestHandler<GenerateMinutesConfigQueryResultModel> handler);

    void recoverFiles(RecoverFilesRequestModel request, RequestHandler<RecoverFilesResultModel> handler);

    void updateFile(UpdateFileRequestModel request, RequestHandler<UpdateFileResultModel> handler);

    void updateFileGroup(UpdateFileGroupRequestModel request, RequestHandler<UpdateFileGroupResultModel> handler);
}
