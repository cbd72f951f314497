/*
 * Turns a host like 42.dedicated.steam into a server Steam id, with the same 18-digit cap as
 * SteamAddress; other hosts give empty.
 */
package link.e4steam.steam;

import java.util.Optional;

public record SteamDedicatedAddress(long serverSteamId) {
    public static Optional<SteamDedicatedAddress> tryParse(String host) {
        return host.matches("\\d{1,18}\\.dedicated\\.steam")
                ? Optional.of(new SteamDedicatedAddress(Long.parseLong(host.split("\\.")[0])))
                : Optional.empty();
    }
}
