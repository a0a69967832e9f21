/*
 * Carries ten text fields of the app's details; the constructor sets all of them and there are no
 * setters, so a changed value means a new instance, as the tests do when they assign one to
 * AppConstants.appInfo.
 */
package com.apps.model;

/**
 * The app details the server answers to api.php?home.
 */
public class AppInfo {

    private String appName, appLogo, appDescription, appVersion, appAuthor;
    private String appContact, appEmail, appWebsite, privacyPolicy, developedBy;

    /**
     * Arguments go by position and all are Strings, so a swapped pair still compiles; any may be
     * empty or a single space, which the About screen treats as absent and hides.
     */
    public AppInfo(String appName, String appLogo, String appDescription, String appVersion, String appAuthor,
                   String appContact, String appEmail, String appWebsite, String privacyPolicy, String developedBy) {
        this.appName = appName;
        this.appLogo = appLogo;
        this.appDescription = appDescription;
        this.appVersion = appVersion;
        this.appAuthor = appAuthor;
        this.appContact = appContact;
        this.appEmail = appEmail;
        this.appWebsite = appWebsite;
        this.privacyPolicy = privacyPolicy;
        this.developedBy = developedBy;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppAuthor() {
        return appAuthor;
    }

    public String getAppContact() {
        return appContact;
    }

    public String getAppEmail() {
        return appEmail;
    }

    public String getAppWebsite() {
        return appWebsite;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getDevelopedBy() {
        return developedBy;
    }
}
