/*
 * Holds the ETC values a camera reports, with plain getters and setters. Each of DeviceService's
 * four fetches sets its own group of fields on the one instance inside a Device. A value therefore
 * stays as last fetched until that group's next successful fetch. String fields start empty
 * instead of null.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

/**
 * The ETC data that the camera reports, filled in place by DeviceService's fetches.
 */
public class ETCInfo {
    /**
     * Set, together with type and balance, by getEtcCardInfo, and 0 before that.
     */
    private int card;
    /** 2 is the stored-value card, the only one with a balance. */
    private int type;
    /**
     * Starts empty so it can be read before any fetch. getEtcCardInfo replaces it with the
     * camera's balance text, or an empty string if the answer has none.
     */
    private String balance = "";
    private String macId = "";
    private String sn = "";
    private String version = "";
    private String hardwareVersion = "";
    private String sdkVersion = "";
    /**
     * Set by getEtcIssueStatusInfo, and 0 until then.
     */
    private int issueStatus;
    /** The tamper tag. */
    private int tag;

    /**
     * Returns a constant false and reads no state.
     */
    public static boolean isApplyTestData() {
        return false;
    }

    public int getCard() {
        return card;
    }

    public void setCard(int card) {
        this.card = card;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public int getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(int issueStatus) {
        this.issueStatus = issueStatus;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
