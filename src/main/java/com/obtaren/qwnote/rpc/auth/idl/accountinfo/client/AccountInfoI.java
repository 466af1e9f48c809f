/*
 * Declares the account profile calls: reading a profile, listing industry options, changing the
 * avatar, nickname, industry or job details, and looking up the account tied to a phone number.
 * Each call takes a request model and returns nothing directly; its result arrives through the
 * RequestHandler. The four update calls share CommonResponseModel, whose decode sets no fields, so
 * they bring back no data.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.client;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.AccountProfileDTO;
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.CommonResponseModel;
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.DingTalkAccountDTO;
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.GetProfileRequestModel;
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.IndustryListDTO;
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.ListIndustriesRequestModel;
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.QueryDingTalkAccountRequestModel;
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.UpdateAvatarRequestModel;
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.UpdateIndustryRequestModel;
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.UpdateJobInfoRequestModel;
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.UpdateNicknameRequestModel;

import unnamed.RemoteServiceBase;

public interface AccountInfoI extends RemoteServiceBase {

    /**
     * The reply's fields are filled index by index through AccountProfileDTO.decode.
     */
    void getProfile(GetProfileRequestModel request, RequestHandler<AccountProfileDTO> callback);

    void listIndustries(ListIndustriesRequestModel request, RequestHandler<IndustryListDTO> callback);

    void updateAvatar(UpdateAvatarRequestModel request, RequestHandler<CommonResponseModel> callback);

    void updateNickname(UpdateNicknameRequestModel request, RequestHandler<CommonResponseModel> callback);

    void updateIndustry(UpdateIndustryRequestModel request, RequestHandler<CommonResponseModel> callback);

    /**
     * Sends industry, position and description in one request, while updateIndustry sends only the
     * industry.
     */
    void updateJobInfo(UpdateJobInfoRequestModel request, RequestHandler<CommonResponseModel> callback);

    void queryDingTalkAccount(QueryDingTalkAccountRequestModel request, RequestHandler<DingTalkAccountDTO> callback);
}
