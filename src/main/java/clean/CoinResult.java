package clean;

/** What the coin server granted: the coins of this request and the balance after it. */
public class CoinResult {
    private final int coin;
    private final int balance;

    public CoinResult(int coin, int balance) {
        this.coin = coin;
        this.balance = balance;
    }

    public int getCoin() {
        return coin;
    }

    public int getBalance() {
        return balance;
    }
}
