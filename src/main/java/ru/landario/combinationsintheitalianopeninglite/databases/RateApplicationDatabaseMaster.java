package ru.landario.combinationsintheitalianopeninglite.databases;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Date;

import ru.landario.combinationsintheitalianopeninglite.models.RateApplication;

public class RateApplicationDatabaseMaster extends DatabaseMaster {
    private final String mRateApplicationDatabaseFilePath = pathCombine(getDatabasesDirectory(), "RateApplication.json");

    public RateApplicationDatabaseMaster(Context context) {
        super(context);
    }

    // start: load rate application
    public RateApplication loadRateApplication() {
        // If the folder or the file is missing, the default is returned and also written to disk.
        // A file that exists but cannot be parsed is not caught here; JSON that parses to null,
        // such as an empty file, gives the default too.
        if (folderExists(getDatabasesDirectory())) {
            if (fileExists(mRateApplicationDatabaseFilePath)) {
                String string = readStringFromFile(mRateApplicationDatabaseFilePath);
                Gson gson = new Gson();
                RateApplication rateApplication = gson.fromJson(string, RateApplication.class);
                return rateApplication != null ? rateApplication : loadDefaultRateApplication();
            } else {
                return loadDefaultRateApplication();
            }
        } else {
            return loadDefaultRateApplication();
        }
    }
    // end: load rate application

    public void saveRateApplication(RateApplication rateApplication) {
        // Saving null deletes the file, so the next load creates the default again with a fresh
        // reminder time.
        if (rateApplication != null) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(rateApplication);
            writeStringToFile(jsonString, mRateApplicationDatabaseFilePath);
        }
        else
            deleteFileIfExists(mRateApplicationDatabaseFilePath);
    }

    private RateApplication loadDefaultRateApplication() {
        RateApplication rateApplication = new RateApplication();
        rateApplication.setRatePerformed(false);
        // 14 * 86400000 is 1,209,600,000, which still fits in an int, so the product does not
        // overflow before it is added to the long.
        long timeInTwoWeeksInMillis = new Date().getTime() + 14 * 86400000; // 14 days in milliseconds
        rateApplication.setTimeToRemindInMillis(timeInTwoWeeksInMillis);
        // The default is saved at once, so the reminder time is fixed on the first load and is not
        // pushed back on each start.
        saveRateApplication(rateApplication);
        return rateApplication;
    }
}
