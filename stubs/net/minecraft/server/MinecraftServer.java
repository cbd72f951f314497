// Stand-in for the game.
package net.minecraft.server;

public class MinecraftServer {
    public boolean m_129797_() {
        return Boolean.getBoolean("server.onlineMode");
    }
}
