// Stand-in for Steam in this process; the README names its settings.
package steam;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Steam {
    private static final Map<SocketAddress, Long> USERS = new ConcurrentHashMap<>();

    public static Socket connect(long user) throws IOException {
        final Integer port = Integer.getInteger("steam.port." + user);
        if (port == null) {
            throw new IOException("Steam user " + user + " hosts no game");
        }
        final Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
        USERS.put(socket.getLocalSocketAddress(), Long.getLong("steam.user", 0));
        return socket;
    }

    public static long peer(SocketAddress address) {
        return USERS.getOrDefault(address, 0L);
    }

    public static long friend(String name) throws IOException {
        final Long friend = Long.getLong("steam.friend." + name);
        if (friend == null) {
            throw new IOException("No Steam friend is named " + name);
        }
        return friend;
    }
}
