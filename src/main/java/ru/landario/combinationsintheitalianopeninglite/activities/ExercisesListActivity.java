/*
 * Shows one variation's exercises as a scrolling list, each row numbered from one, with a lock
 * icon on exercises that cannot be opened. A tap on an unlocked row starts ExerciseActivity for a
 * result, passing the variation id, the variation number and the row index. When that screen
 * returns OK, the list is reloaded, and a new adapter scrolls to the index it sent back. The inner
 * holder and adapter share the activity's mExercises, mContext and mScrollPosition. Back reports
 * the variation's zero-based row to the variations list.
 */
package ru.landario.combinationsintheitalianopeninglite.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.landario.combinationsintheitalianopeninglite.R;
import ru.landario.combinationsintheitalianopeninglite.databases.ExercisesMaster;
import ru.landario.combinationsintheitalianopeninglite.models.Exercise;

/**
 * Lists the exercises of one variation in the order of ExercisesMaster.loadExercises, so that a
 * row's position is the EXERCISE_INDEX that ExerciseActivity opens.
 */
public class ExercisesListActivity extends AppCompatActivity {

    /**
     * Request code for the exercise screen; onActivityResult ignores results that carry any other
     * code.
     */
    final int REQUEST_EXERCISE_INDEX = 1;

    RecyclerView mRecyclerView2;
    ExercisesMaster mExercisesMaster;
    Context mContext;
    List<Exercise> mExercises;
    String mVariationId;
    int mVariationNumber;
    /**
     * Row to bring into view after each adapter rebuild. It starts at 0, a row tap sets it, and so
     * does the index an exercise screen returns.
     */
    int mScrollPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises_list);
        mContext = this;
        mExercisesMaster = new ExercisesMaster(this);
        // The id is only forwarded to ExerciseActivity; loadExercises below takes no argument.
        mVariationId = getIntent().getStringExtra(ExerciseActivity.VARIATION_ID);
        // Defaults to 1 when the extra is missing, so back then reports row 0.
        mVariationNumber = getIntent().getIntExtra(ExerciseActivity.VARIATION_NUMBER, 1);
        mScrollPosition = 0;

        //hide the Action Bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        mRecyclerView2 = findViewById(R.id.recyclerView2);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        mExercises = mExercisesMaster.loadExercises();
        // mExercises must be set before this call, since the new adapter reads its size and items
        // from that field.
        updateRecyclerView();
    }

    /**
     * Builds a fresh adapter instead of notifying the old one, so every row rebinds against the
     * current mExercises. For example, after a returned index of 120, row 121 is brought into
     * view.
     */
    private void updateRecyclerView() {
        mRecyclerView2.setAdapter(new ExerciseAdapter());
        mRecyclerView2.scrollToPosition(mScrollPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK leaves both the list and the scroll position as they were.
        if (requestCode == REQUEST_EXERCISE_INDEX && resultCode == RESULT_OK) {
            // The exercise shown last may differ from the one opened, and exercises may have been
            // solved meanwhile, so the list is reloaded and scrolled to the returned index.
            mScrollPosition = data != null ? data.getIntExtra(ExerciseActivity.EXERCISE_INDEX_RETURNED, 0) : 0;
            mExercises = mExercisesMaster.loadExercises();
            updateRecyclerView();
        }
    }

    @Override
    public void onBackPressed() {
        // The variations list scrolls to this zero-based row: the variation number minus one.
        Intent intent = new Intent();
        intent.putExtra(VariationsListActivity.VARIATION_NUMBER_RETURNED, mVariationNumber - 1);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Keeps the exercise and index from the last bind, so a click acts on whatever the recycled
     * row now shows.
     */
    private class ExerciseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mItemNumberTextView;
        private final TextView mItemNameTextView;
        private final ImageView mItemLockImageView;
        private Exercise mExercise;
        private int mExerciseIndex;

        private ExerciseHolder(View exerciseView) {
            super(exerciseView);
            LinearLayout linearLayout = exerciseView.findViewById(R.id.LLexerciseItem);
            mItemNumberTextView = exerciseView.findViewById(R.id.textViewExerciseItemNumber);
            mItemNameTextView = exerciseView.findViewById(R.id.textViewExerciseItemName);
            mItemLockImageView = exerciseView.findViewById(R.id.imageViewExerciseItemLock);
            linearLayout.setOnClickListener(this);
        }

        /**
         * exerciseIndex is the adapter position. The number shown is one more, so position 10
         * reads "11".
         */
        private void bindExercise(Exercise exercise, int exerciseIndex) {
            mExercise = exercise;
            mExerciseIndex = exerciseIndex;
            mItemNumberTextView.setText(String.valueOf(exerciseIndex + 1));
            mItemNameTextView.setText(mExercise.getName());
            // Rows are recycled, so both branches set visibility and image.
            if (mExercise.isLocked()) {
                mItemLockImageView.setVisibility(View.VISIBLE);
                mItemLockImageView.setImageResource(R.drawable.ic_outline_lock_green_36dp);
            } else {
                mItemLockImageView.setVisibility(View.GONE);
                mItemLockImageView.setImageResource(R.drawable.ic_baseline_lock_open_green_36dp);
            }
        }

        @Override
        public void onClick(View view) {
            // The fade plays on every tap, whether or not the exercise is locked.
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha));
            // Recorded even for a locked row, so the next rebuild keeps the tapped row in view.
            mScrollPosition = mExerciseIndex;
            // A locked exercise opens nothing: it belongs to the full version.
            if (!mExercise.isLocked()) {
                Intent intentToExercise = new Intent(getApplicationContext(), ExerciseActivity.class);
                intentToExercise.putExtra(ExerciseActivity.VARIATION_ID, mVariationId);
                intentToExercise.putExtra(ExerciseActivity.VARIATION_NUMBER, mVariationNumber);
                intentToExercise.putExtra(ExerciseActivity.EXERCISE_INDEX, mExerciseIndex);
                // The answer arrives in onActivityResult under REQUEST_EXERCISE_INDEX.
                startActivityForResult(intentToExercise, REQUEST_EXERCISE_INDEX);
            }
        }
    }

    private class ExerciseAdapter extends RecyclerView.Adapter<ExerciseHolder> {

        @Override
        public ExerciseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Passing the parent with attach set to false applies its layout params, while
            // RecyclerView adds the view itself.
            View exerciseView = LayoutInflater.from(mContext).inflate(R.layout.exercise_list_item, viewGroup, false);
            return new ExerciseHolder(exerciseView);
        }

        @Override
        public void onBindViewHolder(ExerciseHolder exerciseHolder, int i) {
            // The position i in mExercises is also the EXERCISE_INDEX a click sends, which keeps
            // the list order and the exercise screen in step.
            exerciseHolder.bindExercise(mExercises.get(i), i);
        }

        @Override
        public int getItemCount() {
            return mExercises.size();
        }
    }
}
