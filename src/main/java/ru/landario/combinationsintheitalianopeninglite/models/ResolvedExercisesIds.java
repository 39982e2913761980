/*
 * Wraps a list of Long exercise ids, storing and returning the same reference, so a caller's later
 * changes to that list show through getIds.
 */
package ru.landario.combinationsintheitalianopeninglite.models;

import java.util.List;

public class ResolvedExercisesIds {

    private final List<Long> mIds;

    public ResolvedExercisesIds(List<Long> ids) {
        mIds = ids;
    }

    public List<Long> getIds() {
        return mIds;
    }
}
