/*
 * Opens a dedicated-server address exactly like a player address, by bridging through
 * SteamClientBridge to its server Steam id.
 */
package link.e4steam.steam;

import java.io.IOException;
import java.net.InetSocketAddress;

public final class SteamDedicatedClientBridge {
    public static InetSocketAddress open(SteamDedicatedAddress address) throws IOException {
        return SteamClientBridge.open(new SteamAddress(address.serverSteamId()));
    }
}
