// Stand-in for the launcher.
package net.minecraft.launchwrapper;

import java.util.*;

public class Launch {
    /**
     * Set at class load here; launchwrapper assigns both fields only when its launcher starts.
     */
    public static LaunchClassLoader classLoader = new LaunchClassLoader();
    public static Map<String, Object> blackboard = new HashMap<>();
}
