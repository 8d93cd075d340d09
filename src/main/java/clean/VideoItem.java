/*
 * A deep-clean row titled with the videos string. Everything else comes from DeepItem.
 */
package clean;

import com.miletix.filesgo.R;

public class VideoItem extends DeepItem {
    @Override
    public int getTitle() {
        return R.string.deep_clean_videos;
    }
}
