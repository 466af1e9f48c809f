/*
 * Checks that MinutesListRepository.loadPage sends one request per tab through
 * fetchMinutesDataList, with the tabs shared, created and noLimit as belongingConditionId, in the
 * order they were asked for. The gateway is a stub that records only that field and never answers,
 * and the callback ignores everything, so only the outgoing requests are checked.
 */
package com.obtaren.qwnote.paas.home.data;

import static org.junit.Assert.assertEquals;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.home.model.MinutesListPage;
import com.obtaren.qwnote.paas.home.model.MinutesListQuery;
import com.obtaren.qwnote.paas.home.rpc.model.DeleteMinutesTaskRequest;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListRspModel;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesListByTagReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesRspModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;

public class MinutesListRepositoryTest {

    @Test
    public void eachFixedTabAsksForItsOwnMinutes() {
        List<String> asked = new ArrayList<>();
        // Only fetchMinutesDataList records anything; a tab routed to any other gateway call would
        // be missing from asked.
        MinutesListGateway gateway = new MinutesListGateway() {
            @Override
            public void deleteTaskV2(DeleteMinutesTaskRequest request, QNCallback<Unit> callback) {
            }

            @Override
            public void fetchMinutesDataList(FetchMinutesDataListReqModel request,
                    QNCallback<FetchMinutesDataListRspModel> callback) {
                // No callback is ever invoked, so each load stays unanswered; the test needs only
                // the request.
                asked.add(request.belongingConditionId);
            }

            @Override
            public void fetchMinutesListByTag(FetchMinutesListByTagReqModel request,
                    QNCallback<FetchMinutesDataListRspModel> callback) {
            }

            @Override
            public void queryCollectedMinutes(QueryCollectedMinutesReqModel request,
                    QNCallback<QueryCollectedMinutesRspModel> callback) {
            }
        };
        MinutesListRepository repository = new MinutesListRepository(gateway);
        QNCallback<MinutesListPage> ignored = new QNCallback<MinutesListPage>() {
            @Override
            public void onSuccess(MinutesListPage page) {
            }

            @Override
            public void onException(QNError error) {
            }
        };

        for (String tab : new String[] {"shared", "created", "noLimit"}) {
            repository.loadPage(new MinutesListQuery(tab, Collections.singletonList("all"), "0", 0L, 20), ignored);
        }

        // List.of compares in order, so there must be one request per tab, sent in loop order.
        assertEquals(List.of("shared", "created", "noLimit"), asked);
    }
}
