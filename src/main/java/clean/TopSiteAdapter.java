/*
 * Shows the top site suggestions as single-line text rows. Binding a row sets its text and a click
 * listener that opens BrowserActivity with the site's text and URL. The compact flag picks 8 px of
 * vertical padding instead of 16.
 */
package clean;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miletix.filesgo.ui.web.BrowserActivity;
import com.miletix.filesgo.utils.NewsDataHelper;

import java.util.ArrayList;
import java.util.List;

/** The top sites grid: a tap opens the site in the browser. */
public class TopSiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final boolean compact;
    private List<NewsDataHelper.SearchSuggestion> sites;

    public TopSiteAdapter(Context context, List<NewsDataHelper.SearchSuggestion> sites, boolean compact) {
        this.context = context;
        this.sites = sites;
        this.compact = compact;
    }

    public void setData(List<NewsDataHelper.SearchSuggestion> sites) {
        // A null list is swapped for an empty one. The adapter is not notified here, so the caller
        // must refresh it.
        this.sites = sites == null ? new ArrayList<>() : sites;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // setPadding takes raw pixels, not dp.
        text.setPadding(8, compact ? 8 : 16, 8, compact ? 8 : 16);
        text.setSingleLine(true);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsDataHelper.SearchSuggestion site = sites.get(position);
        ((TextView) holder.itemView).setText(site.text);
        // The listener captures this position's site. Rebinding a recycled row replaces it.
        holder.itemView.setOnClickListener(v -> BrowserActivity.startPage(context, site.text, site.url));
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }
}
