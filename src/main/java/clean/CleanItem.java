package clean;

/** A row of the deep clean's list. */
public abstract class CleanItem {
    public abstract int getType();
}
