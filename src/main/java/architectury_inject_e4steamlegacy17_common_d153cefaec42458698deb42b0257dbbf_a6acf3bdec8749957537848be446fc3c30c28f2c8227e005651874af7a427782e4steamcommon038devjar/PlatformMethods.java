/*
 * Reports which mod loader this build targets; getCurrentTarget always returns the fixed string
 * "forge".
 */
package architectury_inject_e4steamlegacy17_common_d153cefaec42458698deb42b0257dbbf_a6acf3bdec8749957537848be446fc3c30c28f2c8227e005651874af7a427782e4steamcommon038devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
