package com.ads.sdk;

/** One task of the task panel: its title, the coins it gives and the action its tap opens. */
public class TaskItem {
    public final String title;
    public final int coins;
    private final String action;

    public TaskItem(String title, int coins, String action) {
        this.title = title;
        this.coins = coins;
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
