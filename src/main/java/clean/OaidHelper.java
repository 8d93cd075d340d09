package clean;

/**
 * The device's OAID (the MIIT advertising id), which a vendor's OAID service gives; this build
 * has no such service, so there is none: "".
 */
public final class OaidHelper {
    private OaidHelper() {
    }

    public static String getOAID() {
        return "";
    }
}
