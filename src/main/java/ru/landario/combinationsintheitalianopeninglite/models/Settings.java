/*
 * Three user toggles held as plain booleans with getters and setters. There is no constructor, so
 * a new instance has all three set to false until the setters are called.
 */
package ru.landario.combinationsintheitalianopeninglite.models;

public class Settings {

    private boolean mMarkVerticalsAndHorizontals;
    private boolean mEnableSoundOfMoves;
    private boolean mIndicatePreviousMoveOfGame;

    public boolean isMarkVerticalsAndHorizontals() {
        return mMarkVerticalsAndHorizontals;
    }

    public void setMarkVerticalsAndHorizontals(boolean markVerticalsAndHorizontals) {
        mMarkVerticalsAndHorizontals = markVerticalsAndHorizontals;
    }

    public boolean isEnableSoundOfMoves() {
        return mEnableSoundOfMoves;
    }

    public void setEnableSoundOfMoves(boolean enableSoundOfMoves) {
        mEnableSoundOfMoves = enableSoundOfMoves;
    }

    public boolean isIndicatePreviousMoveOfGame() {
        return mIndicatePreviousMoveOfGame;
    }

    public void setIndicatePreviousMoveOfGame(boolean indicatePreviousMoveOfGame) {
        mIndicatePreviousMoveOfGame = indicatePreviousMoveOfGame;
    }
}
