package com.selnenia.asiacup.models;

/**
 * One entry of the home menu: a drawable resource id and its title.
 */
public class HomeView {
    /**
     * Both fields are set only in the constructor, so an entry never changes.
     */
    private int icon;
    private String title;

    public HomeView(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
