/*
 * Builds a fresh list on each call holding a single variation, numbered 1, with an empty notation
 * and a name read from string resources.
 */
package ru.landario.combinationsintheitalianopeninglite.databases;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.landario.combinationsintheitalianopeninglite.R;
import ru.landario.combinationsintheitalianopeninglite.models.Variation;

public class VariationsMaster {
    Context mContext;

    public VariationsMaster(Context context) {
        mContext = context;
    }

    public List<Variation> loadVariationsList() {
        List<Variation> variationsList = new ArrayList<>();

    //<editor-fold desc="Add here all variations">
        Variation variation = new Variation("Classic");
        variation.setVariationNumber(1);
        variation.setVariationName(buildVariationName(mContext));
        variation.setVariationNotation("");
        variationsList.add(variation);
    //</editor-fold>

        return variationsList;
    }

    /**
     * Static, so a name can be had from any Context without an instance. The stored mContext must
     * be non-null when loadVariationsList passes it here.
     */
    public static String buildVariationName(Context context) {
        return context.getString(R.string.italian_opening);
    }
}
