/*
 * Four read-only strings per promoted app; showAdDialog uses the name as the title and the
 * description as the message.
 */
package com.common.module.model;

/**
 * One promoted app.
 */
public class AdsOfThisCategory {
    private String appName;
    private String appLogo;
    private String description;
    private String playStoreUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
