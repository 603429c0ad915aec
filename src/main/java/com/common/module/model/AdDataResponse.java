/*
 * A read-only view of the parsed response: a move notice, a privacy page address and the ad
 * categories, each null when absent from the data.
 */
package com.common.module.model;

import java.util.List;

/**
 * The ad server's response, as Gson reads it.
 */
public class AdDataResponse {
    private ChangeStatus changeStatus;
    private String privacyUrl;
    private List<AdData> data;

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public List<AdData> getData() {
        return data;
    }
}
