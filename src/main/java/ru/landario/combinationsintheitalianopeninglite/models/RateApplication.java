package ru.landario.combinationsintheitalianopeninglite.models;

public class RateApplication {

    /**
     * Both constants carry the same app id. Only the scheme and host differ.
     */
    private static final String sAppLink = "market://details?id=ru.landario.combinationsintheitalianopeninglite";
    private static final String sAppFullLink = "https://play.google.com/store/apps/details?id=ru.landario.combinationsintheitalianopeninglite";

    private boolean mRatePerformed;
    /**
     * Starts at 0 until setTimeToRemindInMillis is called, and mRatePerformed likewise starts
     * false.
     */
    private long mTimeToRemindInMillis;

    public boolean isRatePerformed() {
        return mRatePerformed;
    }

    public void setRatePerformed(boolean ratePerformed) {
        mRatePerformed = ratePerformed;
    }

    public long getTimeToRemindInMillis() {
        return mTimeToRemindInMillis;
    }

    public void setTimeToRemindInMillis(long timeToRemindInMillis) {
        mTimeToRemindInMillis = timeToRemindInMillis;
    }

    public static String getAppFullLink() {
        return sAppFullLink;
    }

    public static String getAppLink() {
        return sAppLink;
    }
}
