package clean;

/**
 * Only a holder for Callback, which receives the clean item that was clicked.
 */
public class ItemListener {
    public interface Callback {
        void onItemClick(CleanItem item);
    }
}
