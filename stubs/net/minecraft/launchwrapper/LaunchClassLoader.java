// Stand-in for the launcher.
package net.minecraft.launchwrapper;

public class LaunchClassLoader extends ClassLoader {
}
