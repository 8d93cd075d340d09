// Stand-in for the maker's wallet SDK param (repackaged into clean, not served): no wallet is bound here, so it is empty.
package clean;

public final class MoneyParamProvider {
    private static final MoneyParamProvider INSTANCE = new MoneyParamProvider();

    public static MoneyParamProvider getInstance() {
        return INSTANCE;
    }

    public String getParam() {
        return "";
    }
}
