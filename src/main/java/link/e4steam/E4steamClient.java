/*
 * Holds a shared log4j logger and offers one call that closes every socket the Steam runtime
 * tracks.
 */
package link.e4steam;

import link.e4steam.steam.SteamRuntime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class E4steamClient {
    public static final Logger LOGGER = LogManager.getLogger("e4steam");

    public static void stopSteamForDirectServerConnection() {
        SteamRuntime.stop();
    }
}
