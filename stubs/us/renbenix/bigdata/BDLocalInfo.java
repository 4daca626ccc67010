package us.renbenix.bigdata;

/**
 * Stand-in for the analytics SDK's client description (the real SDK is not available): holds the
 * values the edit screen sets; BDStatistics logs them at init. Nothing is sent anywhere.
 */
public class BDLocalInfo {
    private String client;
    private String channel;
    private String cuid;
    private String cid;
    private String appPicCount;
    private String sysPicCount;
    private String newUserTime;
    private boolean debug;
    private String latitude;
    private String longitude;
    private String thirdPid;

    public void setClient(String client) {
        this.client = client;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAppPicCount(String appPicCount) {
        this.appPicCount = appPicCount;
    }

    public void setSysPicCount(String sysPicCount) {
        this.sysPicCount = sysPicCount;
    }

    public void setNewUserTime(String newUserTime) {
        this.newUserTime = newUserTime;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setGPS(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setThirdPid(String thirdPid) {
        this.thirdPid = thirdPid;
    }

    @Override
    public String toString() {
        return "client=" + client + " channel=" + channel + " cuid=" + cuid + " cid=" + cid
                + " appPics=" + appPicCount + " sysPics=" + sysPicCount + " newUser=" + newUserTime
                + " debug=" + debug + " gps=" + latitude + "," + longitude + " pid=" + thirdPid;
    }
}
