/*
 * Shows the variations from VariationsMaster as a vertical list and opens ExercisesListActivity
 * when an unlocked variation is tapped. onCreate loads the list once into mVariations, and the
 * adapter reads that list for both its count and its rows. A tap stores the row's position in
 * mScrollPosition before the child activity starts. When the child returns with RESULT_OK, the
 * value under VARIATION_NUMBER_RETURNED becomes the scroll position, and the adapter is rebuilt
 * and scrolled there. The holder and adapter are inner classes, so they share mContext,
 * mVariations and mScrollPosition with the activity.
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
import ru.landario.combinationsintheitalianopeninglite.databases.VariationsMaster;
import ru.landario.combinationsintheitalianopeninglite.models.Variation;

public class VariationsListActivity extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult on a tap and checked in onActivityResult;
     * results for any other code are ignored.
     */
    final int REQUEST_VARIATION_NUMBER = 1;
    /**
     * Intent extra keys, package-private so other classes in this package can use the same names;
     * VARIATION_NUMBER and VARIATION_ID go out with a tap, VARIATION_NUMBER_RETURNED is read back.
     */
    final static String VARIATION_NUMBER = "VARIATION_NUMBER";
    final static String VARIATION_ID = "VARIATION_ID";
    final static String VARIATION_NUMBER_RETURNED = "VARIATION_NUMBER_RETURNED";

    RecyclerView mRecyclerView3;
    VariationAdapter mVariationAdapter;
    VariationsMaster mVariationsMaster;
    Context mContext;
    List<Variation> mVariations;
    /**
     * Zero-based adapter position to scroll to the next time an adapter is attached; set on a tap
     * and from a returned result.
     */
    int mScrollPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_variations_list);
        mContext = this;
        mVariationsMaster = new VariationsMaster(this);
        mScrollPosition = 0;

        //hide the Action Bar
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }

        initializeRecyclerView();

        // Loaded before the adapter is attached, since the adapter reads mVariations for its item
        // count and every row.
        mVariations = mVariationsMaster.loadVariationsList();
        updateRecyclerView();
    }



    private void initializeRecyclerView() {
        mRecyclerView3 = findViewById(R.id.recyclerView3);
        mRecyclerView3.setLayoutManager(new LinearLayoutManager(mContext));
        //Set the layout direction for recyclerView
        mRecyclerView3.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * A new adapter is made on each call, so every visible row is bound again from mVariations
     * before the list jumps to mScrollPosition.
     */
    private void updateRecyclerView() {
        mVariationAdapter = new VariationAdapter();
        mRecyclerView3.setAdapter(mVariationAdapter);
        mRecyclerView3.scrollToPosition(mScrollPosition);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code changes anything; a cancelled return leaves the
        // list as it was and does not scroll it.
        if (requestCode == REQUEST_VARIATION_NUMBER && resultCode == RESULT_OK) {
            try {
                if (null != data) {
                    // The returned value is used directly as the position; if the extra is absent
                    // it falls back to 0, the top of the list.
                    mScrollPosition = data.getIntExtra(VARIATION_NUMBER_RETURNED, 0);
                } else {
                    mScrollPosition = 0;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } finally {
                // Runs whatever the try block did, so the list is always redrawn and scrolled to
                // mScrollPosition after an OK result.
                updateRecyclerView();
            }
        }
    }








    /* VariationHolder class
     *
     *
     *
     */
    private class VariationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mItemNameTextView;
        private final ImageView mItemLockImageView;
        private final ImageView mItemPositionImageView;
        private final TextView mItemNotationTextView;
        /**
         * Variation bound most recently; onClick reads it, so a recycled holder acts on the
         * variation it currently shows.
         */
        private Variation mVariation;

        private VariationHolder(View variationView) {
            super(variationView);
            LinearLayout linearLayout = variationView.findViewById(R.id.LLvariationItem);
            mItemNameTextView = variationView.findViewById(R.id.textViewVariationItemName);
            mItemNotationTextView = variationView.findViewById(R.id.textViewVariationItemNotation);
            mItemLockImageView = variationView.findViewById(R.id.imageViewVariationItemLock);
            mItemPositionImageView = variationView.findViewById(R.id.imageViewVariationItemPosition);
            // The listener is on the inner LinearLayout, so the view passed to onClick, and the
            // one that plays the fade animation, is that layout rather than the whole row.
            linearLayout.setOnClickListener(this);
        }

        private void bindVariation(Variation variation) {
            mVariation = variation;

            String variationName = mVariation.getVariationName();
            mItemNameTextView.setText(variationName);

            // Locked rows show a closed lock; unlocked rows hide the icon with GONE, so the
            // open-lock image set there is not displayed.
            if (mVariation.isLocked()) {
                mItemLockImageView.setVisibility(View.VISIBLE);
                mItemLockImageView.setImageResource(R.drawable.ic_outline_lock_green_36dp);
            } else {
                mItemLockImageView.setVisibility(View.GONE);
                mItemLockImageView.setImageResource(R.drawable.ic_baseline_lock_open_green_36dp);
            }

            String variationNotation = mVariation.getVariationNotation();
            // A null notation is written as empty text so that a reused holder does not keep the
            // previous row's notation.
            if (variationNotation != null) {
                mItemNotationTextView.setText(variationNotation);
            } else {
                mItemNotationTextView.setText("");
            }

            // getVariationIcon supplies a drawable resource id that goes straight to
            // setImageResource.
            int resourceId = mVariation.getVariationIcon();
            mItemPositionImageView.setImageResource(resourceId);
        }



        @Override
        public void onClick(View view) {
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha));
            // Variation numbers start at 1 and positions at 0, so variation 3 gives position 2;
            // the position is stored even for a locked row, which opens nothing.
            mScrollPosition = mVariation.getVariationNumber() - 1;
            if (!mVariation.isLocked()) {
                Intent intentToExercisesList = new Intent(getApplicationContext(), ExercisesListActivity.class);
                intentToExercisesList.putExtra(VARIATION_ID, mVariation.getVariationId());
                intentToExercisesList.putExtra(VARIATION_NUMBER, mVariation.getVariationNumber());
                // Started for a result so that onActivityResult gets the returned position under
                // REQUEST_VARIATION_NUMBER.
                startActivityForResult(intentToExercisesList, REQUEST_VARIATION_NUMBER);
            }
        }

    }






    /*VariationAdapter class
     *
     *
     *
     */
    private class VariationAdapter extends RecyclerView.Adapter<VariationHolder> {

        @Override
        public VariationHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View variationView = layoutInflater.inflate(R.layout.variation_list_item, viewGroup, false);
            return new VariationHolder(variationView);
        }

        @Override
        public void onBindViewHolder(VariationHolder variationHolder, int i) {
            // Position i indexes mVariations directly, so rows keep the order that
            // loadVariationsList returned.
            Variation variation = mVariations.get(i);
            variationHolder.bindVariation(variation);
        }

        @Override
        public int getItemCount() {
            return mVariations.size();
        }
    }

}
