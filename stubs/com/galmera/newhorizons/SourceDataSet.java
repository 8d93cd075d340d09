// Stand-in for the maker's content-feed library (com.galmera.newhorizons, wrapping the Baidu, Pangle and Kuaishou content SDKs; not served): the sources a feed shows, in order.
package com.galmera.newhorizons;

import java.util.ArrayList;
import java.util.List;

public class SourceDataSet {
    final List<SourceData> sources = new ArrayList<>();

    public static class Builder {
        private final SourceDataSet set = new SourceDataSet();

        public Builder add(SourceData data) {
            if (data.isEnabled()) {
                set.sources.add(data);
            }
            return this;
        }

        public SourceDataSet build() {
            return set;
        }
    }
}
