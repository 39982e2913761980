/*
 * Robolectric screen tests for ExerciseActivity, built on the inherited helpers. Each test opens
 * an exercise by zero-based index, taps square views, buttons and menu items, and checks piece
 * images, square colours, status texts and the JSON files under the app's files/databases folder.
 * seedResolvedIds writes ResolvedExercisesIds.json before a screen opens, so exercises can start
 * out as already solved. A move's consequences are checked right after the tap, while the reply or
 * take-back is checked after mExecutor.runAll and idle. Tests that change the default locale
 * restore it in finally.
 */
package ru.landario.combinationsintheitalianopeninglite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.Square;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import ru.landario.combinationsintheitalianopeninglite.R;

public class ExerciseActivityTest extends ScreenTestBase {

    /**
     * Compared as whole strings, so a wrong move or a reset must restore the exact start,
     * including side to move and move counters.
     */
    private static final String EXERCISE_1_FEN = "b1r2r1k/p1q2ppp/Pp2nN2/3pN3/3P2Q1/R7/1P3PPP/4R1K1 w - - 2 23";

    /**
     * seedResolvedIds calls mkdirs on this method's result before writing, so the folder exists
     * even before the app has saved anything.
     */
    private static File databaseFile(String name) {
        return new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "databases"), name);
    }

    /**
     * The ids go into the JSON array verbatim: "1, 2, 3, 4" becomes {"mIds":[1, 2, 3, 4]}.
     */
    private static void seedResolvedIds(String ids) throws IOException {
        databaseFile("").mkdirs();
        try (FileWriter writer = new FileWriter(databaseFile("ResolvedExercisesIds.json"))) {
            writer.write("{\"mIds\":[" + ids + "]}");
        }
    }

    /**
     * Reads the whole file so that assertions can compare exact JSON, including field order.
     */
    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(databaseFile(name).toPath()), "UTF-8");
    }

    private static String text(ExerciseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Idles first so the grid is laid out; findViewByPosition returns null for rows that are not
     * laid out. A position is the row times 8 plus the column.
     */
    private static int imageAt(ExerciseActivity activity, int position) {
        idle();
        return imageOf(activity.mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.imageView));
    }

    /** The colour a square is painted with, or 0 when it shows its plain texture. */
    private static int background(ExerciseActivity activity, Square square) {
        View view = squareView(activity, square);
        // Any background that is not a ColorDrawable counts as 0, including the plain square
        // texture.
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /**
     * The dot is a sibling of the square view, so it is found through the square's parent.
     */
    private static boolean dotted(ExerciseActivity activity, Square square) {
        return ((View) squareView(activity, square).getParent()).findViewById(R.id.smallRoundImageView).getVisibility() == View.VISIBLE;
    }

    private static TextView dialogText(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void exerciseOpensWithItsTitleSideToMoveAndPosition() {
        ExerciseActivity activity = openExercise(0);
        assertEquals("Exercise 1", activity.getTitle().toString());
        assertEquals("Advantage or victory", activity.getSupportActionBar().getSubtitle());
        assertEquals("White's move", text(activity, R.id.textView));
        // White at the bottom: the grid starts at a8 and its bottom row is rank 1.
        assertEquals(R.drawable.ic_bb, imageAt(activity, 0));
        // With a8 at position 0, e1 is 7 times 8 plus 4, which is 60, and g1 is 62. That matches
        // the R and K on the last rank of EXERCISE_1_FEN.
        assertEquals(R.drawable.ic_wr, imageAt(activity, 60));
        assertEquals(R.drawable.ic_wk, imageAt(activity, 62));
        assertEquals(R.drawable.ic_wq, imageOf(squareView(activity, Square.G4)));
    }

    @Test
    public void solvingByTapsJudgesRepliesAndSavesTheExercise() throws IOException {
        ExerciseActivity activity = openExercise(0);
        // The text under the board stays hidden until the exercise is solved.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView4).getVisibility());
        squareView(activity, Square.G4).performClick();
        // The queen on g4 can reach e6 but not e5, where White's own knight stands.
        assertTrue(dotted(activity, Square.E6));
        assertFalse(dotted(activity, Square.E5));
        squareView(activity, Square.E6).performClick();
        assertEquals("Correct!", text(activity, R.id.textView));
        // The reply appears only after the queued tasks run and the looper idles. The pawn then
        // stands on e6, and f7, the square it came from, is painted as the last move.
        mExecutor.runAll();
        idle();
        assertEquals(R.drawable.ic_bp, imageOf(squareView(activity, Square.E6)));
        assertEquals(color(R.color.colorHoloBlueLight), background(activity, Square.F7));
        assertEquals("White's move", text(activity, R.id.textView));

        // Two more moves finish the solution. Only then is the exercise's id stored, and the file
        // holds exactly that one id.
        play(activity, Square.E5, Square.G6);
        play(activity, Square.A3, Square.H3);
        assertEquals("Checkmate on the board!", text(activity, R.id.textView));
        assertEquals("{\"mIds\":[14]}", read("ResolvedExercisesIds.json"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView4).getVisibility());
        // Once the exercise is solved, the help button is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView5).getVisibility());
    }

    @Test
    public void wrongMovesAreTakenBackAndTheThirdRaisesHelp() {
        ExerciseActivity activity = openExercise(0);
        // The same wrong rook move three times over. Each time it is judged at once, then taken
        // back after the queued tasks run, restoring the exact starting FEN.
        for (int attempt = 1; attempt <= 3; attempt++) {
            squareView(activity, Square.A3).performClick();
            squareView(activity, Square.A4).performClick();
            assertEquals("There is a better move", text(activity, R.id.textView));
            // Inside the loop, before the take-back, the source square still has no hint, even on
            // the third try.
            assertEquals(0, background(activity, Square.G4));
            mExecutor.runAll();
            idle();
            assertEquals(R.drawable.ic_wr, imageOf(squareView(activity, Square.A3)));
            assertEquals(EXERCISE_1_FEN, activity.mBoard.getFen());
        }
        // The hint shows only after the third wrong move has been taken back.
        assertEquals(color(R.color.colorGreenLight), background(activity, Square.G4));
        assertEquals(R.drawable.ic_baseline_help_green_36dp, imageOf(activity.findViewById(R.id.imageView5)));
    }

    @Test
    public void alternativeQueenMoveSolvesExercise46() {
        // Index 1 opens the second exercise in the list.
        ExerciseActivity activity = openExercise(1);
        play(activity, Square.F3, Square.G5);
        assertEquals(R.drawable.ic_bp, imageOf(squareView(activity, Square.H6)));
        // After the first move and its reply, the move from h5 to g6 is judged correct. The reply
        // puts a pawn on g5, and the move from g6 back to h5 then mates.
        squareView(activity, Square.H5).performClick();
        squareView(activity, Square.G6).performClick();
        assertEquals("Correct!", text(activity, R.id.textView));
        mExecutor.runAll();
        idle();
        assertEquals(R.drawable.ic_bp, imageOf(squareView(activity, Square.G5)));
        play(activity, Square.G6, Square.H5);
        assertEquals("Checkmate on the board!", text(activity, R.id.textView));
    }

    @Test
    public void helpButtonMarksTheSourceThenTheWholeMove() {
        ExerciseActivity activity = openExercise(0);
        View help = activity.findViewById(R.id.imageView5);
        assertEquals(R.drawable.ic_baseline_help_outline_green_36dp, imageOf(help));
        assertEquals(0, background(activity, Square.G4));
        // The first press paints only the source square green and switches to the filled icon. The
        // second press adds the target square and hides the button.
        help.performClick();
        assertEquals(color(R.color.colorGreenLight), background(activity, Square.G4));
        assertEquals(0, background(activity, Square.E6));
        assertEquals(R.drawable.ic_baseline_help_green_36dp, imageOf(help));
        help.performClick();
        assertEquals(color(R.color.colorGreenLight), background(activity, Square.G4));
        assertEquals(color(R.color.colorGreenLight), background(activity, Square.E6));
        assertEquals(View.INVISIBLE, help.getVisibility());
    }

    @Test
    public void pawnOnItsSeventhRankIsPromotedToThePickedPiece() {
        ExerciseActivity activity = openExercise(0);
        // Loads a promotion position straight into the board, bypassing the exercise. The cells
        // are rebuilt from its FEN, and the adapter is told to redraw.
        activity.mBoard.loadFromFen("4k3/P7/8/8/8/8/8/4K3 w - - 0 1");
        activity.mCells = activity.mCellsMaster.updatePosition(activity.mCells, activity.mBoard.getFen());
        activity.mRecyclerView.getAdapter().notifyDataSetChanged();
        squareView(activity, Square.A7).performClick();
        assertTrue(dotted(activity, Square.A8));
        squareView(activity, Square.A8).performClick();
        // A tap on the promotion square opens the piece picker instead of moving. Its images show
        // White's pieces, since White is to move.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(R.drawable.ic_wq, imageOf(picker.findViewById(R.id.imageViewSelectQueen)));
        picker.findViewById(R.id.imageViewSelectKnight).performClick();
        assertFalse(picker.isShowing());
        assertEquals(Piece.WHITE_KNIGHT, activity.mBoard.getPiece(Square.A8));
        assertEquals(R.drawable.ic_wn, imageOf(squareView(activity, Square.A8)));
        // A knight on a8 is not the exercise's answer, so it is judged wrong and, after the queued
        // tasks run, the pawn returns to a7.
        assertEquals("There is a better move", text(activity, R.id.textView));
        mExecutor.runAll();
        idle();
        assertEquals(Piece.WHITE_PAWN, activity.mBoard.getPiece(Square.A7));
    }

    @Test
    public void watchingTheGameStepsThroughItsMovesAndBack() throws IOException {
        // Seeding id 14 marks the first exercise as solved, so the screen opens with the
        // game-watching text already visible.
        seedResolvedIds("14");
        ExerciseActivity activity = openExercise(0);
        assertEquals("Watch the game", text(activity, R.id.textView4));
        activity.findViewById(R.id.textView4).performClick();
        assertEquals("Game 1", activity.getTitle().toString());
        assertEquals("To the exercise", text(activity, R.id.textView4));
        assertEquals(R.drawable.ic_wp, imageOf(squareView(activity, Square.E2)));
        // The back arrow is hidden at the game's first position.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView4).getVisibility());
        View next = activity.findViewById(R.id.imageView5);
        assertEquals(R.drawable.ic_keyboard_arrow_right_green_36dp, imageOf(next));
        next.performClick();
        assertEquals(R.drawable.ic_wp, imageOf(squareView(activity, Square.E4)));
        // After 1.e4, e2 has no drawable and Black is to move.
        assertEquals(null, ((ImageView) squareView(activity, Square.E2)).getDrawable());
        assertEquals("Black's move", text(activity, R.id.textView));
        // Forty-three more presses, making 44 steps through the game in all.
        for (int move = 1; move < 44; move++) {
            next.performClick();
        }
        // After its 44th move the game reaches the exercise and marks the squares of Qxe6+.
        assertEquals(EXERCISE_1_FEN.split(" ")[0], activity.mBoard.getFen().split(" ")[0]);
        assertEquals(color(R.color.colorGreenLight), background(activity, Square.G4));
        assertEquals(color(R.color.colorGreenLight), background(activity, Square.E6));
        // One step back clears the hint marks, and the board shows the black king on g8.
        activity.findViewById(R.id.imageView4).performClick();
        assertEquals(0, background(activity, Square.E6));
        assertEquals(R.drawable.ic_bk, imageOf(squareView(activity, Square.G8)));

        // Returning to the exercise restores its exact FEN and turns the next arrow back into the
        // help icon.
        activity.findViewById(R.id.textView4).performClick();
        assertEquals("Exercise 1", activity.getTitle().toString());
        assertEquals(EXERCISE_1_FEN, activity.mBoard.getFen());
        assertEquals(R.drawable.ic_baseline_help_outline_green_36dp, imageOf(next));
    }

    @Test
    public void arrowsMoveBetweenExercisesUntilALockedOne() {
        ExerciseActivity activity = openExercise(0);
        // The previous-exercise arrow is hidden on the first exercise. Next opens the second
        // exercise, and previous returns to the first.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView6).getVisibility());
        activity.findViewById(R.id.imageView7).performClick();
        assertEquals("Exercise 2", activity.getTitle().toString());
        assertEquals(R.drawable.ic_wq, imageOf(squareView(activity, Square.H5)));
        activity.findViewById(R.id.imageView6).performClick();
        assertEquals("Exercise 1", activity.getTitle().toString());

        // Index 9, the tenth exercise, is followed by a locked one. Next then shows the
        // full-version dialog and leaves the screen where it was.
        ExerciseActivity last = openExercise(9);
        last.findViewById(R.id.imageView7).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialogText(dialog, android.R.id.message).getText().toString()
                .startsWith("The next exercise is only available in the full version"));
        assertEquals("Exercise 10", last.getTitle().toString());
    }

    @Test
    public void menuResetsFlipsTogglesAndOpensDialogs() throws IOException {
        ExerciseActivity activity = openExercise(0);
        // A played move followed by a reset brings back both the FEN and the queen on g4.
        play(activity, Square.G4, Square.E6);
        shadowOf(activity).clickMenuItem(R.id.menu_item_reset_all_moves);
        assertEquals(EXERCISE_1_FEN, activity.mBoard.getFen());
        assertEquals(R.drawable.ic_wq, imageOf(squareView(activity, Square.G4)));

        shadowOf(activity).clickMenuItem(R.id.menu_item_flip_the_board);
        // After the flip the grid starts at h1, so g1's king is at position 1 and a8's bishop is
        // at 63.
        assertEquals(R.drawable.ic_wk, imageAt(activity, 1));
        assertEquals(R.drawable.ic_bb, imageAt(activity, 63));

        // Each toggle saves Settings.json at once. The exact string also pins the field names and
        // their order.
        shadowOf(activity).clickMenuItem(R.id.menu_item_mark_verticals_and_horizontals);
        shadowOf(activity).clickMenuItem(R.id.menu_item_enable_sound_of_moves);
        shadowOf(activity).clickMenuItem(R.id.menu_item_indicate_previous_move_of_game);
        assertEquals("{\"mMarkVerticalsAndHorizontals\":true,\"mEnableSoundOfMoves\":true,\"mIndicatePreviousMoveOfGame\":true}",
                read("Settings.json"));

        // A new screen reads the saved settings. With White at the bottom, position 56 is a1, and
        // it carries the labels "1" and "a".
        seedResolvedIds("14");
        ExerciseActivity restarted = openExercise(0);
        idle();
        View a1 = restarted.mRecyclerView.getLayoutManager().findViewByPosition(56);
        assertEquals("1", ((TextView) a1.findViewById(R.id.textView14)).getText().toString());
        assertEquals("a", ((TextView) a1.findViewById(R.id.textView15)).getText().toString());
        assertTrue(shadowOf(restarted).getOptionsMenu().findItem(R.id.menu_item_disable_sound_of_moves).isVisible());
        // With previous-move marking on, stepping into the game paints e4 after 1.e4.
        restarted.findViewById(R.id.textView4).performClick();
        restarted.findViewById(R.id.imageView5).performClick();
        assertEquals(color(R.color.colorHoloBlueLight), background(restarted, Square.E4));
        // Turning the option off clears the mark straight away. The coordinate labels disappear
        // once the rows are laid out again.
        shadowOf(restarted).clickMenuItem(R.id.menu_item_do_not_indicate_previous_move_of_game);
        assertEquals(0, background(restarted, Square.E4));
        shadowOf(restarted).clickMenuItem(R.id.menu_item_do_not_mark_verticals_and_horizontals);
        idle();
        a1 = restarted.mRecyclerView.getLayoutManager().findViewByPosition(56);
        assertEquals(View.GONE, a1.findViewById(R.id.textView14).getVisibility());

        // Opened from the menu, the apps dialog hides its header, unlike after a milestone solve.
        // A tap on an app starts an ACTION_VIEW intent with its store link.
        shadowOf(activity).clickMenuItem(R.id.menu_item_other_applications);
        Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps.isShowing());
        assertEquals(View.GONE, apps.findViewById(R.id.dialogOtherChessAppsHeaderTextView).getVisibility());
        apps.findViewById(R.id.LLdialogOtherChessApp2).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=ru.landario.italianopeningwithblackpieceslite", link.getDataString());
    }

    @Test
    public void videoCourseIsOfferedOnlyInRussianOrUkrainian() {
        // The saved locale is restored in finally, so later tests run under the default.
        Locale locale = Locale.getDefault();
        try {
            ExerciseActivity english = openExercise(0);
            assertFalse(shadowOf(english).getOptionsMenu().findItem(R.id.menu_item_video_course).isVisible());
            // Each screen decides the item's visibility when it builds its menu, so only the
            // screen opened after the switch shows it.
            Locale.setDefault(new Locale("uk"));
            ExerciseActivity ukrainian = openExercise(0);
            assertTrue(shadowOf(ukrainian).getOptionsMenu().findItem(R.id.menu_item_video_course).isVisible());
            shadowOf(ukrainian).clickMenuItem(R.id.menu_item_video_course);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.LLdialogVideoCourse1).performClick();
            assertEquals("https://chess-school.example/product/italian-party", shadowOf(ukrainian).getNextStartedActivity().getDataString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Solves exercise 10 (id 117) after the given earlier solves and returns its screen. */
    private ExerciseActivity solveExercise10After(String resolvedIds) throws IOException {
        seedResolvedIds(resolvedIds);
        ExerciseActivity activity = openExercise(9);
        // Two moves solve exercise 10.
        play(activity, Square.F5, Square.H7);
        play(activity, Square.F8, Square.G6);
        return activity;
    }

    @Test
    public void milestoneSolvesOpenTheRateAppsAndCourseDialogs() throws IOException {
        // With the given seeds, solving exercise 10 brings the count of stored ids to 5, 8 and 10
        // in turn. These counts are followed by the rating, apps and, under Russian, course
        // dialogs.
        ExerciseActivity activity = solveExercise10After("1, 2, 3, 4");
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The positive button saves mRatePerformed as true and starts the store page of this app.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(read("RateApplication.json").contains("\"mRatePerformed\":true"));
        assertEquals("market://details?id=ru.landario.combinationsintheitalianopeninglite",
                shadowOf(activity).getNextStartedActivity().getDataString());

        solveExercise10After("1, 2, 3, 4");
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(rate.isShowing());

        solveExercise10After("1, 2, 3, 4, 5, 6, 7");
        Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps.isShowing());
        assertEquals("The task is solved!\nYou may also like these applications:",
                dialogText(apps, R.id.dialogOtherChessAppsHeaderTextView).getText().toString());

        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ru"));
        try {
            solveExercise10After("1, 2, 3, 4, 5, 6, 7, 8, 9");
            Dialog course = ShadowDialog.getLatestDialog();
            assertTrue(course.isShowing());
            assertEquals(View.VISIBLE, course.findViewById(R.id.dialogVideoCoursesHeaderTextView).getVisibility());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
