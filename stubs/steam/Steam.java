// Stand-in for Steam, in this process.
package steam;

import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class Steam {
    private static final Map<SocketAddress, Long> USERS = new ConcurrentHashMap<>();

    public static Socket connect(long user) throws IOException {
        final Socket socket = new Socket(InetAddress.getLoopbackAddress(),
                (int) setting("steam.port." + user, "Steam user " + user + " hosts no game"));
        USERS.put(socket.getLocalSocketAddress(), Long.getLong("steam.user", 0));
        return socket;
    }

    public static long peer(SocketAddress address) {
        return USERS.getOrDefault(address, 0L);
    }

    public static long friend(String name) throws IOException {
        return setting("steam.friend." + name, "No Steam friend is named " + name);
    }

    private static long setting(String key, String missing) throws IOException {
        return Optional.ofNullable(Long.getLong(key)).orElseThrow(() -> new IOException(missing));
    }
}
