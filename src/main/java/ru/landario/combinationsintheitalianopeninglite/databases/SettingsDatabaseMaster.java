/*
 * Loads and saves the app settings as one JSON object in the databases directory. loadSettings
 * falls back to defaults whenever the folder or file is missing, and those defaults are saved at
 * once, so later loads read them from the file. Passing null to saveSettings removes the file
 * instead.
 */
package ru.landario.combinationsintheitalianopeninglite.databases;

import android.content.Context;

import com.google.gson.Gson;

import ru.landario.combinationsintheitalianopeninglite.models.Settings;

public class SettingsDatabaseMaster extends DatabaseMaster {

    private final String mSettingsDatabaseFilePath = pathCombine(getDatabasesDirectory(), "Settings.json");

    public SettingsDatabaseMaster(Context context) {
        super(context);
    }

    // start: load settings
    public Settings loadSettings() {
        if (folderExists(getDatabasesDirectory())) {
            if (fileExists(mSettingsDatabaseFilePath)) {
                String string = readStringFromFile(mSettingsDatabaseFilePath);
                Gson gson = new Gson();
                Settings settings = null;
                // A file that cannot be parsed, or JSON that parses to null such as an empty
                // file, is replaced by the saved defaults.
                try {
                    settings = gson.fromJson(string, Settings.class);
                }
                catch (Exception e) {
                    settings = loadDefaultSettings();
                }
                if (settings == null)
                    settings = loadDefaultSettings();
                return settings;
            } else {
                return loadDefaultSettings();
            }
        } else {
            return loadDefaultSettings();
        }
    }
    // end: load settings

    public void saveSettings(Settings settings) {
        // Null deletes the file, so the next load writes and returns fresh defaults.
        if (settings != null) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(settings);
            writeStringToFile(jsonString, mSettingsDatabaseFilePath);
        }
        else
            deleteFileIfExists(mSettingsDatabaseFilePath);
    }

    /**
     * The defaults turn off vertical and horizontal marking, move sounds and previous-move
     * indication; every other field keeps what the Settings constructor sets. They go through
     * saveSettings before they are returned.
     */
    private Settings loadDefaultSettings() {
        Settings settings = new Settings();

        settings.setMarkVerticalsAndHorizontals(false);
        settings.setEnableSoundOfMoves(false);
        settings.setIndicatePreviousMoveOfGame(false);

        saveSettings(settings);
        return settings;
    }
}
