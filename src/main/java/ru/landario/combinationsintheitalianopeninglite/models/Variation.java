/*
 * Describes one variation by a fixed string id plus a number, name, icon resource int, notation
 * and locked flag, all filled in through setters after construction. The compareByNumber
 * comparator orders variations by ascending number, for use with list sorting.
 */
package ru.landario.combinationsintheitalianopeninglite.models;

import java.util.Comparator;

public class Variation {

    public static final Comparator<Variation> compareByNumber = new Comparator<Variation>() {
        @Override
        public int compare(Variation first, Variation second) {

            // A negative result puts first before second: numbers 3 and 7 give -4, so 3 sorts
            // first, and equal numbers give 0.
            return first.getVariationNumber() - second.getVariationNumber();
         }
    };

    private final String mVariationId;
    /**
     * Defaults to 0 until setVariationNumber is called, so unnumbered variations sort together
     * ahead of any positive numbers.
     */
    private int mVariationNumber;
    private String mVariationName;
    private int mVariationIcon;
    private String mVariationNotation;
    /**
     * Starts false, so a new variation is unlocked until setLocked(true) is called.
     */
    private boolean mLocked;

    public Variation(String variationId) {
        mVariationId = variationId;
    }

    public String getVariationId() {
        return mVariationId;
    }

    public int getVariationNumber() {
        return mVariationNumber;
    }

    public String getVariationName() {
        return mVariationName;
    }

    public int getVariationIcon() {
        return mVariationIcon;
    }

    public String getVariationNotation() {
        return mVariationNotation;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setVariationNumber(int variationNumber) {
        mVariationNumber = variationNumber;
    }

    public void setVariationName(String variationName) {
        mVariationName = variationName;
    }

    public void setVariationIcon(int variationIcon) {
        mVariationIcon = variationIcon;
    }

    public void setVariationNotation(String variationNotation) {
        mVariationNotation = variationNotation;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }
}
