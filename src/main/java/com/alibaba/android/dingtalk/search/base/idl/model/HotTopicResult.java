/*
 * One section of hot topics: a title and description, the HotTopicModel entries, paging state via
 * hasMore and nextCursor, and links including an InstructionModel. decode fills fields 1 to 8 by
 * index and ignores the others.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class HotTopicResult implements IntPayloadDecoder {
    @FieldIndex(1)
    public String itemTitle;
    @FieldIndex(2)
    public String itemDesc;
    @FieldIndex(3)
    public List<HotTopicModel> topicList;
    /**
     * hasMore is a Boolean that stays null until index 4 is decoded, so callers that unbox it need
     * a null check.
     */
    @FieldIndex(4)
    public Boolean hasMore;
    @FieldIndex(5)
    public String nextCursor;
    @FieldIndex(6)
    public String managerUrl;
    @FieldIndex(7)
    public InstructionModel instruction;
    @FieldIndex(8)
    public String moreUrl;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                itemTitle = (String) o;
                break;
            case 2:
                itemDesc = (String) o;
                break;
            case 3:
                topicList = (List<HotTopicModel>) o;
                break;
            case 4:
                hasMore = (Boolean) o;
                break;
            case 5:
                nextCursor = (String) o;
                break;
            case 6:
                managerUrl = (String) o;
                break;
            case 7:
                // Expects an InstructionModel object that is already decoded, not its raw fields.
                instruction = (InstructionModel) o;
                break;
            case 8:
                moreUrl = (String) o;
                break;
            default:
                break;
        }
    }
}
