package clean;

/** An installed app in a list: its label (what a search matches) and its package. */
public class AppItem implements SearchItem {
    public final String label;
    public final String packageName;

    public AppItem(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
    }

    @Override
    public String getSearchText() {
        return label;
    }
}
