/*
 * Runs logins end to end through Example.join against one shared game listener, with Steam set up
 * by system properties: user 1 hosts on the listener's port, Alice names user 1, and the local
 * user is 7. Properties set inside one test stay set for any test that runs after it.
 */
package host;

import static org.junit.jupiter.api.Assertions.*;

import java.net.*;
import java.util.UUID;

import link.e4steam.steam.*;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;

import org.junit.jupiter.api.*;

import steam.Steam;

class ExampleTest {
    static ServerSocket game;

    @BeforeAll
    static void host() throws Exception {
        game = new ServerSocket(0);
        // Every Steam route to user 1 therefore ends at this same game listener.
        System.setProperty("steam.port.1", "" + game.getLocalPort());
        System.setProperty("steam.friend.Alice", "1");
        System.setProperty("steam.user", "7");
    }

    static String join(String name, String address) throws Exception {
        // Strips the "name joined as" prefix, so a success yields the bare UUID and a failure
        // yields its reason text unchanged.
        return Example.join(game, name, address).replace(name + " joined as ", "");
    }

    static String uuid(String key) {
        return UUID.nameUUIDFromBytes(key.getBytes()).toString();
    }

    @Test
    void loginsFollowTheServerRules() throws Exception {
        for (final String address : new String[] {"1.steam", "Alice.world.steam", "1.dedicated.steam"}) {
            // With no session switch set, every Steam address form logs Ann in under the UUID
            // derived from Steam user 7.
            assertEquals(uuid("e4steam:7"), join("Ann", address));
        }
        // Carol has no steam.friend property, and the test expects resolution to come back empty.
        assertEquals("no address", join("Ann", "Carol.world.steam"));
        System.setProperty("server.minecraftSession", "true");
        // Once sessions count, Bo keeps the offline UUID assigned by the login itself.
        assertEquals(uuid("OfflinePlayer:Bo"), join("Bo", "1.steam"));
        System.setProperty("steam.user", "8");
        // Ann was bound to user 7 above on the same server, so user 8 claiming the name is
        // refused.
        assertEquals("The name Ann belongs to another Steam account", join("Ann", "1.steam"));
        assertEquals(uuid("OfflinePlayer:Di"), join("Di", "localhost"));
        System.setProperty("server.steamOnly", "true");
        // Once server.steamOnly is set, a direct join must no longer get in under the offline
        // UUID.
        assertNotEquals(uuid("OfflinePlayer:Di"), join("Di", "localhost"));
    }

    @Test
    void onlyTheConnectScreenOpensOrStopsSteam() throws Exception {
        final InetSocketAddress bridge = SteamClientBridge.open(new SteamAddress(1));
        // Accepting the bridge's Steam-side socket leaves the bridge waiting for its one game
        // connection.
        game.accept();
        // Under a status-probe name, the Steam address must not resolve and the direct join must
        // leave Steam running.
        Thread.currentThread().setName("Server Pinger #1");
        assertEquals("no address", join("Ed", "1.steam"));
        join("Ed", "localhost");
        Thread.currentThread().setName("main");
        new Socket().connect(bridge);
        join("Ed", "localhost");
        // The direct join from a normal thread is expected to have stopped Steam and closed the
        // bridge listener, so the connect is refused.
        assertThrows(ConnectException.class, () -> new Socket().connect(bridge));
    }

    @Test
    void onlySteamLoginsMayTakeLonger() throws Exception {
        Steam.connect(1);
        // Steam.connect recorded its local address, which equals the accepted socket's remote
        // address, so this connection counts as a Steam peer.
        final Connection steam = new Connection(game.accept().getRemoteSocketAddress());
        final Connection direct = new Connection(new InetSocketAddress(0));
        for (final Connection connection : new Connection[] {steam, direct}) {
            // No hello packet is sent, so the login never accepts and only the timeout can set a
            // reason.
            final ServerLoginPacketListenerImpl login = new ServerLoginPacketListenerImpl(null, connection);
            // Calls for ticks 0 through 600: the 601st call reaches counter 600, where the timeout
            // reason is set.
            for (int tick = 0; tick <= 600; tick++) {
                login.m_10050_();
            }
        }
        assertNull(steam.reason);
        assertNotNull(direct.reason);
    }
}
