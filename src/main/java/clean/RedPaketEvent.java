package clean;

/** Posted on the EventBus when a red-packet game ends: the coins won, the packets counted and the game's type. */
public class RedPaketEvent {
    public int coin;
    public int count;
    public int type;

    public RedPaketEvent(int coin) {
        this.coin = coin;
    }
}
