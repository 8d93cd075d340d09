// Stand-in for the maker's scan engine's scan result item (com.scanengine, not served): StorageOverviewUtils only holds it as a field type.
package com.scanengine.clean.files.rubbish.cache.scanner.bean;

public class ScanItem {
}
