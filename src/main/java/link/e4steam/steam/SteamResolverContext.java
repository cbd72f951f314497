/*
 * Treats the current thread as a status probe when its name starts with Server Pinger.
 */
package link.e4steam.steam;

public final class SteamResolverContext {
    public static boolean isStatusProbe() {
        return Thread.currentThread().getName().startsWith("Server Pinger");
    }
}
