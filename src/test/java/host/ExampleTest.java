package host;

import static org.junit.jupiter.api.Assertions.*;

import java.net.*;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import link.e4steam.steam.*;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;

import org.junit.jupiter.api.*;

import steam.Steam;

class ExampleTest {
    static ServerSocket game;

    @BeforeAll
    static void host() throws Exception {
        game = new ServerSocket(0);
        System.setProperty("steam.port.1", "" + game.getLocalPort());
        System.setProperty("steam.friend.Alice", "1");
    }

    @BeforeEach
    void settings() {
        System.setProperty("steam.user", "7");
        System.clearProperty("server.minecraftSession");
        System.clearProperty("server.steamOnly");
    }

    static String join(String name, String address) throws Exception {
        return Example.join(game, name, address).replace(name + " joined as ", "");
    }

    static String uuid(String key) {
        return UUID.nameUUIDFromBytes(key.getBytes()).toString();
    }

    @Test
    void steamJoinsTakeTheSteamIdentity() throws Exception {
        assertEquals(uuid("e4steam:7"), join("Ann", "1.steam"));
        assertEquals(uuid("e4steam:7"), join("Ann", "Alice.world.steam"));
        assertEquals(uuid("e4steam:7"), join("Ann", "1.dedicated.steam"));
        assertEquals("no address", join("Ann", "Carol.world.steam"));
        System.setProperty("steam.user", "8");
        assertEquals("The name Ann belongs to another Steam account", join("Ann", "1.steam"));
        System.setProperty("server.minecraftSession", "true");
        assertEquals(uuid("OfflinePlayer:Bo"), join("Bo", "1.steam"));
    }

    @Test
    void steamOnlyServersRefusePlainJoins() throws Exception {
        assertEquals(uuid("OfflinePlayer:Di"), join("Di", "localhost"));
        System.setProperty("server.steamOnly", "true");
        assertEquals("This server requires an authenticated e4steam connection", join("Di", "localhost"));
    }

    @Test
    void onlyTheConnectScreenOpensOrStopsSteam() throws Exception {
        final InetSocketAddress bridge = SteamClientBridge.open(new SteamAddress(1));
        game.accept();
        final FutureTask<String> probe = new FutureTask<>(() -> join("Ed", "1.steam") + join("Ed", "localhost"));
        new Thread(probe, "Server Pinger #1").start();
        assertTrue(probe.get().startsWith("no address"));
        new Socket(bridge.getAddress(), bridge.getPort());
        join("Ed", "localhost");
        assertThrows(ConnectException.class, () -> new Socket(bridge.getAddress(), bridge.getPort()));
    }

    @Test
    void onlySteamLoginsMayTakeLonger() throws Exception {
        Steam.connect(1);
        final Connection steam = new Connection(game.accept().getRemoteSocketAddress());
        final Connection direct = new Connection(new InetSocketAddress(0));
        for (final Connection connection : new Connection[] {steam, direct}) {
            final ServerLoginPacketListenerImpl login = new ServerLoginPacketListenerImpl(new MinecraftServer(), connection);
            for (int tick = 0; tick <= 600; tick++) {
                login.m_10050_();
            }
        }
        assertNull(steam.reason);
        assertEquals("Took too long to log in", direct.reason.text());
    }
}
