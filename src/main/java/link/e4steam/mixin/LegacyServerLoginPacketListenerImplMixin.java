/*
 * Lets a server login listener accept a Steam-authenticated peer in addition to the vanilla flow.
 * A Steam id for the connection is looked up once and cached. A nonzero id changes which check the
 * hello handler m_5990_ uses, rebinds the login profile through SteamLoginIdentity in m_10055_,
 * and raises the timeout constant in m_10050_. A zero id keeps vanilla behaviour, except for
 * dedicated ingress the authentication layer rejects. Skin restoration runs on every non-null
 * profile, after any Steam rebinding.
 */
package link.e4steam.mixin;

import com.mojang.authlib.GameProfile;

import java.io.IOException;

import link.e4steam.skin.SkinRestoration;
import link.e4steam.steam.MinecraftConnectionEncryption;
import link.e4steam.steam.SteamLoginIdentity;
import link.e4steam.steam.SteamMinecraftAuthentication;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLoginPacketListenerImpl.class)
public abstract class LegacyServerLoginPacketListenerImplMixin {
    /**
     * 20 * 120 = 2400, four times the 600 it replaces.
     */
    private static final int E4STEAM_LOGIN_TIMEOUT_TICKS = 20 * 120;

    @Shadow
    @Final
    private Connection f_10013_;

    @Shadow
    @Final
    private MinecraftServer f_10018_;

    @Shadow
    public GameProfile f_10021_;

    /**
     * Per-listener skin state: prepare fills it and profile reads the prepared result back.
     */
    @Unique
    private final SkinRestoration.LoginState e4steam$skins = new SkinRestoration.LoginState();

    /**
     * Zero means no authenticated Steam peer is known yet.
     */
    private long e4steam$authenticatedSteamId;

    /**
     * Only a nonzero result is cached, so a peer that is not yet authenticated is queried again on
     * each call until one appears.
     */
    private long e4steam$authenticatedSteamId() {
        long current = e4steam$authenticatedSteamId;
        if (current != 0) {
            return current;
        }
        current = SteamMinecraftAuthentication.authenticatedPeer(f_10013_.m_129523_());
        if (current != 0) {
            e4steam$authenticatedSteamId = current;
        }
        return current;
    }

    @Redirect(
            method = "m_5990_(Lnet/minecraft/network/protocol/login/ServerboundHelloPacket;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/MinecraftServer;m_129797_()Z"
            )
    )
    private boolean e4steam$useSteamAuthentication(MinecraftServer server) {
        // Without a Steam id the vanilla m_129797_ answer is kept; with one, the Steam layer
        // decides whether the Minecraft session path is used.
        return e4steam$authenticatedSteamId() == 0
                ? server.m_129797_()
                : SteamMinecraftAuthentication.usesMinecraftSession(f_10013_.m_129523_());
    }

    @Inject(
            method = "m_5990_(Lnet/minecraft/network/protocol/login/ServerboundHelloPacket;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void e4steam$rejectDirectDedicatedLogin(CallbackInfo ci) {
        // Runs before the vanilla hello handling, so cancelling here skips that handling entirely
        // after the message is passed to m_129507_.
        if (e4steam$authenticatedSteamId() == 0
                && SteamMinecraftAuthentication.rejectUntrustedDedicatedIngress(
                f_10013_.m_129523_())) {
            f_10013_.m_129507_(new TextComponent(
                    "This server requires an authenticated e4steam connection"));
            ci.cancel();
        }
    }

    @Inject(
            method = "m_10055_()V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void e4steam$bindLegacyProfileToSteamIdentity(CallbackInfo ci) {
        // The id is fetched before the null check, so it is cached even when there is no profile
        // yet.
        final long authenticatedSteamId = e4steam$authenticatedSteamId();
        // With no profile, vanilla m_10055_ runs unchanged and no skin preparation happens.
        if (f_10021_ == null) {
            return;
        }
        if (authenticatedSteamId != 0) {
            try {
                // The verified-session flag is passed along so the resolver can tell a
                // session-backed, encrypted login from a Steam-only one.
                f_10021_ = SteamLoginIdentity.resolve(
                        f_10018_,
                        f_10021_,
                        authenticatedSteamId,
                        e4steam$verifiedSession()
                );
            } catch (IOException unavailable) {
                // The IOException message is shown to the client and vanilla m_10055_ is
                // cancelled, so the login does not continue.
                f_10013_.m_129507_(new TextComponent(unavailable.getMessage()));
                ci.cancel();
                return;
            }
        }
        // Skins are prepared from the profile after any Steam rebinding; a false result cancels
        // the vanilla step.
        if (!e4steam$skins.prepare(f_10021_)) {
            ci.cancel();
            return;
        }
        // The prepared profile replaces the field before vanilla m_10055_ continues with it.
        f_10021_ = e4steam$skins.profile();
    }

    /**
     * require = 0 lets the mixin apply even if no 600 constant is found in m_10050_.
     */
    @ModifyConstant(
            method = "m_10050_()V",
            constant = @Constant(intValue = 600),
            require = 0
    )
    private int e4steam$extendAuthenticatedSteamLoginTimeout(int vanillaTimeout) {
        return e4steam$authenticatedSteamId() == 0
                ? vanillaTimeout
                : E4STEAM_LOGIN_TIMEOUT_TICKS;
    }

    /**
     * Both conditions must hold: the peer uses a Minecraft session and the connection is
     * encrypted.
     */
    private boolean e4steam$verifiedSession() {
        return SteamMinecraftAuthentication.usesMinecraftSession(f_10013_.m_129523_())
                && MinecraftConnectionEncryption.isEncrypted(f_10013_);
    }

}
