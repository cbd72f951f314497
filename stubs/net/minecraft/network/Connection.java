// Stand-in for the game.
package net.minecraft.network;

import java.net.SocketAddress;

import net.minecraft.network.chat.TextComponent;

public class Connection {
    private final SocketAddress address;
    public TextComponent reason;
    public boolean encrypted;

    /**
     * The game's constructor takes a packet direction instead.
     */
    public Connection(SocketAddress address) {
        this.address = address;
    }

    public SocketAddress m_129523_() {
        return address;
    }

    public void m_129507_(TextComponent reason) {
        this.reason = reason;
    }

    public boolean m_129535_() {
        return encrypted;
    }
}
