/*
 * Robolectric tests of the path between VariationsListActivity, ExercisesListActivity and
 * ExerciseActivity. A screen is built from an intent and a row or arrow is clicked. The test then
 * reads the intent or result that the shadow recorded instead of running the next screen.
 * receiveResult feeds results back, to check which row is laid out afterwards. Extras are read by
 * their literal key strings, so the constants' values are checked as well.
 */
package ru.landario.combinationsintheitalianopeninglite.activities;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.landario.combinationsintheitalianopeninglite.R;
import ru.landario.combinationsintheitalianopeninglite.databases.VariationsMaster;

public class NavigationTest extends ScreenTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsTheVariationAndItsListReturnsToIt() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent is used to build VariationsListActivity, whose first row is the
        // unlocked Italian Opening, matching VariationsMaster's list.
        VariationsListActivity variations = Robolectric.buildActivity(VariationsListActivity.class, launcher).setup().visible().get();
        idle();
        View row = variations.mRecyclerView3.getLayoutManager().findViewByPosition(0);
        assertEquals("Italian Opening", text(row, R.id.textViewVariationItemName));
        assertEquals("Italian Opening", new VariationsMaster(context).loadVariationsList().get(0).getVariationName());
        assertEquals(View.GONE, row.findViewById(R.id.imageViewVariationItemLock).getVisibility());

        row.findViewById(R.id.LLvariationItem).performClick();
        Intent toExercises = shadowOf(variations).getNextStartedActivity();
        assertEquals(ExercisesListActivity.class.getName(), toExercises.getComponent().getClassName());
        assertEquals("Classic", toExercises.getStringExtra("VARIATION_ID"));
        // The click forwards the variation id and its one-based number.
        assertEquals(1, toExercises.getIntExtra("VARIATION_NUMBER", 0));

        ExercisesListActivity exercises = Robolectric.buildActivity(ExercisesListActivity.class, toExercises).setup().get();
        // Back sends the number minus one, so variation 1 reports row 0.
        exercises.onBackPressed();
        assertEquals(RESULT_OK, shadowOf(exercises).getResultCode());
        Intent result = shadowOf(exercises).getResultIntent();
        assertEquals(0, result.getIntExtra("VARIATION_NUMBER_RETURNED", -1));
        // Handing that result to the variations screen leaves row 0 laid out.
        shadowOf(variations).receiveResult(toExercises, RESULT_OK, result);
        idle();
        assertNotNull(variations.mRecyclerView3.getLayoutManager().findViewByPosition(0));
    }

    @Test
    public void exercisesListOpensUnlockedExercisesOnlyAndScrollsToTheReturnedOne() {
        // The same extras that the variations screen sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExercisesListActivity.class)
                .putExtra("VARIATION_ID", "Classic").putExtra("VARIATION_NUMBER", 1);
        ExercisesListActivity list = Robolectric.buildActivity(ExercisesListActivity.class, intent).setup().visible().get();
        idle();
        View first = list.mRecyclerView2.getLayoutManager().findViewByPosition(0);
        assertEquals("1", text(first, R.id.textViewExerciseItemNumber));
        assertEquals("Advantage or victory", text(first, R.id.textViewExerciseItemName));
        assertEquals(View.GONE, first.findViewById(R.id.imageViewExerciseItemLock).getVisibility());
        View second = list.mRecyclerView2.getLayoutManager().findViewByPosition(1);
        assertEquals("Checkmate in 3 moves", text(second, R.id.textViewExerciseItemName));
        // Position 10 reads "11" and shows the lock, which makes it the first locked row.
        View locked = list.mRecyclerView2.getLayoutManager().findViewByPosition(10);
        assertEquals("11", text(locked, R.id.textViewExerciseItemNumber));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.imageViewExerciseItemLock).getVisibility());

        // The locked row starts nothing; the second row starts the exercise screen with index 1
        // and the same variation extras.
        locked.findViewById(R.id.LLexerciseItem).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        second.findViewById(R.id.LLexerciseItem).performClick();
        Intent toExercise = shadowOf(list).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), toExercise.getComponent().getClassName());
        assertEquals(1, toExercise.getIntExtra("EXERCISE_INDEX", -1));
        assertEquals("Classic", toExercise.getStringExtra("VARIATION_ID"));
        assertEquals(1, toExercise.getIntExtra("VARIATION_NUMBER", 0));

        // Row 120 is off screen at first. Once the result carrying 120 arrives, the list is
        // rebuilt and scrolled until that row is laid out.
        assertNull(list.mRecyclerView2.getLayoutManager().findViewByPosition(120));
        shadowOf(list).receiveResult(toExercise, RESULT_OK, new Intent().putExtra("EXERCISE_INDEX_RETURNED", 120));
        idle();
        assertNotNull(list.mRecyclerView2.getLayoutManager().findViewByPosition(120));
    }

    @Test
    public void backReturnsTheExerciseShownLastAndUpClosesTheScreen() {
        ExerciseActivity activity = openExercise(0);
        // The next arrow moves to index 1, so back returns 1, not the 0 that was opened.
        activity.findViewById(R.id.imageView7).performClick();
        activity.onBackPressed();
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("EXERCISE_INDEX_RETURNED", -1));

        ExerciseActivity other = openExercise(0);
        ActionBar actionBar = other.getSupportActionBar();
        // The up arrow is enabled, and its home item finishes the screen.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }
}
