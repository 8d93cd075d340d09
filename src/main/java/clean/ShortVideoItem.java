package clean;

import com.miletix.filesgo.R;

/** The short-video row: its size comes from the home scan, not from a scan result. */
public class ShortVideoItem extends DeepItem {
    public long size;

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public int getTitle() {
        return R.string.deep_clean_short_videos;
    }
}
