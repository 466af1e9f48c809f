/*
 * Request for listIndustries with no fields, so decode has nothing to set.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import unnamed.IntPayloadDecoder;

/**
 * 列出全部行业
 */
public final class ListIndustriesRequestModel implements IntPayloadDecoder {

    @Override
    public void decode(int i, Object o) {

    }
}
