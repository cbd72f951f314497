// Stand-in for the game's typed server address.
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String m_171863_) {
}
