// Stand-in for the game's login hello packet.
package net.minecraft.network.protocol.login;

import com.mojang.authlib.GameProfile;

public record ServerboundHelloPacket(GameProfile profile) {
}
