/*
 * Shows CleanItem objects in a RecyclerView with three layouts: header, separator and category
 * row. The list comes from the ItemsHolder and is used in place, so removeAt edits the holder's
 * list. getItemViewType picks the layout from the item's class, and onBindViewHolder fills only
 * header and DeepItem rows.
 */
package clean;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miletix.filesgo.R;
import com.selritec.deepclean.ItemsHolder;

import java.util.List;

/** The deep clean's rows: the header, the category rows (title, size, tip) and the separator. */
public class DeepCleanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_HEADER = 0;
    private static final int VIEW_SEPARATOR = 1;
    private static final int VIEW_ROW = 2;
    private final Activity activity;
    private final List<CleanItem> items;

    public DeepCleanAdapter(Activity activity, List<CleanItem> items, ItemsHolder holder) {
        this.activity = activity;
        // The holder's list is kept by reference; the items argument is not used.
        this.items = holder.getItems();
    }

    /**
     * Removes from the shared list and notifies the RecyclerView, so the row animates out and
     * later positions shift down by one.
     */
    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        CleanItem item = items.get(position);
        // Any item that is neither header nor separator gets the row layout, including
        // non-DeepItem types, which onBindViewHolder then leaves unfilled.
        return item instanceof HeaderItem ? VIEW_HEADER : item instanceof SeparatorItem ? VIEW_SEPARATOR : VIEW_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_HEADER ? R.layout.deep_clean_header : viewType == VIEW_SEPARATOR ? R.layout.deep_clean_separator : R.layout.deep_clean_item;
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract and no extra view
        // fields are held.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        CleanItem item = items.get(position);
        if (item instanceof HeaderItem) {
            HeaderItem header = (HeaderItem) item;
            ((TextView) view.findViewById(R.id.deep_header_size)).setText(SizeFormatter.format(header.totalSize));
            ((TextView) view.findViewById(R.id.deep_header_used)).setText(activity.getString(R.string.deep_clean_used, header.usedPercent, header.cleanablePercent));
        } else if (item instanceof DeepItem) {
            DeepItem row = (DeepItem) item;
            ((TextView) view.findViewById(R.id.deep_item_title)).setText(row.getTitle());
            ((TextView) view.findViewById(R.id.deep_item_size)).setText(SizeFormatter.format(row.getSize()));
            TextView tip = view.findViewById(R.id.deep_item_tip);
            tip.setText(row.tipText);
            // Hidden for null or empty tip text, so the row collapses instead of showing a blank
            // line.
            tip.setVisibility(row.tipText == null || row.tipText.isEmpty() ? View.GONE : View.VISIBLE);
            view.setOnClickListener(v -> {
                // Read at click time, so a listener set after binding still fires.
                if (row.listener != null) {
                    row.listener.onItemClick(row);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
