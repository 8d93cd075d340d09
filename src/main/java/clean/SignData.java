package clean;

/** One day of the sign-in grid: its day number, the coins it gives and whether it is signed. */
public class SignData {
    public final int day;
    public final int coins;
    public final boolean signed;

    public SignData(int day, int coins, boolean signed) {
        this.day = day;
        this.coins = coins;
        this.signed = signed;
    }
}
