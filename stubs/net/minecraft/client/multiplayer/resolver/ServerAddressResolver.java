// Stand-in for the game.
package net.minecraft.client.multiplayer.resolver;

import java.util.Optional;

public interface ServerAddressResolver {
    Optional<ResolvedServerAddress> m_171879_(ServerAddress address);
}
