/*
 * Gives the Steam id that Steam.peer reports for an address, plus two yes/no switches read from
 * the server.minecraftSession and server.steamOnly system properties; the switches ignore the
 * address.
 */
package link.e4steam.steam;

import java.net.SocketAddress;

import steam.Steam;

public final class SteamMinecraftAuthentication {
    public static long authenticatedPeer(SocketAddress address) {
        return Steam.peer(address);
    }

    public static boolean usesMinecraftSession(SocketAddress address) {
        return Boolean.getBoolean("server.minecraftSession");
    }

    public static boolean rejectUntrustedDedicatedIngress(SocketAddress address) {
        return Boolean.getBoolean("server.steamOnly");
    }
}
