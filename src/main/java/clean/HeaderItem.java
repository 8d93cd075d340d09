package clean;

/** The deep clean's header: what can be cleaned and how full the storage is. */
public class HeaderItem extends CleanItem {
    public static final int TYPE = -1;
    public long totalSize;
    public int usedPercent;
    public int cleanablePercent;

    @Override
    public int getType() {
        return TYPE;
    }
}
