// Stand-in for the game's login; online mode stands for its session check.
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.protocol.login.ServerboundHelloPacket;
import net.minecraft.server.MinecraftServer;

public class ServerLoginPacketListenerImpl {
    private final MinecraftServer f_10018_;
    private final Connection f_10013_;
    public GameProfile f_10021_;
    public boolean accepted;
    private int tick;

    public ServerLoginPacketListenerImpl(MinecraftServer server, Connection connection) {
        f_10018_ = server;
        f_10013_ = connection;
    }

    public void m_5990_(ServerboundHelloPacket packet) {
        f_10021_ = packet.profile();
        f_10013_.encrypted = f_10018_.m_129797_();
    }

    public void m_10050_() {
        if (f_10021_ != null && !accepted) {
            m_10055_();
        }
        if (tick++ == 600) {
            f_10013_.m_129507_(new TextComponent("Took too long to log in"));
        }
    }

    public void m_10055_() {
        if (f_10021_.getId() == null) {
            // Platform charset here; the game encodes this text as UTF-8.
            f_10021_ = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + f_10021_.getName()).getBytes()),
                    f_10021_.getName());
        }
        // No ban, whitelist or player-count check here, unlike the game.
        accepted = true;
    }
}
