// Stand-in for the game.
package net.minecraft.client.multiplayer.resolver;

import java.net.InetSocketAddress;

/**
 * A record holding only the address, whereas the game's type is an interface.
 */
public record ResolvedServerAddress(InetSocketAddress address) {
    public static ResolvedServerAddress m_171845_(InetSocketAddress address) {
        return new ResolvedServerAddress(address);
    }
}
