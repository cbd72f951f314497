/*
 * Links the game to a Steam peer through a loopback listener on a free port, whose address open
 * returns; a background thread accepts one game connection and relays bytes both ways, one thread
 * per direction.
 */
package link.e4steam.steam;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import steam.Steam;

public final class SteamClientBridge {
    public static InetSocketAddress open(SteamAddress address) throws IOException {
        final Socket peer = Steam.connect(address.steamId());
        // Port 0 picks a free port, and backlog 1 with a single accept means each bridge serves
        // exactly one game connection.
        final ServerSocket bridge = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        SteamRuntime.get().sockets.addAll(List.of(peer, bridge));
        new Thread(() -> {
            try (bridge) {
                final Socket game = bridge.accept();
                new Thread(() -> relay(game, peer)).start();
                relay(peer, game);
            } catch (IOException stopped) {
                // Steam stopped.
            }
        }).start();
        return (InetSocketAddress) bridge.getLocalSocketAddress();
    }

    private static void relay(Socket from, Socket to) {
        // Closing both sockets when one direction ends makes the opposite relay thread fail and
        // exit too.
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException closed) {
            // Either side closed.
        }
    }
}
