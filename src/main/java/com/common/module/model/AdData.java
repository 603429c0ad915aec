/*
 * Wraps one list of promoted apps behind a getter, with no setter.
 */
package com.common.module.model;

import java.util.List;

public class AdData {
    private List<AdsOfThisCategory> adsOfThisCategory;

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }
}
