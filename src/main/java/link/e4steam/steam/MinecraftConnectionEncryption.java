/*
 * Passes the given Connection's m_129535_ result straight through as a boolean.
 */
package link.e4steam.steam;

import net.minecraft.network.Connection;

public final class MinecraftConnectionEncryption {
    public static boolean isEncrypted(Connection connection) {
        return connection.m_129535_();
    }
}
