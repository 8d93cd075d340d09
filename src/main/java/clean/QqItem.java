package clean;

import com.miletix.filesgo.R;

/**
 * A deep-clean row that differs only by its QQ title.
 */
public class QqItem extends DeepItem {
    @Override
    public int getTitle() {
        return R.string.deep_clean_qq;
    }
}
