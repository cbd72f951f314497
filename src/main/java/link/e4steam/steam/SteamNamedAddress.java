/*
 * Maps a host like Alice.world.steam to the name Alice; the name needs at least one character,
 * otherwise the result is empty.
 */
package link.e4steam.steam;

import java.util.Optional;

public final class SteamNamedAddress {
    public static Optional<String> tryParse(String host) {
        return host.matches(".+\\.world\\.steam")
                ? Optional.of(host.substring(0, host.lastIndexOf(".world.steam")))
                : Optional.empty();
    }
}
