/*
 * Builds the exercise list with resolved flags, records solved exercises, and answers per-exercise
 * questions about which moves to accept or mark. Solved ids are kept as a sorted JSON list in the
 * databases directory: loadExercises reads that file and flags each exercise whose id it holds,
 * while saveResolvedExerciseId rewrites it. The rule methods hard-code exercise ids, move indexes
 * and squares, so isAlternativeSolution and getAlternativeMoveLists must stay in step. The
 * protected builders turn text into an Exercise: method 1 takes a ready FEN, while method 2
 * derives the FEN by replaying all but the last moves of a SAN game.
 */
package ru.landario.combinationsintheitalianopeninglite.databases;

import android.content.Context;

import com.github.bhlangonijr.chesslib.Board;
import com.github.bhlangonijr.chesslib.Square;
import com.github.bhlangonijr.chesslib.move.Move;
import com.github.bhlangonijr.chesslib.move.MoveConversionException;
import com.github.bhlangonijr.chesslib.move.MoveList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.landario.combinationsintheitalianopeninglite.models.Exercise;
import ru.landario.combinationsintheitalianopeninglite.models.ResolvedExercisesIds;
import ru.landario.combinationsintheitalianopeninglite.utils.ChessUtil;

public class ExercisesMaster extends DatabaseMaster {
    /**
     * Java runs field initializers after super(context) returns, so the path is built from the
     * directory the base class gives for the context passed in.
     */
    private final String mResolvedExercisesIdsDatabaseFilePath = pathCombine(getDatabasesDirectory(), "ResolvedExercisesIds.json");

    public ExercisesMaster(Context context) {
        super(context);
    }

    //<editor-fold desc="Loading main exercises">
    public List<Exercise> loadExercises() {
        // Ids are read once per call. An exercise whose id appears is set resolved, and the flag
        // of every other exercise is left as the builder made it.
        List<Long> resolvedIds = loadResolvedExercisesIds();
        ClassicSystemDatabaseMaster classicSystemDatabaseMaster = new ClassicSystemDatabaseMaster(mContext);
        // A new ClassicSystemDatabaseMaster supplies the exercises on each call, and copying them
        // into a new ArrayList gives the caller a list of its own.
        List<Exercise> exercises = new ArrayList<>(classicSystemDatabaseMaster.buildClassicSystemExercisesList());

        for (Exercise exercise : exercises) {
            if (resolvedIds.contains(exercise.getId()))
                exercise.setResolved(true);
        }
        return exercises;
    }
    //</editor-fold>

    //<editor-fold desc="Marking exercises as resolved">

    protected List<Long> loadResolvedExercisesIds() {
        // Returns an empty list when the file is missing or its JSON parses to null, as Gson does
        // for an empty file. A parse error from Gson is not caught here and reaches the caller.
        List<Long> resolvedIds = new ArrayList<>();

        if (fileExists(mResolvedExercisesIdsDatabaseFilePath)) {
            String string = readStringFromFile(mResolvedExercisesIdsDatabaseFilePath);
            Gson gson = new Gson();
            ResolvedExercisesIds resolvedExercisesIds = gson.fromJson(string, ResolvedExercisesIds.class);
            if (resolvedExercisesIds != null)
                resolvedIds = resolvedExercisesIds.getIds();
        }
        return resolvedIds;
    }

    /**
     * Reads and parses the file on every call, so the count reflects the latest save.
     */
    public int loadNumberOfResolvedExercises() {
        return loadResolvedExercisesIds().size();
    }

    public void saveResolvedExerciseId(Long id) {
        // Each save reloads the whole list and writes it back, so an id already present causes no
        // write at all.
        List<Long> resolvedIds = loadResolvedExercisesIds();
        if (!resolvedIds.contains(id)) {
            resolvedIds.add(id);
            // Ids are kept ascending in the file. For example, saving 5 when the file holds 3 and
            // 9 writes 3, 5, 9.
            Collections.sort(resolvedIds);
            ResolvedExercisesIds resolvedExercisesIds = new ResolvedExercisesIds(resolvedIds);
            Gson gson = new Gson();
            String jsonString = gson.toJson(resolvedExercisesIds);
            writeStringToFile(jsonString, mResolvedExercisesIdsDatabaseFilePath);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Workarounds for exercises">

    /**
     * Checks whether the move is one of the known special moves of some exercises,
     * where the same target square is reached by two different pieces.
     */
    public boolean isDualMoveException(Long exerciseId, int moveListIndex, Move move) {
        // Comparing the Long id with an int literal unboxes it, so a null id throws
        // NullPointerException. Only the listed id and index pairs can return true: exercise 6
        // accepts F1 to E1 at index 4 and A1 to E1 at index 6, while any other index for a listed
        // exercise falls through to false.
        if (exerciseId == 6) { // should be two moving pieces: f1 and a1
            if (moveListIndex == 4)
                return move.getFrom() == Square.F1 && move.getTo() == Square.E1;
            else if (moveListIndex == 6)
                return move.getFrom() == Square.A1 && move.getTo() == Square.E1;
        } else if (exerciseId == 16) { // should be two moving pieces: d3 and h5
            if (moveListIndex == 0)
                return move.getFrom() == Square.D3 && move.getTo() == Square.G6;
            else if (moveListIndex == 2)
                return move.getFrom() == Square.H5 && move.getTo() == Square.G6;
        } else if (exerciseId == 35) {
            if (moveListIndex == 2)
                return move.getFrom() == Square.G4 && move.getTo() == Square.E5;
        }

        return false;
    }

    public Move getDualMoveForHelp(Exercise exercise, int moveListIndex, Board board) {
        // The default is the move at the given index of the first move list, which must exist.
        // Only exercise 6 at index 6 and exercise 16 at index 2 replace it; for exercise 6 that
        // gives A1 to E1, the second piece that reaches the shared square.
        long exerciseId = exercise.getId();
        Move move = exercise.getMoveLists().get(0).get(moveListIndex);

        if (exerciseId == 6) { // should be two moving pieces: f1 and a1
            if (moveListIndex == 6)
                move = new Move(Square.A1, Square.E1);
        } else if (exerciseId == 16) { // should be two moving pieces: d3 and h5
            if (moveListIndex == 2)
                move = new Move(Square.H5, Square.G6);
        }
        return move;
    }

    /**
     * Matches the same moves as isDualMoveException for exercises 6 and 35 but has no case for
     * exercise 16, so every move in exercise 16 returns false here.
     */
    public boolean isMarkSquaresDuringExerciseException(Long exerciseId, int moveListIndex, Move move) {
        if (exerciseId == 6) { // should be two moving pieces: f1 and a1
            if (moveListIndex == 4)
                return move.getFrom() == Square.F1 && move.getTo() == Square.E1;
            else if (moveListIndex == 6) // then we shouldn't mark any extra squares
                return move.getFrom() == Square.A1 && move.getTo() == Square.E1;
        } else if (exerciseId == 35) {
            if (moveListIndex == 2) // then we shouldn't mark any extra squares
                return move.getFrom() == Square.G4 && move.getTo() == Square.E5;
        }

        return false;
    }

    /**
     * Each id has one fixed index, 0 for exercises 8, 68 and 136 and 2 for exercise 46, and each
     * accepts two moves. These id and move pairs are exactly the ones for which
     * getAlternativeMoveLists returns a line, so a change to one method needs the same change in
     * the other.
     */
    public boolean isAlternativeSolution(Long exerciseId, int moveListIndex, Move move) {
        if (exerciseId == 8 && moveListIndex == 0) {
            return (move.getFrom() == Square.H5 && move.getTo() == Square.H7)
                    || (move.getFrom() == Square.C2 && move.getTo() == Square.G6);
        }
        if (exerciseId == 46 && moveListIndex == 2) {
            return (move.getFrom() == Square.H5 && move.getTo() == Square.H6)
                    || (move.getFrom() == Square.H5 && move.getTo() == Square.G6);
        }
        if (exerciseId == 68 && moveListIndex == 0) {
            return (move.getFrom() == Square.E7 && move.getTo() == Square.H7)
                    || (move.getFrom() == Square.G6 && move.getTo() == Square.G8);
        }
        if (exerciseId == 136 && moveListIndex == 0) {
            return (move.getFrom() == Square.E3 && move.getTo() == Square.F5)
                    || (move.getFrom() == Square.E3 && move.getTo() == Square.D5);
        }

        return false;
    }

    public List<MoveList> getAlternativeMoveLists(Long exerciseId, Move move) {
        // The result holds zero or one move list, since at most one line is added per call. A move
        // that matches no case gives an empty list.
        List<MoveList> alternativeMoveLists = new ArrayList<>();
        List<String> lines = new ArrayList<>();

        if (exerciseId == 8) {
            if (move.getFrom() == Square.H5 && move.getTo() == Square.H7)
                lines.add("h5-h7 h8-h7 c2-g6 h7-g7 g6-e8 g7-h6 g4-h4");
            else if (move.getFrom() == Square.C2 && move.getTo() == Square.G6)
                lines.add("c2-g6 f8-f7 g6-f7 a8-f8 g4-g8 f8-g8 g1-g8");
        } else if (exerciseId == 46) {
            // Each line starts from the first move of the exercise. For exercise 46 the checked
            // move h5-h6 or h5-g6 therefore sits third in its line, after f3-g5 h7-h6.
            if (move.getFrom() == Square.H5 && move.getTo() == Square.H6)
                lines.add("f3-g5 h7-h6 h5-h6 g7-h6 e7-h7");
            else if (move.getFrom() == Square.H5 && move.getTo() == Square.G6)
                lines.add("f3-g5 h7-h6 h5-g6 h6-g5 g6-h5");
        } else if (exerciseId == 68) {
            if (move.getFrom() == Square.E7 && move.getTo() == Square.H7)
                lines.add("e7-h7 h8-h7 g6-h6");
            else if (move.getFrom() == Square.G6 && move.getTo() == Square.G8)
                lines.add("g6-g8 h8-g8 e7-g7");
        } else if (exerciseId == 136) {
            if (move.getFrom() == Square.E3 && move.getTo() == Square.F5)
                lines.add("e3-f5 e6-f5 e4-f6 d8-f6 e2-e8 g6-f8 e8-f8");
            else if (move.getFrom() == Square.E3 && move.getTo() == Square.D5)
                lines.add("e3-d5 e6-d5 e4-f6 d8-f6 e2-e8 g6-f8 e8-f8");
        }

        for (String line : lines) {
            // The lines use the same from-to text as the main move line that buildExerciseMethod1
            // passes to ChessUtil.buildMovesList.
            alternativeMoveLists.add(ChessUtil.buildMovesList(line));
        }

        return alternativeMoveLists;
    }
    //</editor-fold>

    //<editor-fold desc="Low-level exercise-building methods">
    protected Exercise buildExerciseMethod1(Long id, String name, String groupId,
                                            boolean shouldStartFromWhiteView, boolean locked, String fen,
                                            String moveListRepresentationString,
                                            String gameNotation,
                                            String movesIndexesText, String squaresMarkedDuringText) {
        // Builds a one-variation exercise from a given FEN. The main line comes from from-to text,
        // the full game comes from SAN, and the game's marked squares are laid over the game's
        // length by ChessUtil.buildSquaresMarkedDuringOneVariation.
        List<MoveList> variations = new ArrayList<>();
        variations.add(ChessUtil.buildMovesList(moveListRepresentationString));
        List<MoveList> gameNotations = new ArrayList<>();
        MoveList gameNotationList = new MoveList();
        // A SAN conversion failure is only printed, so building goes on with the list as it stands
        // after the call. Its size then sets how far the game markings reach.
        try {
            gameNotationList.loadFromSan(gameNotation);
        } catch (MoveConversionException e) {
            e.printStackTrace();
        }
        gameNotations.add(gameNotationList);

        List<List<List<Square>>> squaresMarkedDuringGame = new ArrayList<>();
        List<List<Square>> squaresMarked = ChessUtil.buildMarkedSquares(squaresMarkedDuringText);
        List<Integer> moveIndexes = ChessUtil.buildMovesIndexesForMarkedSquares(movesIndexesText);
        squaresMarkedDuringGame.add(ChessUtil.buildSquaresMarkedDuringOneVariation(moveIndexes, squaresMarked, gameNotationList.size()));

        return new Exercise(id, name, fen, variations, gameNotations, squaresMarkedDuringGame, shouldStartFromWhiteView, locked, groupId);
    }

    protected Exercise buildExerciseMethod1(Long id, String name, String groupId,
                                            boolean shouldStartFromWhiteView, boolean locked, String fen,
                                            String moveListRepresentationString,
                                            String gameNotation,
                                            String movesIndexesText, String squaresMarkedDuringText,
                                            String movesIndexesDuringMainPartText, String squaresMarkedDuringMainPartText) {
        // Takes the same steps as the first overload for the variation, the game and the game
        // marks, then adds marks for the exercise's own moves.
        List<MoveList> variations = new ArrayList<>();
        variations.add(ChessUtil.buildMovesList(moveListRepresentationString));
        List<MoveList> gameNotations = new ArrayList<>();
        MoveList gameNotationList = new MoveList();
        try {
            gameNotationList.loadFromSan(gameNotation);
        } catch (MoveConversionException e) {
            e.printStackTrace();
        }
        gameNotations.add(gameNotationList);

        List<List<List<Square>>> squaresMarkedDuringGame = new ArrayList<>();
        List<List<Square>> squaresMarked = ChessUtil.buildMarkedSquares(squaresMarkedDuringText);
        List<Integer> moveIndexes = ChessUtil.buildMovesIndexesForMarkedSquares(movesIndexesText);
        squaresMarkedDuringGame.add(ChessUtil.buildSquaresMarkedDuringOneVariation(moveIndexes, squaresMarked, gameNotationList.size()));

        // This second marking set belongs to the exercise's moves, so it is sized by the first
        // variation rather than by the game.
        List<List<List<Square>>> squaresMarkedDuringMainPart = new ArrayList<>();
        moveIndexes = ChessUtil.buildMovesIndexesForMarkedSquares(movesIndexesDuringMainPartText);
        List<List<Square>> squaresMarkedDuringExercise = ChessUtil.buildMarkedSquares(squaresMarkedDuringMainPartText);
        squaresMarkedDuringMainPart.add(ChessUtil.buildSquaresMarkedDuringOneVariation(moveIndexes, squaresMarkedDuringExercise, variations.get(0).size()));

        return new Exercise(id, name, fen, variations, gameNotations, squaresMarkedDuringGame, shouldStartFromWhiteView, locked, groupId, squaresMarkedDuringMainPart);
    }

    protected Exercise buildExerciseMethod1(Long id, String name, String groupId,
                                            boolean shouldStartFromWhiteView, boolean locked, String fen,
                                            String moveListRepresentationString,
                                            String gameNotation,
                                            String movesIndexesText, String squaresMarkedDuringText,
                                            String movesIndexesDuringExerciseText, String squaresMarkedDuringExerciseText,
                                            String squaresMarkedDuringVariationBeforePartText) {
        // Same as the overload with main-part marks, plus one square group shown before the
        // exercise starts.
        List<MoveList> variations = new ArrayList<>();
        variations.add(ChessUtil.buildMovesList(moveListRepresentationString));
        List<MoveList> gameNotations = new ArrayList<>();
        MoveList gameNotationList = new MoveList();
        try {
            gameNotationList.loadFromSan(gameNotation);
        } catch (MoveConversionException e) {
            e.printStackTrace();
        }
        gameNotations.add(gameNotationList);

        List<List<List<Square>>> squaresMarkedDuringGame = new ArrayList<>();
        List<List<Square>> squaresMarked = ChessUtil.buildMarkedSquares(squaresMarkedDuringText);
        List<Integer> moveIndexes = ChessUtil.buildMovesIndexesForMarkedSquares(movesIndexesText);
        squaresMarkedDuringGame.add(ChessUtil.buildSquaresMarkedDuringOneVariation(moveIndexes, squaresMarked, gameNotationList.size()));

        List<List<List<Square>>> squaresMarkedDuringExercise = new ArrayList<>();
        moveIndexes = ChessUtil.buildMovesIndexesForMarkedSquares(movesIndexesDuringExerciseText);
        List<List<Square>> squaresMarkedDuringExercise_ = ChessUtil.buildMarkedSquares(squaresMarkedDuringExerciseText);
        squaresMarkedDuringExercise.add(ChessUtil.buildSquaresMarkedDuringOneVariation(moveIndexes, squaresMarkedDuringExercise_, variations.get(0).size()));

        // Only the first group parsed from the before-part text is kept, so that text must yield
        // at least one group or get(0) throws.
        List<List<Square>> squaresMarkedBeforeExerciseList = ChessUtil.buildMarkedSquares(squaresMarkedDuringVariationBeforePartText);
        return new Exercise(id, name, fen, variations, gameNotations, squaresMarkedDuringGame, shouldStartFromWhiteView, locked, groupId,
                squaresMarkedDuringExercise, squaresMarkedBeforeExerciseList.get(0));
    }

    /**
     * Builds an exercise from the last numberOfMovesInExercise half-moves of a SAN game and
     * replays the earlier ones to get the starting FEN. For example, a game of 5 half-moves with 2
     * in the exercise keeps indexes 3 and 4 as the move line and replays indexes 0 to 2.
     */
    protected Exercise buildExerciseMethod2(Long id, String name, String groupId,
                                            boolean shouldStartFromWhiteView, boolean locked,
                                            String gameNotation, int numberOfMovesInExercise,
                                            String movesIndexesText, String squaresMarkedDuringGameText) {
        List<MoveList> gameNotations = new ArrayList<>();
        MoveList gameNotationList = new MoveList();

        try {
            gameNotationList.loadFromSan(gameNotation);
        } catch (MoveConversionException e) {
            e.printStackTrace();
        }

        gameNotations.add(gameNotationList);
        List<MoveList> realMovesList = new ArrayList<>();

        // build real moves list only from last moves in game notation list
        MoveList realMoves = new MoveList();
        // numberOfMovesInExercise must lie between 0 and the game's size. A larger value makes the
        // first index negative, and get then throws.
        for (int i = gameNotationList.size() - numberOfMovesInExercise; i < gameNotationList.size(); i++) {
            realMoves.add(gameNotationList.get(i));
        }
        realMovesList.add(realMoves);

        // build fen of the position from which a player should start moving during the exercise
        Board board = new Board();
        // Replay starts from Exercise's absolute start FEN, so the game text must begin from that
        // position for its moves to apply.
        board.loadFromFen(Exercise.getAbsoluteStartPositionFen());
        for (int i = 0; i < gameNotationList.size() - numberOfMovesInExercise; i++) {
            board.doMove(gameNotationList.get(i));
        }
        String FEN = board.getFen();

        List<List<List<Square>>> squaresMarkedDuringGame = new ArrayList<>();
        List<Integer> moveIndexes = ChessUtil.buildMovesIndexesForMarkedSquares(movesIndexesText);
        List<List<Square>> squaresMarked = ChessUtil.buildMarkedSquares(squaresMarkedDuringGameText);
        squaresMarkedDuringGame.add(ChessUtil.buildSquaresMarkedDuringOneVariation(moveIndexes, squaresMarked, gameNotationList.size()));

        List<Integer> exerciseMoveIndexes = new ArrayList<>();
        List<List<Square>> exerciseSquaresMarked = new ArrayList<>();
        // Game marks are paired with move indexes by position. Only those at or after the first
        // exercise move are kept, shifted to count from the exercise start. With a 10-move game
        // and 3 exercise moves the cut is index 7, so a mark at 8 becomes 1 and marks at 0 to 6
        // are dropped.
        for (int i = 0; i < moveIndexes.size(); i++) {
            if (moveIndexes.get(i) > gameNotationList.size() - numberOfMovesInExercise - 1) {
                exerciseMoveIndexes.add(moveIndexes.get(i) - gameNotationList.size() + numberOfMovesInExercise);
                exerciseSquaresMarked.add(squaresMarked.get(i));
            }
        }
        List<List<List<Square>>> squaresMarkedDuringExercise = new ArrayList<>();
        squaresMarkedDuringExercise.add(ChessUtil.buildSquaresMarkedDuringOneVariation(exerciseMoveIndexes, exerciseSquaresMarked, realMovesList.get(0).size()));

        return new Exercise(id, name, FEN, realMovesList, gameNotations, squaresMarkedDuringGame, shouldStartFromWhiteView, locked, groupId, squaresMarkedDuringExercise);
    }

    /**
     * Same as the other buildExerciseMethod2, plus one square group shown before the exercise.
     * That group is the first one parsed from squaresMarkedText, which must yield at least one.
     */
    protected Exercise buildExerciseMethod2(Long id, String name, String groupId,
                                            boolean shouldStartFromWhiteView, boolean locked,
                                            String gameNotation, int numberOfMovesInExercise,
                                            String movesIndexesText, String squaresMarkedDuringGameText,
                                            String squaresMarkedText) {
        List<MoveList> gameNotations = new ArrayList<>();
        MoveList gameNotationList = new MoveList();

        try {
            gameNotationList.loadFromSan(gameNotation);
        } catch (MoveConversionException e) {
            e.printStackTrace();
        }

        gameNotations.add(gameNotationList);
        List<MoveList> realMovesList = new ArrayList<>();

        // build real moves list only from last moves in game notation list
        MoveList realMoves = new MoveList();
        for (int i = gameNotationList.size() - numberOfMovesInExercise; i < gameNotationList.size(); i++) {
            realMoves.add(gameNotationList.get(i));
        }
        realMovesList.add(realMoves);

        // build fen of the position from which a player should start moving during the exercise
        Board board = new Board();
        board.loadFromFen(Exercise.getAbsoluteStartPositionFen());
        for (int i = 0; i < gameNotationList.size() - numberOfMovesInExercise; i++) {
            board.doMove(gameNotationList.get(i));
        }
        String FEN = board.getFen();

        List<List<List<Square>>> squaresMarkedDuringGame = new ArrayList<>();
        List<Integer> moveIndexes = ChessUtil.buildMovesIndexesForMarkedSquares(movesIndexesText);
        List<List<Square>> squaresMarked = ChessUtil.buildMarkedSquares(squaresMarkedDuringGameText);
        squaresMarkedDuringGame.add(ChessUtil.buildSquaresMarkedDuringOneVariation(moveIndexes, squaresMarked, gameNotationList.size()));

        List<Integer> exerciseMoveIndexes = new ArrayList<>();
        List<List<Square>> exerciseSquaresMarked = new ArrayList<>();
        for (int i = 0; i < moveIndexes.size(); i++) {
            if (moveIndexes.get(i) > gameNotationList.size() - numberOfMovesInExercise - 1) {
                exerciseMoveIndexes.add(moveIndexes.get(i) - gameNotationList.size() + numberOfMovesInExercise);
                exerciseSquaresMarked.add(squaresMarked.get(i));
            }
        }
        List<List<List<Square>>> squaresMarkedDuringExercise = new ArrayList<>();
        squaresMarkedDuringExercise.add(ChessUtil.buildSquaresMarkedDuringOneVariation(exerciseMoveIndexes, exerciseSquaresMarked, realMovesList.get(0).size()));
        List<List<Square>> squaresMarkedBeforeExerciseList = ChessUtil.buildMarkedSquares(squaresMarkedText);

        return new Exercise(id, name, FEN, realMovesList, gameNotations, squaresMarkedDuringGame, shouldStartFromWhiteView, locked, groupId,
                squaresMarkedDuringExercise, squaresMarkedBeforeExerciseList.get(0));
    }

    /**
     * Builds a locked exercise with a fixed default position and moves.
     */
    protected Exercise buildLockedExercise(Long id, String name, String groupId,
                                           boolean shouldStartFromWhiteView) {
        // Every locked exercise gets the same fixed FEN, SAN game and one-move line d2-d3, with
        // empty marking texts; only the id, name, group and board side vary.
        String moveListRepresentationString = "d2-d3";
        String gameNotation = "1. e4 e5 2. Bc4 Nf6";
        String movesIndexesText = "";
        String squaresMarkedDuringText = "";
        String fen = "rnbqkb1r/pppp1ppp/5n2/4p3/2B1P3/8/PPPP1PPP/RNBQK1NR w KQkq - 0 3";
        return buildExerciseMethod1(id, name, groupId, shouldStartFromWhiteView, true, fen,
                moveListRepresentationString, gameNotation, movesIndexesText, squaresMarkedDuringText);
    }

    //</editor-fold>

    public String getSpecialAnswerToMove(Long exerciseId, int moveListIndex, Move move) {
        // Returns null for every exercise, index and move.
        return null;
    }
}
