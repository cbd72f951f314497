/*
 * Keeps a failure message per screen, keyed weakly so discarded screens drop out; a repeat call
 * for the same screen replaces its message.
 */
package link.e4steam.steam;

import java.util.Map;
import java.util.WeakHashMap;

public final class SteamNamedConnectionFailure {
    private static final Map<Object, String> FAILURES = new WeakHashMap<>();

    public static synchronized void remember(Object screen, String message) {
        FAILURES.put(screen, message);
    }
}
