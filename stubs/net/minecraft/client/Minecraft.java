// Stand-in for the game.
package net.minecraft.client;

public class Minecraft {
    /**
     * Built at class load here; the game sets its instance when the client starts.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    public Object f_91080_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
