package com.selnenia.asiacup.models;

/**
 * One entry of the stats menu: a drawable resource id and its title.
 */
public class StatModel {
    /**
     * A drawable resource id, not image data; resolve it through a Context.
     */
    private int icon;
    private String title;

    public StatModel(int icon, String title) {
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
