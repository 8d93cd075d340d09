// Stand-in for the maker's scan engine's list item (com.scanengine, not served): one found file, or a group of files (subItems).
package com.scanengine.clean.files.ui.listitem;

import java.util.ArrayList;
import java.util.List;

public class ImageItem {
    public String name;
    public String path;
    public long size;
    public int category;
    public int type;
    public long modifiedTime;
    public List<ImageItem> subItems = new ArrayList<>();
}
