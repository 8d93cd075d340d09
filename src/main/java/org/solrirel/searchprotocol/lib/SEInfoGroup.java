/*
 * Plain holder grouping SEInfo entries under a title and a bar image URL.
 */
package org.solrirel.searchprotocol.lib;

import java.util.List;

public class SEInfoGroup {
    public String title;
    public String barImgUrl;
    public List<SEInfo> seInfos;
}
