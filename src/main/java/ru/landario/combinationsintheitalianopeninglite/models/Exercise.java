/*
 * Holds one exercise: its id, name, starting FEN, move lists, game move lists, squares marked
 * during the game, side to start, locked flag and variation id. The three constructors differ only
 * in how many of the optional marked-square fields they fill, and any field not passed stays null.
 * After construction only the move lists and the resolved flag can change. All lists are stored
 * and returned as the same references, not copies.
 */
package ru.landario.combinationsintheitalianopeninglite.models;

import com.github.bhlangonijr.chesslib.Square;
import com.github.bhlangonijr.chesslib.move.MoveList;

import java.util.List;

public class Exercise {

    /**
     * The standard initial position in FEN: white to move, all four castling rights, no en passant
     * square, halfmove clock 0 and move 1.
     */
    private static final String sAbsoluteStartPositionFen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    private final Long mId;
    private final String mName;
    private final String mStartPositionFen;
    /**
     * Not final, because setMoveLists can replace it. A caller still holding an earlier
     * getMoveLists result keeps the old list.
     */
    private List<MoveList> mMoveLists;
    private final List<MoveList> mGameMoveLists;
    private final List<List<List<Square>>> mSquaresMarkedDuringGame;
    private final boolean isWhiteStart;
    /**
     * No constructor sets this, so every exercise starts unresolved (false) until setResolved is
     * called.
     */
    private boolean isResolved;
    private final boolean isLocked;
    private final String mVariationId;
    /**
     * Null unless the ten- or eleven-argument constructor is used, so callers of the getter must
     * allow for null.
     */
    private List<List<List<Square>>> mSquaresMarkedDuringExercise;
    /**
     * Set only by the eleven-argument constructor; otherwise it stays null.
     */
    private List<Square> mSquaresMarkedBeforeExercise;

    /**
     * Nine-argument form, which leaves both optional marked-square fields null.
     */
    public Exercise(Long id, String name, String startPositionFen, List<MoveList> moveLists, List<MoveList> gameMoveLists, List<List<List<Square>>> squaresMarkedDuringGame, boolean isWhiteStart, boolean isLocked, String variationId) {
        mId = id;
        mName = name;
        mStartPositionFen = startPositionFen;
        mMoveLists = moveLists;
        mGameMoveLists = gameMoveLists;
        mSquaresMarkedDuringGame = squaresMarkedDuringGame;
        this.isWhiteStart = isWhiteStart;
        this.isLocked = isLocked;
        mVariationId = variationId;
    }

    public Exercise(Long id, String name, String startPositionFen, List<MoveList> moveLists, List<MoveList> gameMoveLists, List<List<List<Square>>> squaresMarkedDuringGame, boolean isWhiteStart, boolean isLocked, String variationId, List<List<List<Square>>> squaresMarkedDuringExercise) {
        mId = id;
        mName = name;
        mStartPositionFen = startPositionFen;
        mMoveLists = moveLists;
        mGameMoveLists = gameMoveLists;
        mSquaresMarkedDuringGame = squaresMarkedDuringGame;
        this.isWhiteStart = isWhiteStart;
        this.isLocked = isLocked;
        mVariationId = variationId;
        mSquaresMarkedDuringExercise = squaresMarkedDuringExercise;
    }

    public Exercise(Long id, String name, String startPositionFen, List<MoveList> moveLists, List<MoveList> gameMoveLists, List<List<List<Square>>> squaresMarkedDuringGame, boolean isWhiteStart, boolean isLocked, String variationId, List<List<List<Square>>> squaresMarkedDuringExercise, List<Square> squaresMarkedBeforeExercise) {
        mId = id;
        mName = name;
        mStartPositionFen = startPositionFen;
        mMoveLists = moveLists;
        mGameMoveLists = gameMoveLists;
        mSquaresMarkedDuringGame = squaresMarkedDuringGame;
        this.isWhiteStart = isWhiteStart;
        this.isLocked = isLocked;
        mVariationId = variationId;
        mSquaresMarkedDuringExercise = squaresMarkedDuringExercise;
        mSquaresMarkedBeforeExercise = squaresMarkedBeforeExercise;
    }

    public Long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getStartPositionFen() {
        return mStartPositionFen;
    }

    public List<MoveList> getMoveLists() {
        return mMoveLists;
    }

    public void setMoveLists(List<MoveList> moveLists) {
        mMoveLists = moveLists;
    }

    public List<MoveList> getGameMoveLists() {
        return mGameMoveLists;
    }

    public List<List<List<Square>>> getSquaresMarkedDuringGame() {
        return mSquaresMarkedDuringGame;
    }

    public boolean isWhiteStart() {
        return isWhiteStart;
    }

    public boolean isResolved() {
        return isResolved;
    }

    public void setResolved(boolean resolved) {
        isResolved = resolved;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public String getVariationId() {
        return mVariationId;
    }

    public List<List<List<Square>>> getSquaresMarkedDuringExercise() {
        return mSquaresMarkedDuringExercise;
    }

    public List<Square> getSquaresMarkedBeforeExercise() {
        return mSquaresMarkedBeforeExercise;
    }

    /**
     * Static, so the standard start FEN can be read without an Exercise instance.
     */
    public static String getAbsoluteStartPositionFen() {
        return sAbsoluteStartPositionFen;
    }
}
