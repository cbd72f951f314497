// The start, standing in for the game.
package host;

import com.mojang.authlib.GameProfile;

import java.net.*;
import java.nio.channels.SocketChannel;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.multiplayer.resolver.*;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.login.ServerboundHelloPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;

public class Example {
    private static final MinecraftServer SERVER = new MinecraftServer();

    public static void main(String[] args) throws Exception {
        try (ServerSocket game = new ServerSocket(25565)) {
            for (final String argument : args) {
                System.out.println(join(game, argument.split("@")[0], argument.split("@")[1]));
            }
        }
    }

    public static String join(ServerSocket game, String name, String address) throws Exception {
        Minecraft.m_91087_().f_91080_ = new ConnectScreen();
        final Optional<ResolvedServerAddress> resolved = new ServerNameResolver(typed -> Optional.of(
                ResolvedServerAddress.m_171845_(new InetSocketAddress(typed.m_171863_(), game.getLocalPort()))))
                .m_171890_(new ServerAddress(address));
        if (resolved.isEmpty()) {
            return "no address";
        }
        try (SocketChannel client = SocketChannel.open(resolved.get().address()); Socket accepted = game.accept()) {
            final Connection connection = new Connection(accepted.getRemoteSocketAddress());
            final ServerLoginPacketListenerImpl login = new ServerLoginPacketListenerImpl(SERVER, connection);
            login.m_5990_(new ServerboundHelloPacket(new GameProfile(null, name)));
            while (!login.accepted && connection.reason == null) {
                login.m_10050_();
                Thread.sleep(50);
            }
            return connection.reason == null
                    ? name + " joined as " + login.f_10021_.getId()
                    : connection.reason.text();
        }
    }
}
