// Stand-in for the game.
package net.minecraft.network.protocol.login;

import com.mojang.authlib.GameProfile;

public record ServerboundHelloPacket(GameProfile profile) {
}
