// Stand-in for the content-feed library's item-click listener (com.galmera.newhorizons, under the name the app's build gave it; not served).
package clean;

import android.os.Parcelable;

public interface FeedItemClickListener {
    void onNewsClick(Parcelable item);

    void onVideoClick(Parcelable item);
}
