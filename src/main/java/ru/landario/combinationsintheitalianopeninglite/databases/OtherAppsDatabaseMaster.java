/*
 * Keeps a sorted JSON list of app id strings in a file of its own in the databases directory.
 * saveAnnouncedAppId reloads the list, adds an id that is not yet present, sorts the list in
 * natural string order and rewrites the file; a repeated id causes no write.
 */
package ru.landario.combinationsintheitalianopeninglite.databases;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.landario.combinationsintheitalianopeninglite.models.AnnouncedAppsIds;

public class OtherAppsDatabaseMaster extends DatabaseMaster {
    private final String mAnnouncedAppsIdsDatabaseFilePath = pathCombine(getDatabasesDirectory(), "AnnouncedAppsIds.json");

    public OtherAppsDatabaseMaster(Context context) {
        super(context);
    }

    /**
     * Gives an empty list when the file is missing or parses to null. Gson parse errors are not
     * caught here.
     */
    protected List<String> loadAnnouncedAppsIds() {
        List<String> announcedAppsIds = new ArrayList<>();

        if (fileExists(mAnnouncedAppsIdsDatabaseFilePath)) {
            String string = readStringFromFile(mAnnouncedAppsIdsDatabaseFilePath);
            Gson gson = new Gson();
            AnnouncedAppsIds appsIds = gson.fromJson(string, AnnouncedAppsIds.class);
            if (appsIds != null)
                announcedAppsIds = appsIds.getIds();
        }
        return announcedAppsIds;
    }

    public void saveAnnouncedAppId(String id) {
        List<String> announcedAppsIds = loadAnnouncedAppsIds();
        if (!announcedAppsIds.contains(id)) {
            announcedAppsIds.add(id);
            Collections.sort(announcedAppsIds);
            AnnouncedAppsIds appsIds = new AnnouncedAppsIds(announcedAppsIds);
            Gson gson = new Gson();
            String jsonString = gson.toJson(appsIds);
            writeStringToFile(jsonString, mAnnouncedAppsIdsDatabaseFilePath);
        }
    }
}
