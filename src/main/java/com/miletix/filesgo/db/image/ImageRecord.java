package com.miletix.filesgo.db.image;

/** An image in the recycle bin: where it was, its copy in the bin and when it was deleted. */
public class ImageRecord {
    public String id;
    public String name;
    public String recycleName;
    public String suffix;
    public String originalPath;
    public String recyclePath;
    public long size;
    public long deleteTime;
    public int category;
    public long modifiedTime;
}
