package com.valnevo.blackdoplanet.viewController.main;

/**
 * EventBus event for a tapped news row: the row position and where the list came from (come: 1
 * for the news channel pages, 0 for the recommend page).
 */
public class MessaagePostionEvenBus {
    private int message;
    private int type;

    public MessaagePostionEvenBus(int position, int come) {
        this.message = position;
        this.type = come;
    }

    public int getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
