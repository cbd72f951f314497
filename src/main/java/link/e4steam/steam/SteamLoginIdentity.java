/*
 * For each server, binds each player name to the first Steam id that logs in with it and rejects
 * any other id; the weak server map lets a discarded server's bindings be collected.
 */
package link.e4steam.steam;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

public final class SteamLoginIdentity {
    private static final Map<MinecraftServer, Map<String, Long>> OWNERS = new WeakHashMap<>();

    public static synchronized GameProfile resolve(MinecraftServer server, GameProfile profile, long steamId,
            boolean verifiedSession) throws IOException {
        final String name = profile.getName();
        if (OWNERS.computeIfAbsent(server, running -> new HashMap<>()).computeIfAbsent(name, first -> steamId) != steamId) {
            throw new IOException("The name " + name + " belongs to another Steam account");
        }
        // Without a verified session, the UUID comes only from the Steam id, as in e4steam:7, so
        // the same account keeps one UUID whatever name it uses.
        return verifiedSession
                ? profile
                : new GameProfile(UUID.nameUUIDFromBytes(("e4steam:" + steamId).getBytes()), name);
    }
}
