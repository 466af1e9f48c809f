/*
 * Gives each of two push handlers a batch whose first slot is null, and records which events reach
 * the shared event bus through a temporary listener. The test expects exactly one event per
 * non-null model, in the order the handlers were called.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziPermissionPushModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMemberStatusPushModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfEventBus;

/** A push batch with an empty slot still posts every model that follows it. */
@RunWith(RobolectricTestRunner.class)
public class ConfPushHandlerBatchTest {

    @Test
    public void modelsAfterANullOneInTheBatchAreStillPosted() {
        final List<String> posted = new ArrayList<>();
        // Records only the two event types under test, each tagged with its room id. The final
        // list therefore shows which handler posted and for which model, and any other event is
        // ignored.
        ConfEventBus.ConfPushListener listener = new ConfEventBus.ConfPushListener() {
            @Override
            public void onPushEvent(ConfPushEvent event) {
                if (event instanceof ConfPushEvent.ConfPermissionPushEvent) {
                    posted.add("permission " + ((ConfPushEvent.ConfPermissionPushEvent) event).roomId);
                } else if (event instanceof ConfPushEvent.ConfWaitingRoomPushEvent) {
                    posted.add("waiting " + ((ConfPushEvent.ConfWaitingRoomPushEvent) event).roomId);
                }
            }
        };
        // The bus is a process-wide singleton. The listener is unregistered in finally so it
        // cannot hear events from later tests, even if a handler throws.
        ConfEventBus.getInstance().register(listener);
        try {
            MoziPermissionPushModel permission = new MoziPermissionPushModel();
            permission.roomId = "room-1";
            // The null comes first, so a handler that stopped at the first empty slot would post
            // nothing for room-1.
            new ConfPermissionPushHandler().handlePush(Arrays.asList(null, permission), 0L);
            MoziWaitingRoomMemberStatusPushModel waiting = new MoziWaitingRoomMemberStatusPushModel();
            waiting.roomId = "room-2";
            new ConfWaitingRoomPushHandler().handlePush(Arrays.asList(null, waiting), 0L);
        } finally {
            ConfEventBus.getInstance().unregister(listener);
        }
        // List equality also checks order and count: one permission event, then one waiting event.
        // The events must already have been delivered when handlePush returned, because the
        // listener is gone by the time this check runs.
        assertEquals(Arrays.asList("permission room-1", "waiting room-2"), posted);
    }
}
