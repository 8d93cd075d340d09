package clean;

/** A gap between the file rows and the apps row. */
public class SeparatorItem extends CleanItem {
    public static final int TYPE = -2;

    @Override
    public int getType() {
        return TYPE;
    }
}
