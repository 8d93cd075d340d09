package clean;

/**
 * The ad-guide screens' reward mode: money (yuan) or gold coins. The cloud file ares_config.prop
 * switches it with money_mode=1; coins otherwise.
 */
public final class AresConfig {
    private AresConfig() {
    }

    public static boolean isMoneyMode() {
        return "1".equals(ConfigReader.read("ares_config.prop", "money_mode", "0"));
    }
}
