/*
 * Makes a client synchronously through the factory with only a fresh session config. It sets one
 * property through the client interface and reads it back from the concrete client's
 * clientProperties map, so the factory's default options must yield a ConferenceClient.
 */
package owt.conference;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import owt.base.OwtSessionConfig;
import owt.conference.api.ExtendedClientInterface;

/**
 * A client property set before joining, as MoziClient sets the cellular strategy, is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceClientPropertyTest {

    @Test
    public void aCellularStrategySetOnANewClientIsKept() {
        OwtClientFactory.CreateOptions options = new OwtClientFactory.CreateOptions();
        options.sessionConfig = new OwtSessionConfig();
        ExtendedClientInterface client = OwtClientFactory.createClientSync(RuntimeEnvironment.getApplication(), options);

        client.setProperty("cellular_strategy", "disabled");

        assertEquals("disabled", ((ConferenceClient) client).clientProperties.get("cellular_strategy"));
    }
}
