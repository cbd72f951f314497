// Stand-in for the game.
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String m_171863_) {
}
