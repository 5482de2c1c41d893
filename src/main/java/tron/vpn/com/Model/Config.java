/*
 * Holds the settings carried in the "config" object of the server's JSON reply, filled in by Gson
 * through the @SerializedName keys, with a plain getter and setter for each field. Every field is
 * a String, including ones whose keys suggest numbers or on/off flags, such as ads_starter_time
 * and costum_ads_enabled, so any caller that needs a number or boolean must parse the text itself.
 * A key missing from the JSON leaves its field null, so any getter may return null.
 */
package tron.vpn.com.Model;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one, and a new
 * instance starts with every field null.
 */
public class Config {

    /**
     * Gson matches the annotation's key, not the field name, so fields can be renamed freely but
     * each key must match the server's spelling exactly, capitals included, as in "Banner" and
     * "Interstitial".
     */
    @SerializedName("Banner")
    private String mBanner;
    /**
     * The five costum_ads keys are the exact names Gson looks for in the JSON; changing their
     * spelling here would leave these fields null.
     */
    @SerializedName("costum_ads_enabled")
    private String costum_ads_enabled;
    @SerializedName("costum_ads_link")
    private String costum_ads_link;
    @SerializedName("costum_ads_isbuttoncancell")
    private String costum_ads_isbuttoncancell;
    @SerializedName("costum_ads_title")
    private String costum_ads_title;
    @SerializedName("costum_ads_text")
    private String costum_ads_text;
    @SerializedName("Interstitial")
    private String mInterstitial;
    @SerializedName("admob_mode")
    private String mAdmobMode;
    @SerializedName("ads")
    private String mAds;
    @SerializedName("ads_banner")
    private String mAdsBanner;
    @SerializedName("ads_banner_disconnect")
    private String mAdsBannerDisconnect;
    @SerializedName("ads_connected")
    private String mAdsConnected;
    @SerializedName("ads_disconnect")
    private String mAdsDisconnect;
    @SerializedName("ads_me")
    private String mAdsMe;
    @SerializedName("ads_me_link")
    private String mAdsMeLink;
    @SerializedName("ads_me_pic")
    private String mAdsMePic;
    @SerializedName("ads_starter")
    private String mAdsStarter;
    /**
     * Kept as text like the rest; a caller wanting a duration must parse it and handle null or
     * non-numeric values.
     */
    @SerializedName("ads_starter_time")
    private String mAdsStarterTime;
    @SerializedName("loading")
    private String mLoading;
    @SerializedName("random_ads")
    private String mRandomAds;

    /**
     * Getters and setters only read and write their field; no validation or conversion happens
     * here.
     */
    public String getAdmobMode() {
        return mAdmobMode;
    }

    public void setAdmobMode(String admobMode) {
        mAdmobMode = admobMode;
    }

    public String getAds() {
        return mAds;
    }

    public void setAds(String ads) {
        mAds = ads;
    }

    public String getAdsBanner() {
        return mAdsBanner;
    }

    public void setAdsBanner(String adsBanner) {
        mAdsBanner = adsBanner;
    }

    public String getAdsBannerDisconnect() {
        return mAdsBannerDisconnect;
    }

    public void setAdsBannerDisconnect(String adsBannerDisconnect) {
        mAdsBannerDisconnect = adsBannerDisconnect;
    }

    public String getAdsConnected() {
        return mAdsConnected;
    }

    public void setAdsConnected(String adsConnected) {
        mAdsConnected = adsConnected;
    }

    public String getAdsDisconnect() {
        return mAdsDisconnect;
    }

    public void setAdsDisconnect(String adsDisconnect) {
        mAdsDisconnect = adsDisconnect;
    }

    public String getAdsMe() {
        return mAdsMe;
    }

    public void setAdsMe(String adsMe) {
        mAdsMe = adsMe;
    }

    public String getAdsMeLink() {
        return mAdsMeLink;
    }

    public void setAdsMeLink(String adsMeLink) {
        mAdsMeLink = adsMeLink;
    }

    public String getAdsMePic() {
        return mAdsMePic;
    }

    public void setAdsMePic(String adsMePic) {
        mAdsMePic = adsMePic;
    }

    public String getAdsStarter() {
        return mAdsStarter;
    }

    public void setAdsStarter(String adsStarter) {
        mAdsStarter = adsStarter;
    }

    public String getAdsStarterTime() {
        return mAdsStarterTime;
    }

    public void setAdsStarterTime(String adsStarterTime) {
        mAdsStarterTime = adsStarterTime;
    }

    public String getBanner() {
        return mBanner;
    }

    public void setBanner(String banner) {
        mBanner = banner;
    }

    public String getInterstitial() {
        return mInterstitial;
    }

    public void setInterstitial(String interstitial) {
        mInterstitial = interstitial;
    }

    /**
     * getLoading and setLoading sit apart in the file but both use the same mLoading field.
     */
    public String getLoading() {
        return mLoading;
    }

    public String getCostum_ads_text() {
        return costum_ads_text;
    }

    public void setCostum_ads_text(String costum_ads_text) {
        this.costum_ads_text = costum_ads_text;
    }

    public String getCostum_ads_title() {
        return costum_ads_title;
    }

    public void setCostum_ads_title(String costum_ads_title) {
        this.costum_ads_title = costum_ads_title;
    }

    public String getCostum_ads_isbuttoncancell() {
        return costum_ads_isbuttoncancell;
    }

    public void setCostum_ads_isbuttoncancell(String costum_ads_isbuttoncancell) {
        this.costum_ads_isbuttoncancell = costum_ads_isbuttoncancell;
    }

    public String getCostum_ads_enabled() {
        return costum_ads_enabled;
    }

    public void setCostum_ads_enabled(String costum_ads_enabled) {
        this.costum_ads_enabled = costum_ads_enabled;
    }

    public String getCostum_ads_link() {
        return costum_ads_link;
    }

    public void setCostum_ads_link(String costum_ads_link) {
        this.costum_ads_link = costum_ads_link;
    }

    public void setLoading(String loading) {
        mLoading = loading;
    }

    public String getRandomAds() {
        return mRandomAds;
    }

    public void setRandomAds(String randomAds) {
        mRandomAds = randomAds;
    }
}
