package ru.landario.combinationsintheitalianopeninglite.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.github.bhlangonijr.chesslib.Square;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.landario.combinationsintheitalianopeninglite.R;

/**
 * Drives the screens as a person would: intents as the app sends them, taps on the views the
 * layouts bind, and the move-judging AsyncTask run to its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public abstract class ScreenTestBase {
    PausedExecutorService mExecutor;

    @Before
    public void pauseAsyncTasks() {
        mExecutor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(mExecutor);
    }

    @After
    public void stopAsyncTasks() {
        mExecutor.shutdownNow();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ExerciseActivity openExercise(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class)
                .putExtra(ExerciseActivity.EXERCISE_INDEX, index);
        return Robolectric.buildActivity(ExerciseActivity.class, intent).setup().visible().get();
    }

    /** The image view of the square, as the board shows it now. */
    static View squareView(ExerciseActivity activity, Square square) {
        idle();
        int position = 0;
        while (activity.mCells.get(position).getSquare() != square) {
            position++;
        }
        return activity.mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.imageView);
    }

    /** Taps the two squares and lets the app judge the move and reply. */
    void play(ExerciseActivity activity, Square from, Square to) {
        squareView(activity, from).performClick();
        squareView(activity, to).performClick();
        mExecutor.runAll();
        idle();
    }
}
