/*
 * Redirects the address lookup inside ServerNameResolver.m_171890_ so e4steam endpoint strings
 * resolve to a local socket address. The host string is tried against three parsers for Steam,
 * dedicated and named addresses. If none matches, the vanilla resolver runs; on the connect screen
 * outside a status probe, Steam is first stopped for the direct connection. A matching address
 * opens a local bridge, but only from the connect screen.
 */
package link.e4steam.mixin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Optional;

import link.e4steam.E4steamClient;
import link.e4steam.MinecraftUiCompat;
import link.e4steam.steam.SteamAddress;
import link.e4steam.steam.SteamClientBridge;
import link.e4steam.steam.SteamDedicatedAddress;
import link.e4steam.steam.SteamDedicatedClientBridge;
import link.e4steam.steam.SteamNamedAddress;
import link.e4steam.steam.SteamNamedConnectionFailure;
import link.e4steam.steam.SteamResolverContext;
import link.e4steam.steam.SteamRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.multiplayer.resolver.ResolvedServerAddress;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.client.multiplayer.resolver.ServerAddressResolver;
import net.minecraft.client.multiplayer.resolver.ServerNameResolver;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ServerNameResolver.class)
public class ServerNameResolverMixin {
    @Redirect(method = "m_171890_(Lnet/minecraft/client/multiplayer/resolver/ServerAddress;)Ljava/util/Optional;",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/resolver/ServerAddressResolver;m_171879_(Lnet/minecraft/client/multiplayer/resolver/ServerAddress;)Ljava/util/Optional;"))
    private Optional<ResolvedServerAddress> e4steam$resolveSteamAddress(
            ServerAddressResolver instance,
            final ServerAddress serverAddress
    ) {
        final Optional<SteamAddress> steamAddress = SteamAddress.tryParse(serverAddress.m_171863_());
        final Optional<SteamDedicatedAddress> dedicatedAddress =
                SteamDedicatedAddress.tryParse(serverAddress.m_171863_());
        final Optional<String> namedAddress = SteamNamedAddress.tryParse(serverAddress.m_171863_());
        // Ordinary hosts take the vanilla path; status probes and lookups from other screens leave
        // Steam running.
        if (steamAddress.isEmpty() && dedicatedAddress.isEmpty() && namedAddress.isEmpty()) {
            final Minecraft minecraft = Minecraft.m_91087_();
            if (!SteamResolverContext.isStatusProbe()
                    && MinecraftUiCompat.currentScreen(minecraft) instanceof ConnectScreen) {
                E4steamClient.stopSteamForDirectServerConnection();
            }
            return instance.m_171879_(serverAddress);
        }

        final Minecraft minecraft = Minecraft.m_91087_();
        // Status probes never open a bridge, so refreshing a server list does not start Steam
        // connections.
        if (!SteamResolverContext.isStatusProbe()
                && MinecraftUiCompat.currentScreen(minecraft) instanceof ConnectScreen) {
            // The screen object is captured once so later checks compare identity against this
            // exact instance.
            final Object connectingScreen = MinecraftUiCompat.currentScreen(minecraft);
            try {
                // Named addresses win over Steam ones, and Steam ones over dedicated ones; the
                // dedicated branch is reached only when the other two are empty, so its get cannot
                // be empty there.
                final InetSocketAddress localAddress = namedAddress.isPresent()
                        ? SteamRuntime.get().openNamedWorld(
                        namedAddress.get(),
                        () -> MinecraftUiCompat.currentScreen(minecraft) == connectingScreen
                )
                        : steamAddress.isPresent()
                        ? SteamClientBridge.open(steamAddress.get())
                        : SteamDedicatedClientBridge.open(dedicatedAddress.get());
                // The bridge's local socket address is handed back as the resolved address.
                return Optional.of(ResolvedServerAddress.m_171845_(localAddress));
            } catch (IOException e) {
                if (namedAddress.isPresent()) {
                    // Only named-address failures are recorded against the screen, keyed by the
                    // captured screen object.
                    SteamNamedConnectionFailure.remember(connectingScreen, e.getMessage());
                }
                E4steamClient.LOGGER.error("Failed to create the local Steam bridge for an e4steam endpoint", e);
                // Returning empty after logging makes the caller treat the address as unresolved.
                return Optional.empty();
            }
        }

        // Steam endpoints are only opened from the connect screen; other lookups get no address.
        return Optional.empty();
    }
}
