// Stand-in for the launcher.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
}
