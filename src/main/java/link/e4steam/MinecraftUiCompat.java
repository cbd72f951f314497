/*
 * Returns whatever object the given Minecraft instance holds in f_91080_.
 */
package link.e4steam;

import net.minecraft.client.Minecraft;

public final class MinecraftUiCompat {
    public static Object currentScreen(Minecraft minecraft) {
        return minecraft.f_91080_;
    }
}
