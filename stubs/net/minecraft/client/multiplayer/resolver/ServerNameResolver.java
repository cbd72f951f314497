// Stand-in for the game.
package net.minecraft.client.multiplayer.resolver;

import java.util.Optional;

public record ServerNameResolver(ServerAddressResolver resolver) {
    /**
     * Only delegates; the game's class also takes a redirect handler and an address check.
     */
    public Optional<ResolvedServerAddress> m_171890_(ServerAddress address) {
        return resolver.m_171879_(address);
    }
}
