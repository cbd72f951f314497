/*
 * Turns a host like 1234.steam into SteamAddress(1234); capping it at 18 digits keeps parseLong
 * from overflowing, and any other host gives empty.
 */
package link.e4steam.steam;

import java.util.Optional;

public record SteamAddress(long steamId) {
    public static Optional<SteamAddress> tryParse(String host) {
        return host.matches("\\d{1,18}\\.steam")
                ? Optional.of(new SteamAddress(Long.parseLong(host.split("\\.")[0])))
                : Optional.empty();
    }
}
