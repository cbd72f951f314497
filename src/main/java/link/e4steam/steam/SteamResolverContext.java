package link.e4steam.steam;

public final class SteamResolverContext {
    // The server list pings on threads named "Server Pinger #N".
    public static boolean isStatusProbe() {
        return Thread.currentThread().getName().startsWith("Server Pinger");
    }
}
