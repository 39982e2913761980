/*
 * Checks the databases-package masters and the chess parsing helpers under Robolectric, which
 * supplies the application context and its files folder. The parsing and board tests call
 * ChessUtil and CellsMaster directly, and the exercise, exception and comment tests read the app's
 * data through their masters. The settings, rate and announced-app tests let the masters write
 * JSON files under the files folder, then read them back as raw text through databaseFile and
 * read. The settings test asserts that Settings.json does not exist yet when it starts.
 */
package ru.landario.combinationsintheitalianopeninglite.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.Square;
import com.github.bhlangonijr.chesslib.move.Move;
import com.github.bhlangonijr.chesslib.move.MoveList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.landario.combinationsintheitalianopeninglite.models.Cell;
import ru.landario.combinationsintheitalianopeninglite.models.Exercise;
import ru.landario.combinationsintheitalianopeninglite.models.RateApplication;
import ru.landario.combinationsintheitalianopeninglite.models.Settings;
import ru.landario.combinationsintheitalianopeninglite.utils.ChessUtil;
import ru.landario.combinationsintheitalianopeninglite.utils.ListsAndMassivesUtil;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The Robolectric application context, so the masters resolve resources and the files folder
     * as they would on a device.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * The masters' JSON files are expected in a "databases" folder inside the files folder; the
     * exists and read checks below depend on this path.
     */
    private File databaseFile(String name) {
        return new File(new File(mContext.getFilesDir(), "databases"), name);
    }

    /**
     * Reads the whole file as UTF-8 so the tests can compare the exact JSON the masters wrote,
     * including field names and order.
     */
    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(databaseFile(name).toPath()), "UTF-8");
    }

    /**
     * A move with no promotion. The exception lookups below are matched on exercise, step and
     * these two squares.
     */
    private static Move move(Square from, Square to) {
        return new Move(from, to);
    }

    @Test
    public void chessUtilReadsMovesMarkedSquaresAndMoveIndexes() {
        // Moves are separated by spaces and squares by dashes; an optional third part names the
        // promotion, so "a7-a8-wq" gives a7 to a8 promoting to WHITE_QUEEN.
        MoveList moves = ChessUtil.buildMovesList("e2-e4 a7-a8-wq");
        assertEquals(2, moves.size());
        assertEquals(Square.E2, moves.get(0).getFrom());
        assertEquals(Square.E4, moves.get(0).getTo());
        assertEquals(Piece.NONE, moves.get(0).getPromotion());
        assertEquals(Square.A8, moves.get(1).getTo());
        assertEquals(Piece.WHITE_QUEEN, moves.get(1).getPromotion());
        // An empty string gives an empty list, not an error.
        assertEquals(0, ChessUtil.buildMovesList("").size());

        // Groups are separated by commas, and each group packs squares as two characters apiece,
        // so "c3c6" gives [C3, C6].
        assertEquals(Arrays.asList(Arrays.asList(Square.C3, Square.C6), Collections.singletonList(Square.G5)),
                ChessUtil.buildMarkedSquares("c3c6, g5"));
        assertEquals(Arrays.asList(0, 8, 13), ChessUtil.buildMovesIndexesForMarkedSquares("0, 8, 13"));
        // With the size argument 3 the result has four slots, 0 to 3. Slot 1, named by the only
        // index, gets [C3]; every other slot stays null.
        assertEquals(Arrays.asList(null, null, Collections.singletonList(Square.C3), null),
                ChessUtil.buildSquaresMarkedDuringOneVariation(Collections.singletonList(1),
                        Collections.singletonList(Collections.singletonList(Square.C3)), 3));
    }

    @Test
    public void cellsFollowTheFenInTheBoardsOwnOrder() {
        CellsMaster cellsMaster = new CellsMaster();
        // Passing null builds a new list. The 64 cells run from a8 to h8 and then down rank by
        // rank, so index 60 is 7*8+4, which is e1, and index 36 is 4*8+4, which is e4, empty at
        // the start.
        List<Cell> cells = cellsMaster.updatePosition(null, Exercise.getAbsoluteStartPositionFen());
        assertEquals(64, cells.size());
        assertEquals(Square.A8, cells.get(0).getSquare());
        assertEquals(Piece.BLACK_ROOK, cells.get(0).getPiece());
        assertEquals(Piece.WHITE_KING, cells.get(60).getPiece());
        assertNull(cells.get(36).getPiece());

        // After reversing, index i holds the cell that was at 63-i. The next call must keep this
        // order and only reload the pieces: index 0 is h1, index 3 (was 60) is e1, and index 27
        // (was 36) is e4.
        Collections.reverse(cells);
        cellsMaster.updatePosition(cells, "4k3/8/8/8/4P3/8/8/4K3 b - - 0 1");
        assertEquals(Square.H1, cells.get(0).getSquare());
        assertNull(cells.get(0).getPiece());
        assertEquals(Square.E1, cells.get(3).getSquare());
        assertEquals(Piece.WHITE_KING, cells.get(3).getPiece());
        assertEquals(Square.E4, cells.get(27).getSquare());
        assertEquals(Piece.WHITE_PAWN, cells.get(27).getPiece());
    }

    @Test
    public void exercisesStartBeforeTheGamesLastMovesWithTheirMarksShifted() {
        List<Exercise> exercises = new ExercisesMaster(mContext).loadExercises();
        // The exercise count and the locked flags are read from the app's data. Exercise 0 is
        // open, while exercise 10 is locked.
        assertEquals(150, exercises.size());
        Exercise first = exercises.get(0);
        assertEquals(Long.valueOf(14), first.getId());
        assertEquals("b1r2r1k/p1q2ppp/Pp2nN2/3pN3/3P2Q1/R7/1P3PPP/4R1K1 w - - 2 23", first.getStartPositionFen());
        assertEquals(5, first.getMoveLists().get(0).size());
        assertEquals(Square.G4, first.getMoveLists().get(0).get(0).getFrom());
        assertEquals(49, first.getGameMoveLists().get(0).size());
        assertFalse(first.isLocked());
        assertTrue(exercises.get(10).isLocked());

        // Exercise 101: game marks at moves 37 and 38; the exercise starts at move 38.
        Exercise withMarks = exercises.get(8);
        assertEquals(Long.valueOf(101), withMarks.getId());
        List<List<Square>> gameMarks = withMarks.getSquaresMarkedDuringGame().get(0);
        // The game marks for moves 37 and 38 sit in slots 38 and 39.
        assertEquals(Arrays.asList(Square.D2, Square.G5), gameMarks.get(38));
        assertEquals(Collections.singletonList(Square.G7), gameMarks.get(39));
        List<List<Square>> exerciseMarks = withMarks.getSquaresMarkedDuringExercise().get(0);
        // Game slot 39 becomes exercise slot 1, a shift of 38. Slot 0 still stays null although
        // game slot 38 has marks, and the list holds 8 slots.
        assertEquals(8, exerciseMarks.size());
        assertEquals(Collections.singletonList(Square.G7), exerciseMarks.get(1));
        assertNull(exerciseMarks.get(0));
    }

    @Test
    public void dualMovesAndMarkExceptionsMatchTheirExercisesAndSteps() {
        ExercisesMaster master = new ExercisesMaster(mContext);
        // An exception holds only for its own exercise, step and move. F1-E1 counts at step 4 of
        // exercise 6 but not at step 6, and not in exercise 14.
        assertTrue(master.isDualMoveException(6L, 4, move(Square.F1, Square.E1)));
        assertTrue(master.isDualMoveException(6L, 6, move(Square.A1, Square.E1)));
        assertFalse(master.isDualMoveException(6L, 6, move(Square.F1, Square.E1)));
        assertTrue(master.isDualMoveException(16L, 2, move(Square.H5, Square.G6)));
        assertFalse(master.isDualMoveException(14L, 4, move(Square.F1, Square.E1)));

        // The same move G4-E5 in exercise 35 is an exception at step 2 but not at step 1.
        assertTrue(master.isMarkSquaresDuringExerciseException(35L, 2, move(Square.G4, Square.E5)));
        assertFalse(master.isMarkSquaresDuringExerciseException(16L, 0, move(Square.D3, Square.G6)));
        assertFalse(master.isMarkSquaresDuringExerciseException(35L, 1, move(Square.G4, Square.E5)));
    }

    @Test
    public void commentsAreFoundByGameOrExerciseAndMove() {
        CommentsMaster comments = new CommentsMaster(mContext);
        // Game 8 move 57 maps to the string resource comment_1_5, while the next move has no
        // comment.
        assertEquals(mContext.getString(ru.landario.combinationsintheitalianopeninglite.R.string.comment_1_5),
                comments.getCommentForGameMove(8L, 57));
        assertNull(comments.getCommentForGameMove(8L, 58));
        assertNull(comments.getCommentForGameMove(14L, 0));
        // An exercise comment is the comment of a game move: step 3 of exercise 9 gives the same
        // text as move 51 of game 9.
        assertEquals(comments.getCommentForGameMove(9L, 51), comments.getCommentForExerciseMove(9L, 3));
        assertNull(comments.getCommentForExerciseMove(14L, 1));
    }

    @Test
    public void settingsAndRateFilesKeepDefaultsAndDeleteOnNull() throws IOException {
        SettingsDatabaseMaster settingsMaster = new SettingsDatabaseMaster(mContext);
        assertFalse(databaseFile("Settings.json").exists());
        // When the file is missing, the defaults are returned and also written, with all three
        // flags false.
        assertFalse(settingsMaster.loadSettings().isMarkVerticalsAndHorizontals());
        assertEquals("{\"mMarkVerticalsAndHorizontals\":false,\"mEnableSoundOfMoves\":false,\"mIndicatePreviousMoveOfGame\":false}",
                read("Settings.json"));
        // Malformed JSON must not throw. It is replaced by the defaults, and the file is written
        // again.
        try (FileWriter writer = new FileWriter(databaseFile("Settings.json"))) {
            writer.write("{not json");
        }
        Settings replaced = settingsMaster.loadSettings();
        assertFalse(replaced.isEnableSoundOfMoves());
        assertTrue(read("Settings.json").startsWith("{\"mMarkVerticalsAndHorizontals\":false"));
        // An empty file also falls back to the defaults.
        new FileWriter(databaseFile("Settings.json")).close();
        assertFalse(settingsMaster.loadSettings().isIndicatePreviousMoveOfGame());
        // Saving null deletes the file instead of writing "null".
        settingsMaster.saveSettings(null);
        assertFalse(databaseFile("Settings.json").exists());

        RateApplicationDatabaseMaster rateMaster = new RateApplicationDatabaseMaster(mContext);
        // Fourteen days is 14 * 86,400,000 = 1,209,600,000 ms. The check allows one minute of
        // drift for the time taken between this line and the load.
        long inTwoWeeks = System.currentTimeMillis() + 14 * 86400000L;
        RateApplication rate = rateMaster.loadRateApplication();
        assertFalse(rate.isRatePerformed());
        assertTrue(Math.abs(rate.getTimeToRemindInMillis() - inTwoWeeks) < 60000);
        assertTrue(databaseFile("RateApplication.json").exists());
        // A second load returns the same reminder time, so the first load stored it rather than
        // each load computing it again.
        assertEquals(rate.getTimeToRemindInMillis(), rateMaster.loadRateApplication().getTimeToRemindInMillis());
        new FileWriter(databaseFile("RateApplication.json")).close();
        assertFalse(rateMaster.loadRateApplication().isRatePerformed());
        rateMaster.saveRateApplication(null);
        assertFalse(databaseFile("RateApplication.json").exists());
    }

    @Test
    public void publicCallsNoScreenUses() throws IOException {
        OtherAppsDatabaseMaster appsMaster = new OtherAppsDatabaseMaster(mContext);
        // Saving b.app, a.app and b.app again stores each id once, in sorted order.
        appsMaster.saveAnnouncedAppId("b.app");
        appsMaster.saveAnnouncedAppId("a.app");
        appsMaster.saveAnnouncedAppId("b.app");
        assertEquals("{\"mIds\":[\"a.app\",\"b.app\"]}", read("AnnouncedAppsIds.json"));

        // Items are split on commas, and spaces inside an item are removed (" two three" gives
        // "twothree"). The empty item between ",," is dropped.
        assertEquals(Arrays.asList("one", "twothree", "four"),
                ListsAndMassivesUtil.convertFromCommaListToListString(" one, two three,,four"));
    }
}
