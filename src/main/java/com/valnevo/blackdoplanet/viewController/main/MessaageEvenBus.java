package com.valnevo.blackdoplanet.viewController.main;

/**
 * EventBus event carrying a text code ("0", "3", "goodspay", Constant.REFRESH_* ...). The message
 * is never null, since subscribers call equals on it.
 */
public class MessaageEvenBus {
    private String message;

    public MessaageEvenBus(String message) {
        this.message = message == null ? "" : message;
    }

    public String getMessage() {
        return message;
    }
}
