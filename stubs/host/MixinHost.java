// Stand-in for the mod loader: a Java agent weaving the mixins.
package host;

import java.io.IOException;
import java.lang.instrument.*;
import java.security.ProtectionDomain;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.Proxy;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.mojang.MixinServiceLaunchWrapper;

public class MixinHost extends MixinServiceLaunchWrapper implements ClassFileTransformer {
    private static Proxy proxy;

    public static void premain(String arguments, Instrumentation instrumentation) {
        System.setProperty("mixin.service", "host.MixinHost");
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration("e4steam.mixins.json");
        new EnvironmentStateTweaker().getLaunchArguments();
        proxy = new Proxy();
        instrumentation.addTransformer(new MixinHost());
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
            byte[] bytes) {
        return name.startsWith("net/minecraft/")
                ? proxy.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes)
                : null;
    }

    public void prepare() {
    }

    public void init() {
    }

    public void beginPhase() {
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    /**
     * Empty, whereas the launchwrapper service lists its loader agents.
     */
    public List<String> getPlatformAgents() {
        return List.of();
    }

    public List<IContainerHandle> getMixinContainers() {
        return List.of();
    }

    /**
     * Ignores runTransformers and returns raw resource bytes; the launchwrapper service can apply
     * the launcher's transformers.
     */
    public byte[] getClassBytes(String name, boolean runTransformers) throws IOException {
        return getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
    }
}
