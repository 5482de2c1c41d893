/*
 * Top-level Gson model of the server reply: the nested "config" object is parsed into a Config,
 * and "update_request" is kept as a String; either is null when its key is missing.
 */
package tron.vpn.com.Model;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {

    @SerializedName("config")
    private Config mConfig;
    @SerializedName("update_request")
    private String mUpdateRequest;

    public Config getConfig() {
        return mConfig;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    public String getUpdateRequest() {
        return mUpdateRequest;
    }

    public void setUpdateRequest(String updateRequest) {
        mUpdateRequest = updateRequest;
    }

}
