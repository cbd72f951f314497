/*
 * LoginState stores the profile passed to prepare, which always returns true; profile returns the
 * last one stored, or null before any.
 */
package link.e4steam.skin;

import com.mojang.authlib.GameProfile;

public final class SkinRestoration {
    public static final class LoginState {
        private GameProfile profile;

        public boolean prepare(GameProfile profile) {
            this.profile = profile;
            return true;
        }

        public GameProfile profile() {
            return profile;
        }
    }
}
