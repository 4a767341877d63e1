// Stand-in for the Presage SDK: an ad as read from the reply's "ad" object.
package io.presage.ads;

import java.util.List;

import io.presage.model.Parameter;
import shared_presage.com.google.gson.Gson;
import shared_presage.com.google.gson.annotations.SerializedName;

/**
 * Reads {"id":..,"campaign_id":..,"advertiser":{"id":..},
 * "format":{"type":..,"params":[{"name":..,"value":..},..]}}; other keys are ignored.
 */
public class NewAd {

    private String id;
    @SerializedName("campaign_id")
    private String campaignId;
    private Advertiser advertiser;
    @SerializedName("format")
    private FormatDescriptor formatDescriptor;

    public String getId() {
        return id;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public Advertiser getAdvertiser() {
        return advertiser;
    }

    public FormatDescriptor getFormatDescriptor() {
        return formatDescriptor;
    }

    public static class Advertiser {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class FormatDescriptor {
        private String type;
        private List<Parameter> params;

        public String getType() {
            return type;
        }

        /**
         * The first parameter with this name, or null.
         */
        public Parameter getParameter(String name) {
            if (params == null) return null;
            for (Parameter param : params) {
                if (name.equals(param.getName())) return param;
            }
            return null;
        }

        /**
         * The named parameter's value converted to type, or null when missing.
         */
        public <T> T getParameterValue(String name, Class<T> type) {
            Parameter param = getParameter(name);
            if (param == null || param.getValue() == null) return null;
            return new Gson().fromJson(param.getValue(), type);
        }
    }
}
