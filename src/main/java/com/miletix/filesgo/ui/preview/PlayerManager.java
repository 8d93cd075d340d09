/*
 * A lazily created, synchronized process-wide holder for at most one CleanerVideoPlayer. setPlayer
 * replaces the reference without releasing the old player, release() releases it and clears it,
 * and removePlayer clears it without releasing, only when given the same instance.
 */
package com.miletix.filesgo.ui.preview;

public class PlayerManager {
    private static PlayerManager instance;

    private CleanerVideoPlayer player;

    private PlayerManager() {
    }

    public static synchronized PlayerManager getInstance(){
        if (instance == null){
            instance = new PlayerManager();
        }
        return instance;
    }
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void removePlayer(CleanerVideoPlayer player) {
        if (player == null || player != this.player) {
            return;
        }
        this.player = null;
    }

    public void setPlayer(CleanerVideoPlayer tik) {
        this.player = tik;
    }

    public CleanerVideoPlayer getPlayer() {
        return player;
    }
}
