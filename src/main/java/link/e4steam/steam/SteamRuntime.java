/*
 * Holds the lazily created runtime whose socket list the bridges add to; stop closes every socket,
 * ignoring failures, and drops the runtime so the next get starts empty.
 */
package link.e4steam.steam;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import steam.Steam;

public final class SteamRuntime {
    private static SteamRuntime running;
    /**
     * Copy-on-write, so stop can iterate over the list while another thread adds a socket, without
     * a ConcurrentModificationException.
     */
    final List<Closeable> sockets = new CopyOnWriteArrayList<>();

    public static synchronized SteamRuntime get() {
        if (running == null) {
            running = new SteamRuntime();
        }
        return running;
    }

    public static synchronized void stop() {
        for (final Closeable socket : get().sockets) {
            try {
                socket.close();
            } catch (IOException closed) {
                // Already closed.
            }
        }
        running = null;
    }

    public InetSocketAddress openNamedWorld(String name, BooleanSupplier stillConnecting) throws IOException {
        final long friend = Steam.friend(name);
        // Checked after the friend lookup and before any socket opens, so a join cancelled in the
        // meantime opens nothing.
        if (!stillConnecting.getAsBoolean()) {
            throw new IOException("Joining " + name + " was cancelled");
        }
        return SteamClientBridge.open(new SteamAddress(friend));
    }
}
