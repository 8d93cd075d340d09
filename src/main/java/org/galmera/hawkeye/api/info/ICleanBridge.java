/*
 * Read-only status contract: a refreshCache hook plus getters that return RubbishInfo, SizeAndTime
 * and PowerInfo snapshots, along with plain sizes or counts for file categories, notices,
 * clipboard entries and unused APKs.
 */
package org.galmera.hawkeye.api.info;

public interface ICleanBridge {

    void refreshCache();

    RubbishInfo getRubbishInfo();

    SizeAndTime getWechatInfo();

    SizeAndTime getQQInfo();

    SizeAndTime getCpuInfo();

    SizeAndTime getVideoCacheInfo();

    SizeAndTime getRAMInfo();

    PowerInfo getPowerInfo();

    long getLastKillVirusTime();

    int getNoticeCount();

    int getClipboardCount();

    float getBigFileSize();

    float getVideoFileSize();

    float getAudioFileSize();

    float getDownloadFileSize();

    float getUselessPictureSize();

    float getDuplicateFileSize();

    float getUselessDocSize();

    int getUselessApkNumber();
}
