/*
 * Wraps a list of app id strings, keeping and returning the same list reference without copying
 * it.
 */
package ru.landario.combinationsintheitalianopeninglite.models;

import java.util.List;

public class AnnouncedAppsIds {

    private final List<String> mIds;

    public AnnouncedAppsIds(List<String> ids) {
        mIds = ids;
    }

    public List<String> getIds() {
        return mIds;
    }
}
