package com.ads.sdk;

/** A result-page card that suggests a feature (1 antivirus ... 7 power saver); a tap goes to clickListener. */
public class ResultGuideItem extends BaseResultItem {
    public interface ClickListener {
        void onClick(ResultGuideItem item);
    }

    public int type;
    public int position;
    public ClickListener clickListener;

    public ResultGuideItem() {
    }

    public ResultGuideItem(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
