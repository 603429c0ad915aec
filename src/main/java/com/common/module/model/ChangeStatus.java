/*
 * Four strings with getters and no setters, so they hold what the parser filled in, null where
 * absent.
 */
package com.common.module.model;

/**
 * Present in the response when the app has moved: what the demo screen shows.
 */
public class ChangeStatus {
    private String playStoreUrl;
    private String appLogo;
    private String description;
    /**
     * "Name##Button text".
     */
    private String buttonText;

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returned as stored, with both parts still joined by ##.
     */
    public String getButtonText() {
        return buttonText;
    }
}
