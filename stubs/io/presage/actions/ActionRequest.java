// Stand-in for the Presage SDK: an action such as an ad event; execute() only logs it.
package io.presage.actions;

import android.util.Log;

import io.presage.events.EventData;

public class ActionRequest {

    private final String type;
    private final String name;
    private final EventData data;
    private String advertiserId;
    private String campaignId;
    private String adId;
    private String errorType;
    private String errorMessage;

    ActionRequest(String type, String name, EventData data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }

    public void setAdIds(String advertiserId, String campaignId, String adId) {
        this.advertiserId = advertiserId;
        this.campaignId = campaignId;
        this.adId = adId;
    }

    public void setError(String errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public void execute() {
        Log.i("ActionRequest", type + "/" + name + " " + data + " ad=" + adId
                + (errorType != null ? " error=" + errorType + ": " + errorMessage : ""));
    }
}
