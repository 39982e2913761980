/*
 * Runs one chess exercise screen: the player replays a combination move by move on an 8-column
 * grid, and once the exercise is solved can step through the game it comes from. A chesslib Board
 * holds the real position. After every change its FEN is pushed into the shared mCells list
 * through CellsMaster, and CellAdapter redraws every square from mCells and the mode fields. A
 * user move goes through CellHolder.onClick or the promotion dialog, and AsyncTaskAppReaction then
 * judges it, pauses, and plays the scripted reply or takes the move back. Any switch of exercise
 * or mode resets the move index, markers, help level and touch flags together before updateUI.
 */
package ru.landario.combinationsintheitalianopeninglite.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.bhlangonijr.chesslib.Board;
import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.Rank;
import com.github.bhlangonijr.chesslib.Side;
import com.github.bhlangonijr.chesslib.Square;
import com.github.bhlangonijr.chesslib.move.Move;
import com.github.bhlangonijr.chesslib.move.MoveGenerator;
import com.github.bhlangonijr.chesslib.move.MoveGeneratorException;
import com.github.bhlangonijr.chesslib.move.MoveList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ru.landario.combinationsintheitalianopeninglite.R;
import ru.landario.combinationsintheitalianopeninglite.databases.CellsMaster;
import ru.landario.combinationsintheitalianopeninglite.databases.CommentsMaster;
import ru.landario.combinationsintheitalianopeninglite.databases.ExercisesMaster;
import ru.landario.combinationsintheitalianopeninglite.databases.RateApplicationDatabaseMaster;
import ru.landario.combinationsintheitalianopeninglite.databases.SettingsDatabaseMaster;
import ru.landario.combinationsintheitalianopeninglite.dialogs.OtherChessAppsDialog;
import ru.landario.combinationsintheitalianopeninglite.dialogs.VideoCoursesDialog;
import ru.landario.combinationsintheitalianopeninglite.enums.HelpMode;
import ru.landario.combinationsintheitalianopeninglite.models.Cell;
import ru.landario.combinationsintheitalianopeninglite.models.Exercise;
import ru.landario.combinationsintheitalianopeninglite.models.RateApplication;
import ru.landario.combinationsintheitalianopeninglite.models.Settings;

/**
 * All state is kept in package-private fields so that the static AsyncTaskAppReaction, which
 * reaches the activity through a weak reference, can read and change the board, move index, help
 * level and views directly.
 */
public class ExerciseActivity extends AppCompatActivity {

    //Основные переменные активности
    TextView mTextView, mTextView4, mTextView10;
    /**
     * mImageView4 is shown only while watching the game after at least one move, mImageView5 is
     * the shared help or next-game-move button, and mImageView6 and mImageView7 appear only when
     * an earlier or later exercise exists. mTextView shows whose move it is or the verdict,
     * mTextView4 the watch/solve toggle, and mTextView10 the move comment.
     */
    ImageView mImageView4, mImageView5, mImageView6, mImageView7;
    Context mContext;
    ExercisesMaster mExercisesMaster;
    List<Exercise> mExercises;
    /**
     * Position of mExercise inside mExercises. It starts from the EXERCISE_INDEX extra, moves with
     * the previous and next buttons, and is handed back to the caller on back press.
     */
    int mExerciseIndex;
    RecyclerView mRecyclerView;
    CellAdapter mCellAdapter;
    /**
     * True from onPreExecute until the end of onPostExecute of the reply task. While it is set,
     * back press, every menu item, exercise navigation, the watch/solve toggle and moveGame do
     * nothing.
     */
    boolean mAsyncTaskIsRunning;
    CommentsMaster mCommentsMaster;

    //Переменные, которые могут меняться при переходе на другое упражнение
    String mVariationId;
    /**
     * Defaults to 1 when the launching intent carries no VARIATION_NUMBER.
     */
    int mVariationNumber;
    Exercise mExercise;
    Board mBoard;
    CellsMaster mCellsMaster;
    List<Cell> mCells;
    /**
     * False while solving the exercise and true while replaying the source game. In game mode
     * board taps are ignored, and mCurrentMoveIndex counts game moves instead of exercise moves.
     */
    boolean mWatchTheGame;
    /**
     * Help level for the current exercise step. PENDING shows the outlined question icon, BASIC
     * marks the piece that should move, FULL marks both squares of the expected move, and NONE
     * hides the button once the exercise is finished.
     */
    HelpMode mHelpMode;
    /**
     * True after the user picked one of their own pieces that has legal moves and its targets are
     * marked. The next tap on a marked target completes the move.
     */
    boolean mPendingMoveFinish;

    //Переменные, которые могут значительно изменяться в процессе решения конкретного упражнения
    boolean mListenToUserTouch;
    /**
     * Chosen after each user move and read by bindCell. It is true when the move's from and to
     * squares match the expected move; otherwise it takes whatever ExercisesMaster reports for
     * that exercise, step and move.
     */
    boolean mMarkSquaresDuringExerciseAfterUserMove;
    /**
     * Index in the active move list of the next move to play. In exercise mode it is raised before
     * the user's move is judged, so the task compares against the entry at index minus one.
     */
    int mCurrentMoveIndex;
    /**
     * Consecutive wrong moves on the current step. It is reset by any correct move, and once it
     * reaches 3 the take-back raises help to BASIC.
     */
    int mNumberOfFailedAttempts;
    /**
     * Toggled by the flip menu item. Together with which side starts the exercise,
     * firstRankShouldBeOnTheBottom uses it to place the coordinates and to orient each newly
     * loaded exercise.
     */
    boolean mFlipBoard;
    boolean mMarkVerticalsAndHorizontals;
    boolean mEnableSoundOfMoves;
    boolean mIndicatePreviousMoveOfGame;

    //Переменные для работы с настройками и звуком
    Settings mSettings;
    SettingsDatabaseMaster mSettingsDatabaseMaster;
    AudioManager mAudioManager;
    SoundPool mSoundPool;
    /**
     * Id returned by SoundPool.load for the move sample; playPieceSoundIfEnabled passes it to
     * play.
     */
    int mSoundId;
    /**
     * Maximum music stream volume, used as the divisor that turns the live stream volume into
     * SoundPool's 0 to 1 range.
     */
    float mMaxVolume;

    //Переменные, описывающие геометрию экрана
    float mDensity;
    /**
     * Side of one square in dp, set by calculateDimensions. Every CellHolder multiplies it by
     * mDensity to size its frame in pixels.
     */
    int mCellWidthInDp;
    /**
     * Screen height in dp. It picks the comment text-size tier, with 1200 and 600 as the cut
     * points, and decides whether an empty comment view is hidden with INVISIBLE or GONE.
     */
    int mScreenHeightInDp;

    //Переменные для обмена данными между Activity
    static final String VARIATION_ID = "VARIATION_ID";
    /**
     * VARIATION_ID, VARIATION_NUMBER and EXERCISE_INDEX are the extra keys read in onCreate. Of
     * these, only EXERCISE_INDEX decides which exercise is opened.
     */
    static final String VARIATION_NUMBER = "VARIATION_NUMBER";
    static final String EXERCISE_INDEX = "EXERCISE_INDEX";
    /**
     * Extra key under which onBackPressed returns the index of the exercise shown last.
     */
    static final String EXERCISE_INDEX_RETURNED = "EXERCISE_INDEX_RETURNED";


    //##############################################################################################
    //##################Определение стартовых значений переменных и вызовы разных методов###########
    //##############################################################################################
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Первым делом необходимо воспользоваться конструкцией такого вида
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, because every findViewById call there looks up
        // this content view.
        setContentView(R.layout.activity_exercise);
        findViews();

        //Определение значений основных переменных активности
        mContext = this;
        // Each master object is created here once and kept for the activity's lifetime; exercise
        // switches reuse them.
        mExercisesMaster = new ExercisesMaster(this);
        mVariationId = getIntent().getStringExtra(VARIATION_ID);
        mVariationNumber
                = getIntent().getIntExtra(VARIATION_NUMBER, 1);
        // The index must lie inside the loaded list, because the get call below throws for
        // anything outside it.
        mExerciseIndex = getIntent().getIntExtra(EXERCISE_INDEX, 0);
        mExercises = mExercisesMaster.loadExercises();
        mExercise = mExercises.get(mExerciseIndex);
        mCommentsMaster = new CommentsMaster(mContext);

        //Определение значений переменных, которые могут меняться при переходе на другое упражнение
        mBoard = new Board();
        // The board starts from the exercise's own FEN. The game's absolute start position is
        // loaded only when game mode is entered.
        mBoard.loadFromFen(mExercise.getStartPositionFen());
        mCellsMaster = new CellsMaster();
        // mCells is still null at this point, so the list returned by updatePosition becomes the
        // cell list. Most later calls pass the existing list back in and keep the same reference.
        mCells = mCellsMaster.updatePosition(mCells, mBoard.getFen());
        // The grid fills from its top-left cell, so list order decides orientation. When white
        // starts the list must not open with H1, and when black starts it must not open with A8; a
        // reverse corrects either case.
        if (mExercise.isWhiteStart()){
            if (mCells.get(0).getSquare() == Square.H1){
                Collections.reverse(mCells);
            }
        }
        if (!mExercise.isWhiteStart()){
            if (mCells.get(0).getSquare() == Square.A8){
                Collections.reverse(mCells);
            }
        }
        // Must run before updateUI and before any CellHolder is built, because comment sizing
        // reads mScreenHeightInDp and square sizing reads mCellWidthInDp.
        calculateDimensions();
        mWatchTheGame = false;
        mAsyncTaskIsRunning = false;
        mHelpMode = HelpMode.PENDING;
        // This updateUI call comes before the touch fields and settings below are assigned. It
        // reads only the mode, the exercise and mCurrentMoveIndex, which is still the Java default
        // of 0.
        updateUI();
        mPendingMoveFinish = false;

        //Определение 'базовых' значений переменных, которые могут значительно изменяться в процессе решения конкретного упражнения
        mListenToUserTouch = true;
        mMarkSquaresDuringExerciseAfterUserMove = false;
        mCurrentMoveIndex = 0;
        mNumberOfFailedAttempts = 0;
        mFlipBoard = false;
        mSettingsDatabaseMaster = new SettingsDatabaseMaster(mContext);
        // Only three settings are copied into fields. Each menu toggle later updates the field and
        // mSettings together and saves mSettings back.
        mSettings = mSettingsDatabaseMaster.loadSettings();
        mMarkVerticalsAndHorizontals = mSettings.isMarkVerticalsAndHorizontals();
        mEnableSoundOfMoves = mSettings.isEnableSoundOfMoves();
        mIndicatePreviousMoveOfGame = mSettings.isIndicatePreviousMoveOfGame();

        //Настройка RecyclerView
        initializeRecyclerView();
        updateRecyclerView();

        //Определение значений переменных для работы со звуком
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // From Lollipop the pool is built with game and sonification audio attributes. Older
        // releases use the legacy constructor with up to 4 streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

             mSoundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();

        } else {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        }
        // Read once. If the maximum is 15 and the current level is 6, playPieceSoundIfEnabled
        // plays the sample at 6 / 15 = 0.4 on both channels.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mSoundId = mSoundPool.load(mContext, R.raw.sound_of_chess_move, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool created in onCreate; no sound is played after this point.
        mSoundPool.release();
    }

    private void findViews() {
        mTextView = findViewById(R.id.textView);
        mTextView4 = findViewById(R.id.textView4);
        mTextView10 = findViewById(R.id.textView10);
        mImageView4 = findViewById(R.id.imageView4);
        mImageView5 = findViewById(R.id.imageView5);
        mImageView6 = findViewById(R.id.imageView6);
        mImageView7 = findViewById(R.id.imageView7);
    }

    /**
     * Redraws everything around the board from the mode, the exercise and the move index: the
     * title, subtitle, side-to-move prompt, comment and step-back arrow. It then hands the help
     * button to updateHelpModeUI and the bottom row to updateBottomButtonsUI, and leaves the
     * squares to the adapter.
     */
    private void updateUI() {
        // Titles are 1-based, so mExerciseIndex 0 shows as exercise 1, or game 1 in game mode.
        setTitle(mWatchTheGame ? mContext.getString(R.string.game) + " " + (mExerciseIndex + 1) : mContext.getString(R.string.exercise) + " " + (mExerciseIndex + 1));
        if (mWatchTheGame){
            Objects.requireNonNull(getSupportActionBar()).setSubtitle("");
        } else {
            // The subtitle carries the exercise name only while solving; in game mode it is
            // blanked.
            Objects.requireNonNull(getSupportActionBar()).setSubtitle(mExercise.getName());
        }
        // The getColor overload that takes a theme exists from Marshmallow, and older releases
        // fall back to the one-argument form. The same split repeats wherever a colour is set
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTextView.setTextColor(getResources().getColor(R.color.colorPrimary, null));
        } else {
            mTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // Once every game move has been played, the index equals the game list size and there is
        // no move left to announce, so the prompt is emptied.
        if (mWatchTheGame && mCurrentMoveIndex == mExercise.getGameMoveLists().get(0).size()){
            mTextView.setText("");
        } else {
            mTextView.setText(mBoard.getSideToMove() == Side.WHITE ? mContext.getString(R.string.whites_move) : mContext.getString(R.string.blacks_move));
        }
        if (mWatchTheGame){
            // Game comments are looked up by exercise id and by the number of game moves already
            // played; a null result means none.
            String commentForGameMove = mCommentsMaster.getCommentForGameMove(mExercise.getId(), mCurrentMoveIndex);
            if (commentForGameMove != null){
                mTextView10.setVisibility(View.VISIBLE);
                int numberOfCharacters = commentForGameMove.length();
                // The size comes from the height tier and then the comment length. For example, a
                // 60-character comment on a 700 dp tall screen falls in the 600 tier and the 49–70
                // band, which gives 16sp.
                if (mScreenHeightInDp >= 1200){
                    if (numberOfCharacters <= 48){
                        mTextView10.setTextSize(22);
                    } else if (numberOfCharacters <= 70){
                        mTextView10.setTextSize(20);
                    } else if (numberOfCharacters <= 120){
                        mTextView10.setTextSize(18);
                    } else {
                        mTextView10.setTextSize(16);
                    }
                } else if (mScreenHeightInDp >= 600){
                    if (numberOfCharacters <= 48){
                        mTextView10.setTextSize(18);
                    } else if (numberOfCharacters <= 70){
                        mTextView10.setTextSize(16);
                    } else if (numberOfCharacters <= 120){
                        mTextView10.setTextSize(14);
                    } else {
                        mTextView10.setTextSize(12);
                    }
                } else {
                    if (numberOfCharacters <= 48){
                        mTextView10.setTextSize(16);
                    } else if (numberOfCharacters <= 70){
                        mTextView10.setTextSize(14);
                    } else if (numberOfCharacters <= 120){
                        mTextView10.setTextSize(12);
                    } else {
                        mTextView10.setTextSize(11);
                    }
                }
                mTextView10.setText(commentForGameMove);
            } else {
                // With no comment, INVISIBLE keeps the view's space in the layout on tall screens,
                // while GONE gives that space up on short ones.
                if (mScreenHeightInDp >= 600){
                    mTextView10.setVisibility(View.INVISIBLE);
                } else {
                    mTextView10.setVisibility(View.GONE);
                }
                mTextView10.setText("");
            }
        } else {
            // In exercise mode the comment for the current step is shown as if the last move had
            // been correct.
            updateCommentForExerciseUI(true);
        }
        if (mWatchTheGame){
            // The step-back arrow appears only while there is a played game move to take back.
            if (mCurrentMoveIndex > 0){
                mImageView4.setVisibility(View.VISIBLE);
            } else {
                mImageView4.setVisibility(View.INVISIBLE);
            }
        } else {
            mImageView4.setVisibility(View.INVISIBLE);
        }
        updateHelpModeUI();
        updateBottomButtonsUI();
    }

    /**
     * The watch/solve toggle stays hidden until the exercise is resolved, and its label names the
     * mode it switches to. The arrows show only where an earlier or later list entry exists,
     * whether or not that entry is locked.
     */
    private void updateBottomButtonsUI(){
        if (mExercise.isResolved()){
            mTextView4.setVisibility(View.VISIBLE);
        } else {
            mTextView4.setVisibility(View.INVISIBLE);
        }
        if (mWatchTheGame){
            mTextView4.setText(mContext.getString(R.string.to_exercise));
        } else {
            mTextView4.setText(mContext.getString(R.string.watch_the_game));
        }
        if (mExerciseIndex > 0){
            mImageView6.setVisibility(View.VISIBLE);
        } else {
            mImageView6.setVisibility(View.INVISIBLE);
        }
        if (mExerciseIndex < mExercises.size() - 1){
            mImageView7.setVisibility(View.VISIBLE);
        } else {
            mImageView7.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One button serves both modes. In game mode it advances the game and hides after the last
     * move. In exercise mode its icon follows mHelpMode, and it hides at NONE and at FULL, since
     * FULL is the highest level.
     */
    private void updateHelpModeUI() {
        //Необходимо сперва убедиться, смотрим ли мы партию или решаем упражнение. Если смотрим партию, то кнопка служит для перехода к следующему ходу партии
        if (mWatchTheGame){
            if (mCurrentMoveIndex < mExercise.getGameMoveLists().get(0).size()){
                mImageView5.setImageResource(R.drawable.ic_keyboard_arrow_right_green_36dp);
                mImageView5.setVisibility(View.VISIBLE);
            } else {
                mImageView5.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mHelpMode == HelpMode.NONE){
                mImageView5.setVisibility(View.INVISIBLE);
            } else if (mHelpMode == HelpMode.PENDING){
                //Появляется знак вопроса
                mImageView5.setImageResource(R.drawable.ic_baseline_help_outline_green_36dp);
                mImageView5.setVisibility(View.VISIBLE);
            } else if (mHelpMode == HelpMode.BASIC){
                mImageView5.setImageResource(R.drawable.ic_baseline_help_green_36dp);
                mImageView5.setVisibility(View.VISIBLE);
            } else if (mHelpMode == HelpMode.FULL){
                //Выделяется цветом и возможная ходящая фигура, и поле назначения
                mImageView5.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the comment stored for mCurrentMoveIndex only when latestMoveWasCorrect; after a wrong
     * move the text is cleared and hidden. Sizing uses the same height and length tiers as game
     * comments, so 130 characters on a 1300 dp screen gives 16sp.
     */
    private void updateCommentForExerciseUI(boolean latestMoveWasCorrect){
        if (latestMoveWasCorrect){
            String comment = mCommentsMaster.getCommentForExerciseMove(mExercise.getId(), mCurrentMoveIndex);
            if (comment != null) {
                int numberOfCharacters = comment.length();
                if (mScreenHeightInDp >= 1200){
                    if (numberOfCharacters <= 48){
                        mTextView10.setTextSize(22);
                    } else if (numberOfCharacters <= 70){
                        mTextView10.setTextSize(20);
                    } else if (numberOfCharacters <= 120){
                        mTextView10.setTextSize(18);
                    } else {
                        mTextView10.setTextSize(16);
                    }
                } else if (mScreenHeightInDp >= 600){
                    if (numberOfCharacters <= 48){
                        mTextView10.setTextSize(18);
                    } else if (numberOfCharacters <= 70){
                        mTextView10.setTextSize(16);
                    } else if (numberOfCharacters <= 120){
                        mTextView10.setTextSize(14);
                    } else {
                        mTextView10.setTextSize(12);
                    }
                } else {
                    if (numberOfCharacters <= 48){
                        mTextView10.setTextSize(16);
                    } else if (numberOfCharacters <= 70){
                        mTextView10.setTextSize(14);
                    } else if (numberOfCharacters <= 120){
                        mTextView10.setTextSize(12);
                    } else {
                        mTextView10.setTextSize(11);
                    }
                }
                mTextView10.setText(comment);
                mTextView10.setVisibility(View.VISIBLE);
            } else {
                mTextView10.setText("");
                if (mScreenHeightInDp >= 600){
                    mTextView10.setVisibility(View.INVISIBLE);
                } else {
                    mTextView10.setVisibility(View.GONE);
                }
            }
        } else {
            mTextView10.setText("");
            if (mScreenHeightInDp >= 600){
                mTextView10.setVisibility(View.INVISIBLE);
            } else {
                mTextView10.setVisibility(View.GONE);
            }
        }
    }


    //##############################################################################################
    //############Обработчики событий, вызываемые системой, т.е. обратные вызовы######################
    //##############################################################################################
    @Override
    public void onBackPressed() {
        // Back is swallowed entirely while the reply task runs.
        if (!mAsyncTaskIsRunning) {
            //Необходимо вернуться к предыдущей Activity с указанием задания, которое мы последним открывали
            //с целью возможности переключения на него в списке
            Intent intent = getIntent();
            // The index is added to the launching intent and returned as the result, because the
            // exercise shown last may differ from the one that was opened.
            intent.putExtra(EXERCISE_INDEX_RETURNED, mExerciseIndex);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    /**
     * Each boolean setting has a pair of items, and only the one that would switch the setting to
     * its other value is shown. invalidateOptionsMenu in the toggle handlers makes this method run
     * again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Инфлейтинг меню
        getMenuInflater().inflate(R.menu.exercise_activity_menu, menu);
        //Определения, какие из пунктов меню мы сейчас хотим показать, какие скрыть
        menu.findItem(R.id.menu_item_mark_verticals_and_horizontals).setVisible(!mMarkVerticalsAndHorizontals);
        menu.findItem(R.id.menu_item_do_not_mark_verticals_and_horizontals).setVisible(mMarkVerticalsAndHorizontals);
        menu.findItem(R.id.menu_item_enable_sound_of_moves).setVisible(!mEnableSoundOfMoves);
        menu.findItem(R.id.menu_item_disable_sound_of_moves).setVisible(mEnableSoundOfMoves);
        menu.findItem(R.id.menu_item_indicate_previous_move_of_game).setVisible(!mIndicatePreviousMoveOfGame);
        menu.findItem(R.id.menu_item_do_not_indicate_previous_move_of_game).setVisible(mIndicatePreviousMoveOfGame);
        String language = Locale.getDefault().getLanguage();
        // The video course item is offered only for Russian or Ukrainian locales, the same test
        // used before the course dialog after the tenth solved exercise.
        boolean russianOrUkranianLanguage = language.equals("ru") || language.equals("uk");
        menu.findItem(R.id.menu_item_video_course).setVisible(russianOrUkranianLanguage);
        //Возвращаем super
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item, including home, is handled while the reply task runs; super is still called
        // afterwards.
        if (!mAsyncTaskIsRunning) {
            //Необходимо обработать события, возникающие при нажатии на кнопки панели экшнбар
            if (item.getItemId() == android.R.id.home) {
                //Если нажата кнопка 'домой', то это значит, что нужно завершить Activity
                finish();
            } else if (item.getItemId() == R.id.menu_item_reset_all_moves) {
                //Если выбран пункт 'Сбросить все ходы', то все ходы следует сбросить
                //Значительная часть кода ниже повторяет код из функции clickWatchOrSolve(View view)
                if (mWatchTheGame) {
                    // Reset returns to the start of the active mode: the game's absolute start
                    // position when watching, or the exercise position when solving. Board
                    // orientation is left as it is.
                    mBoard.loadFromFen(Exercise.getAbsoluteStartPositionFen());
                } else {
                    mBoard.loadFromFen(mExercise.getStartPositionFen());
                }
                mCells = mCellsMaster.updatePosition(mCells, mBoard.getFen());
                for (Cell cell : mCells) {
                    cell.setMoveCanBeDoneFromThisCell(false);
                    cell.setMoveCanBeDoneToThisCell(false);
                    cell.setMoveWasDoneFromThisCell(false);
                    cell.setMoveWasDoneToThisCell(false);
                }
                mCellAdapter.notifyDataSetChanged();
                // Touches come back only in exercise mode, because game mode is driven by the
                // arrow buttons.
                mListenToUserTouch = !mWatchTheGame;
                mPendingMoveFinish = false;
                mCurrentMoveIndex = 0;
                mNumberOfFailedAttempts = 0;
                mHelpMode = HelpMode.PENDING;
                updateUI();
            } else if (item.getItemId() == R.id.menu_item_flip_the_board) {
                //При нажатии на кнопку перевернуть доску необходимо перевернуть доску на противоположную сторону
                mFlipBoard = !mFlipBoard;
                // Reversing the list mirrors the 8-column grid so the other side is at the bottom.
                // mFlipBoard records the change for the coordinate labels and for later exercise
                // loads.
                Collections.reverse(mCells);
                mCellAdapter.notifyDataSetChanged();
            } else if (item.getItemId() == R.id.menu_item_mark_verticals_and_horizontals) {
                //Изменяем переменную приложения
                mMarkVerticalsAndHorizontals = true;
                //Изменяем настройки Settings
                mSettings.setMarkVerticalsAndHorizontals(true);
                //Сохраняем настройки в базу данных
                mSettingsDatabaseMaster.saveSettings(mSettings);
                //Принудительно вызываем метод onCreateOptionsMenu
                invalidateOptionsMenu();
                // A new adapter is set so every square is rebound with the new coordinate flag.
                // The sound toggles skip this step because sound does not affect drawing.
                updateRecyclerView();
            } else if (item.getItemId() == R.id.menu_item_do_not_mark_verticals_and_horizontals) {
                //Изменяем переменную приложения
                mMarkVerticalsAndHorizontals = false;
                //Изменяем настройки Settings
                mSettings.setMarkVerticalsAndHorizontals(false);
                //Сохраняем настройки в базу данных
                mSettingsDatabaseMaster.saveSettings(mSettings);
                //Принудительно вызываем метод onCreateOptionsMenu
                invalidateOptionsMenu();
                updateRecyclerView();
            } else if (item.getItemId() == R.id.menu_item_enable_sound_of_moves) {
                //Изменяем переменную приложения
                mEnableSoundOfMoves = true;
                //Изменяем настройки Settings
                mSettings.setEnableSoundOfMoves(true);
                //Сохраняем настройки в базу данных
                mSettingsDatabaseMaster.saveSettings(mSettings);
                //Принудительно вызываем метод onCreateOptionsMenu
                invalidateOptionsMenu();
            } else if (item.getItemId() == R.id.menu_item_disable_sound_of_moves) {
                //Изменяем переменную приложения
                mEnableSoundOfMoves = false;
                //Изменяем настройки Settings
                mSettings.setEnableSoundOfMoves(false);
                //Сохраняем настройки в базу данных
                mSettingsDatabaseMaster.saveSettings(mSettings);
                //Принудительно вызываем метод onCreateOptionsMenu
                invalidateOptionsMenu();
            } else if (item.getItemId() == R.id.menu_item_indicate_previous_move_of_game) {
                //Изменяем переменную приложения
                mIndicatePreviousMoveOfGame = true;
                //Изменяем настройки Settings
                mSettings.setIndicatePreviousMoveOfGame(true);
                //Сохраняем настройки в базу данных
                mSettingsDatabaseMaster.saveSettings(mSettings);
                //Принудительно вызываем метод onCreateOptionsMenu
                invalidateOptionsMenu();
                // Rebuilt for the same reason. This flag changes only how the last move is drawn
                // in game mode, because in exercise mode the last move is always drawn.
                updateRecyclerView();
            } else if (item.getItemId() == R.id.menu_item_do_not_indicate_previous_move_of_game) {
                //Изменяем переменную приложения
                mIndicatePreviousMoveOfGame = false;
                //Изменяем настройки Settings
                mSettings.setIndicatePreviousMoveOfGame(false);
                //Сохраняем настройки в базу данных
                mSettingsDatabaseMaster.saveSettings(mSettings);
                //Принудительно вызываем метод onCreateOptionsMenu
                invalidateOptionsMenu();
                updateRecyclerView();
            } else if (item.getItemId() == R.id.menu_item_other_applications){
                new OtherChessAppsDialog(mContext).open();
            } else if (item.getItemId() == R.id.menu_item_video_course){
                // Both dialogs are only opened here; nothing in this activity waits for their
                // result.
                new VideoCoursesDialog(mContext).open();
            }
        }
        //Возвращаем super
        return super.onOptionsItemSelected(item);
    }


    //##############################################################################################
    //############Обработчики событий, создаваемые программистом###################################
    //##############################################################################################
    public void clickPreviousExercise(View view) {
        // Navigation is ignored while a move is being judged, so the task never acts on a
        // different exercise.
        if (!mAsyncTaskIsRunning) {
            openPreviousExercise();
        }
    }

    public void clickNextExercise(View view) {
        if (!mAsyncTaskIsRunning) {
            openNextExercise();
        }
    }

    public void clickWatchOrSolve(View view) {
        if (!mAsyncTaskIsRunning){
            // Both branches reset the board, all square markers, the move index, the failure count
            // and the help level. They differ only in which FEN is loaded and whether board
            // touches are accepted.
            if (mWatchTheGame){
                //Значит, мы просматривали партию и готовы вернуться к решению упражнения
                mBoard.loadFromFen(mExercise.getStartPositionFen());
                mCells = mCellsMaster.updatePosition(mCells, mBoard.getFen());
                for (Cell cell : mCells) {
                    cell.setMoveCanBeDoneFromThisCell(false);
                    cell.setMoveCanBeDoneToThisCell(false);
                    cell.setMoveWasDoneFromThisCell(false);
                    cell.setMoveWasDoneToThisCell(false);
                }
                mCellAdapter.notifyDataSetChanged();
                mListenToUserTouch = true;
                mWatchTheGame = false;
                mPendingMoveFinish = false;
                mCurrentMoveIndex = 0;
                mNumberOfFailedAttempts = 0;
                mHelpMode = HelpMode.PENDING;
                updateUI();
            } else {
                //Значит, мы сейчас решаем упражнение, значит, мы готовы просматривать партию
                mBoard.loadFromFen(Exercise.getAbsoluteStartPositionFen());
                mCells = mCellsMaster.updatePosition(mCells, mBoard.getFen());
                for (Cell cell : mCells) {
                    cell.setMoveCanBeDoneFromThisCell(false);
                    cell.setMoveCanBeDoneToThisCell(false);
                    cell.setMoveWasDoneFromThisCell(false);
                    cell.setMoveWasDoneToThisCell(false);
                }
                mCellAdapter.notifyDataSetChanged();
                mWatchTheGame = true;
                mPendingMoveFinish = false;
                mListenToUserTouch = false;
                mCurrentMoveIndex = 0;
                mNumberOfFailedAttempts = 0;
                mHelpMode = HelpMode.PENDING;
                updateUI();
            }
        }

    }

    /**
     * Takes back one game move. The markers must then show the move before the undone one: at
     * index 3, game move 3 (entry 2) is undone and entry 1, the current index minus 2, is marked.
     * At index 1 nothing remains to mark.
     */
    public void undoMoveGame(View view) {
        if (mCurrentMoveIndex > 0){
            mBoard.undoMove();
            playPieceSoundIfEnabled();
            // Pieces are refreshed from the FEN after the undo, so they match the board before the
            // markers are set.
            mCellsMaster.updatePosition(mCells, mBoard.getFen());
            if (mCurrentMoveIndex > 1){
                Move move = mExercise.getGameMoveLists().get(0).get(mCurrentMoveIndex - 2);
                for (Cell cell : mCells){
                    cell.setMoveWasDoneFromThisCell(cell.getSquare() == move.getFrom());
                    cell.setMoveWasDoneToThisCell(cell.getSquare() == move.getTo());
                }
            } else {
                for (Cell cell : mCells){
                    cell.setMoveWasDoneFromThisCell(false);
                    cell.setMoveWasDoneToThisCell(false);
                }
            }
            mCellAdapter.notifyDataSetChanged();
            // The index is lowered only after the marked move has been chosen, because that choice
            // reads the old value.
            mCurrentMoveIndex--;
            updateUI();
        }
    }

    /**
     * Handles the shared right-hand button. In exercise mode, or in game mode after the last move,
     * each press raises help one level from PENDING to BASIC to FULL, and FULL stays. Otherwise it
     * plays the next game move and marks its squares.
     */
    public void moveGame(View view) {
        if (!mAsyncTaskIsRunning) {
            if (!mWatchTheGame || mCurrentMoveIndex >= mExercise.getGameMoveLists().get(0).size()) {
                //Повышаем уровень помощи пользователю
                if (mHelpMode == HelpMode.PENDING) {
                    mHelpMode = HelpMode.BASIC;
                } else if (mHelpMode == HelpMode.BASIC) {
                    mHelpMode = HelpMode.FULL;
                }
                updateHelpModeUI();
                // All squares are rebound because bindCell draws the help hints from mHelpMode.
                mCellAdapter.notifyDataSetChanged();
            } else {
                //Значит, мы смотрим партию
                //Из списка ходов всей партии берем текущий ход
                Move move = mExercise.getGameMoveLists().get(0).get(mCurrentMoveIndex);
                //Делаем ход
                mBoard.doMove(move);
                //Воспроизводим звук шага
                playPieceSoundIfEnabled();
                //Обновляем список клеток
                mCellsMaster.updatePosition(mCells, mBoard.getFen());
                for (Cell cell : mCells){
                    cell.setMoveWasDoneFromThisCell(cell.getSquare() == move.getFrom());
                    cell.setMoveWasDoneToThisCell(cell.getSquare() == move.getTo());
                }
                //Интерфейс
                mCellAdapter.notifyDataSetChanged();
                // Raised after the markers are set, so updateUI and the marked-squares lookup both
                // see the number of moves now played.
                mCurrentMoveIndex++;
                updateUI();
            }
        }
    }


    //##############################################################################################
    //############Методы, создаваемые программистом, но не для обработки событий, а для определения вспомогательных действий######
    //##############################################################################################
    private void initializeRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        // Eight columns make each run of eight list entries one rank. Forcing LTR keeps columns in
        // list order even under right-to-left locales.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 8);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    private void updateRecyclerView() {
        // Replaces the adapter instead of notifying the old one, so new holders are created.
        // mCellAdapter must follow, because all other code notifies through that field.
        mCellAdapter = new CellAdapter();
        mRecyclerView.setAdapter(mCellAdapter);
    }

    //CellHolder отображает одну клетку доски
    private class CellHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Views for one square: the piece image, which is also the click target and carries the
         * square colour, plus the rank digit, the file letter and the dot that marks a legal
         * target.
         */
        private final TextView mDigitTextView;
        private final TextView mLetterTextView;
        private final ImageView mItemImageView;
        private final ImageView mSmallRoundImageView;
        /**
         * The cell last bound to this holder. onClick reads it, so a tap acts on the square the
         * holder currently shows.
         */
        private Cell mCell;

        /**
         * Every square gets the same frame of mCellWidthInDp times density in pixels; for example,
         * 48 dp at density 2.75 gives 132 px on each side.
         */
        private CellHolder(View view){
            //Первым делом вызывается конструктор базового класса с передачей ему view, которое должно отображаться в этом элементе списка.
            super(view);
            FrameLayout frameLayout = view.findViewById(R.id.frameLayout);
            mItemImageView = view.findViewById(R.id.imageView);
            mDigitTextView = view.findViewById(R.id.textView14);
            mLetterTextView = view.findViewById(R.id.textView15);
            mSmallRoundImageView = view.findViewById(R.id.smallRoundImageView);
            mItemImageView.setOnClickListener(this);
            //Настройка размеров клеток, которые управляются CellAdapter
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (mCellWidthInDp * mDensity),
                    (int) (mCellWidthInDp * mDensity));
            frameLayout.setLayoutParams(layoutParams);
        }

        /**
         * Paints one square in priority order: squares marked by the exercise or game data first,
         * then the selected source, then the last move, then the plain texture. Help hints are
         * painted only over squares that are not data-marked. Light squares use the light colour
         * variants and dark squares the dark ones; otherwise both branches match.
         */
        private void bindCell(Cell cell) {
            mCell = cell;

            boolean highlightSquare = false;
            if (mCell.squareIsWhite()){
                if (mWatchTheGame){
                    // In game mode the marked squares come from a per-move list indexed by moves
                    // played. That list needs an entry, possibly null, for every index from 0 up
                    // to the game length.
                    List<Square> squaresMarked = mExercise.getSquaresMarkedDuringGame().get(0).get(mCurrentMoveIndex);
                    if (squaresMarked != null && squaresMarked.contains(mCell.getSquare())){
                        highlightSquare = true;
                    }
                } else {
                    List<List<List<Square>>> squaresMarkedDuringExercise = mExercise.getSquaresMarkedDuringExercise();
                    // While solving, the squares for the current step are marked only after a user
                    // move that earned marking. A null at any level of the nested lists means no
                    // marks.
                    if (mMarkSquaresDuringExerciseAfterUserMove && squaresMarkedDuringExercise != null && squaresMarkedDuringExercise.get(0) != null){
                        List<Square> squaresMarked = squaresMarkedDuringExercise.get(0).get(mCurrentMoveIndex);
                        if (squaresMarked != null && squaresMarked.contains(mCell.getSquare())){
                            highlightSquare = true;
                        }
                    }
                    // Before the first move, the squares listed as marked before the exercise are
                    // highlighted as well.
                    if (mCurrentMoveIndex == 0){
                        List<Square> squaresMarked = mExercise.getSquaresMarkedBeforeExercise();
                        if (squaresMarked != null && squaresMarked.contains(mCell.getSquare())){
                            highlightSquare = true;
                        }
                    }
                }
                if (highlightSquare){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreenLight, null));
                    } else {
                        mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreenLight));
                    }
                } else {
                    if (mCell.isMoveCanBeDoneFromThisCell()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreenLight, null));
                        } else {
                            mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreenLight));
                        }
                    } else if (mCell.isMoveWasDoneToThisCell() || mCell.isMoveWasDoneFromThisCell()) {
                        // In game mode the last move is coloured only when the
                        // indicate-previous-move setting is on; in exercise mode it is always
                        // coloured.
                        if (mWatchTheGame && !mIndicatePreviousMoveOfGame){
                            mItemImageView.setBackgroundResource(R.mipmap.square_light);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorHoloBlueLight, null));
                            } else {
                                mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorHoloBlueLight));
                            }
                        }
                    } else {
                        mItemImageView.setBackgroundResource(R.mipmap.square_light);
                    }
                    //Подсказка по текущему режиму помощи работает только в том случае, если сейчас мы не смотрим партию, а решаем упражнение
                    if (!mWatchTheGame && mCurrentMoveIndex < mExercise.getMoveLists().get(0).size()) {
                        Move move = mExercise.getMoveLists().get(0).get(mCurrentMoveIndex);
                        // If the expected move's source square is empty on the current board, the
                        // hint uses the move that ExercisesMaster returns for this exercise, step
                        // and board instead.
                        if (mBoard.getPiece(move.getFrom()) == Piece.NONE) {
                            move = mExercisesMaster.getDualMoveForHelp(mExercise, mCurrentMoveIndex, mBoard);
                        }
                        // BASIC marks only the source square of the hinted move, while FULL marks
                        // both its source and its target.
                        if (mHelpMode == HelpMode.BASIC) {
                            if (mCell.getSquare() == move.getFrom()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreenLight, null));
                                } else {
                                    mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreenLight));
                                }
                            }
                        } else if (mHelpMode == HelpMode.FULL) {
                            if (mCell.getSquare() == move.getFrom() || mCell.getSquare() == move.getTo()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreenLight, null));
                                } else {
                                    mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreenLight));
                                }
                            }
                        }
                    }
                }
            } else {
                // Dark squares follow the same rules as light ones, with colorGreen and
                // colorHoloBlueDark in place of their light variants and square_dark as the plain
                // texture.
                if (mWatchTheGame){
                    List<Square> squaresMarked = mExercise.getSquaresMarkedDuringGame().get(0).get(mCurrentMoveIndex);
                    if (squaresMarked != null && squaresMarked.contains(mCell.getSquare())){
                        highlightSquare = true;
                    }
                } else {
                    List<List<List<Square>>> squaresMarkedDuringExercise = mExercise.getSquaresMarkedDuringExercise();
                    if (mMarkSquaresDuringExerciseAfterUserMove && squaresMarkedDuringExercise != null && squaresMarkedDuringExercise.get(0) != null){
                        List<Square> squaresMarked = squaresMarkedDuringExercise.get(0).get(mCurrentMoveIndex);
                        if (squaresMarked != null && squaresMarked.contains(mCell.getSquare())){
                            highlightSquare = true;
                        }
                    }
                    if (mCurrentMoveIndex == 0){
                        List<Square> squaresMarked = mExercise.getSquaresMarkedBeforeExercise();
                        if (squaresMarked != null && squaresMarked.contains(mCell.getSquare())){
                            highlightSquare = true;
                        }
                    }
                }
                if (highlightSquare){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreen, null));
                    } else {
                        mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                    }
                } else {
                    if (mCell.isMoveCanBeDoneFromThisCell()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreen, null));
                        } else {
                            mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                        }
                    } else if (mCell.isMoveWasDoneToThisCell() || mCell.isMoveWasDoneFromThisCell()) {
                        if (mWatchTheGame && !mIndicatePreviousMoveOfGame){
                            mItemImageView.setBackgroundResource(R.mipmap.square_dark);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorHoloBlueDark, null));
                            } else {
                                mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorHoloBlueDark));
                            }
                        }
                    } else {
                        mItemImageView.setBackgroundResource(R.mipmap.square_dark);
                    }
                    if (!mWatchTheGame && mCurrentMoveIndex < mExercise.getMoveLists().get(0).size()) {
                        Move move = mExercise.getMoveLists().get(0).get(mCurrentMoveIndex);
                        if (mBoard.getPiece(move.getFrom()) == Piece.NONE) {
                            move = mExercisesMaster.getDualMoveForHelp(mExercise, mCurrentMoveIndex, mBoard);
                        }
                        if (mHelpMode == HelpMode.BASIC) {
                            if (mCell.getSquare() == move.getFrom()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreen, null));
                                } else {
                                    mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                                }
                            }
                        } else if (mHelpMode == HelpMode.FULL) {
                            if (mCell.getSquare() == move.getFrom() || mCell.getSquare() == move.getTo()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreen, null));
                                } else {
                                    mItemImageView.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                                }
                            }
                        }
                    }
                }
            }
            // The dot marks every square that the selected piece can legally reach.
            if (mCell.isMoveCanBeDoneToThisCell()){
                mSmallRoundImageView.setVisibility(View.VISIBLE);
            } else {
                mSmallRoundImageView.setVisibility(View.GONE);
            }
            if (mMarkVerticalsAndHorizontals) {
                // Labels go on the left column and the bottom row. With rank 1 at the bottom these
                // are the a-file and rank 1. Otherwise they are the h-file and rank 8, which the
                // reversed list places at the left and bottom.
                if (firstRankShouldBeOnTheBottom()){
                    if (mCell.getSquare() == Square.A1 || mCell.getSquare() == Square.A2
                            || mCell.getSquare() == Square.A3 || mCell.getSquare() == Square.A4
                            || mCell.getSquare() == Square.A5 || mCell.getSquare() == Square.A6
                            || mCell.getSquare() == Square.A7 || mCell.getSquare() == Square.A8){
                        mDigitTextView.setVisibility(View.VISIBLE);
                        if (mCell.getSquare() == Square.A1){
                            mDigitTextView.setText("1");
                        } else if (mCell.getSquare() == Square.A2){
                            mDigitTextView.setText("2");
                        } else if (mCell.getSquare() == Square.A3){
                            mDigitTextView.setText("3");
                        } else if (mCell.getSquare() == Square.A4){
                            mDigitTextView.setText("4");
                        } else if (mCell.getSquare() == Square.A5){
                            mDigitTextView.setText("5");
                        } else if (mCell.getSquare() == Square.A6){
                            mDigitTextView.setText("6");
                        } else if (mCell.getSquare() == Square.A7){
                            mDigitTextView.setText("7");
                        } else {
                            mDigitTextView.setText("8");
                        }
                    } else {
                        mDigitTextView.setVisibility(View.GONE);
                    }
                    if (mCell.getSquare() == Square.A1 || mCell.getSquare() == Square.B1
                            || mCell.getSquare() == Square.C1 || mCell.getSquare() == Square.D1
                            || mCell.getSquare() == Square.E1 || mCell.getSquare() == Square.F1
                            || mCell.getSquare() == Square.G1 || mCell.getSquare() == Square.H1){
                        mLetterTextView.setVisibility(View.VISIBLE);
                        if (mCell.getSquare() == Square.A1){
                            mLetterTextView.setText("a");
                        } else if (mCell.getSquare() == Square.B1){
                            mLetterTextView.setText("b");
                        } else if (mCell.getSquare() == Square.C1){
                            mLetterTextView.setText("c");
                        } else if (mCell.getSquare() == Square.D1){
                            mLetterTextView.setText("d");
                        } else if (mCell.getSquare() == Square.E1){
                            mLetterTextView.setText("e");
                        } else if (mCell.getSquare() == Square.F1){
                            mLetterTextView.setText("f");
                        } else if (mCell.getSquare() == Square.G1){
                            mLetterTextView.setText("g");
                        } else {
                            mLetterTextView.setText("h");
                        }
                    } else {
                        mLetterTextView.setVisibility(View.GONE);
                    }
                } else {
                    if (mCell.getSquare() == Square.H1 || mCell.getSquare() == Square.H2
                            || mCell.getSquare() == Square.H3 || mCell.getSquare() == Square.H4
                            || mCell.getSquare() == Square.H5 || mCell.getSquare() == Square.H6
                            || mCell.getSquare() == Square.H7 || mCell.getSquare() == Square.H8){
                        mDigitTextView.setVisibility(View.VISIBLE);
                        if (mCell.getSquare() == Square.H1){
                            mDigitTextView.setText("1");
                        } else if (mCell.getSquare() == Square.H2){
                            mDigitTextView.setText("2");
                        } else if (mCell.getSquare() == Square.H3){
                            mDigitTextView.setText("3");
                        } else if (mCell.getSquare() == Square.H4){
                            mDigitTextView.setText("4");
                        } else if (mCell.getSquare() == Square.H5){
                            mDigitTextView.setText("5");
                        } else if (mCell.getSquare() == Square.H6){
                            mDigitTextView.setText("6");
                        } else if (mCell.getSquare() == Square.H7){
                            mDigitTextView.setText("7");
                        } else {
                            mDigitTextView.setText("8");
                        }
                    } else {
                        mDigitTextView.setVisibility(View.GONE);
                    }
                    if (mCell.getSquare() == Square.A8 || mCell.getSquare() == Square.B8
                            || mCell.getSquare() == Square.C8 || mCell.getSquare() == Square.D8
                            || mCell.getSquare() == Square.E8 || mCell.getSquare() == Square.F8
                            || mCell.getSquare() == Square.G8 || mCell.getSquare() == Square.H8){
                        mLetterTextView.setVisibility(View.VISIBLE);
                        if (mCell.getSquare() == Square.A8){
                            mLetterTextView.setText("a");
                        } else if (mCell.getSquare() == Square.B8){
                            mLetterTextView.setText("b");
                        } else if (mCell.getSquare() == Square.C8){
                            mLetterTextView.setText("c");
                        } else if (mCell.getSquare() == Square.D8){
                            mLetterTextView.setText("d");
                        } else if (mCell.getSquare() == Square.E8){
                            mLetterTextView.setText("e");
                        } else if (mCell.getSquare() == Square.F8){
                            mLetterTextView.setText("f");
                        } else if (mCell.getSquare() == Square.G8){
                            mLetterTextView.setText("g");
                        } else {
                            mLetterTextView.setText("h");
                        }
                    } else {
                        mLetterTextView.setVisibility(View.GONE);
                    }
                }
            } else {
                mDigitTextView.setVisibility(View.GONE);
                mLetterTextView.setVisibility(View.GONE);
            }
            Piece piece = mCell.getPiece();
            // A null piece clears the image; each of the twelve piece values maps to its own
            // drawable.
            if (piece != null){
                if (piece == Piece.BLACK_BISHOP) {
                    mItemImageView.setImageResource(R.drawable.ic_bb);
                } else if (piece == Piece.BLACK_KNIGHT) {
                    mItemImageView.setImageResource(R.drawable.ic_bn);
                } else if (piece == Piece.BLACK_ROOK) {
                    mItemImageView.setImageResource(R.drawable.ic_br);
                } else if (piece == Piece.BLACK_KING) {
                    mItemImageView.setImageResource(R.drawable.ic_bk);
                } else if (piece == Piece.BLACK_QUEEN) {
                    mItemImageView.setImageResource(R.drawable.ic_bq);
                } else if (piece == Piece.BLACK_PAWN) {
                    mItemImageView.setImageResource(R.drawable.ic_bp);
                } else if (piece == Piece.WHITE_BISHOP) {
                    mItemImageView.setImageResource(R.drawable.ic_wb);
                } else if (piece == Piece.WHITE_KNIGHT) {
                    mItemImageView.setImageResource(R.drawable.ic_wn);
                } else if (piece == Piece.WHITE_ROOK) {
                    mItemImageView.setImageResource(R.drawable.ic_wr);
                } else if (piece == Piece.WHITE_KING) {
                    mItemImageView.setImageResource(R.drawable.ic_wk);
                } else if (piece == Piece.WHITE_QUEEN) {
                    mItemImageView.setImageResource(R.drawable.ic_wq);
                } else if (piece == Piece.WHITE_PAWN) {
                    mItemImageView.setImageResource(R.drawable.ic_wp);
                }
            } else {
                mItemImageView.setImageDrawable(null);
            }
        }

        @Override
        public void onClick(View v) {
            // Only active while solving and between moves. With no selection, tapping one of your
            // own pieces that has legal moves selects it. With a selection, tapping a target plays
            // the move, tapping the source again cancels, and tapping another of your own pieces
            // moves the selection. Other taps do nothing.
            if (mListenToUserTouch && !mWatchTheGame){
                Side sideToMove = mBoard.getSideToMove();
                Square square = mCell.getSquare();
                Piece piece = mCell.getPiece();
                if (mPendingMoveFinish){
                    if (mCell.isMoveCanBeDoneToThisCell()){
                        Cell sourceCell = mCellsMaster.loadCellFromWhichMoveCanBeDone(mCells);
                        Cell targetCell = mCell;
                        Piece sourcePiece = sourceCell.getPiece();
                        Square sourceSquare = sourceCell.getSquare();
                        // A promotion is detected when the starting side's pawn leaves its seventh
                        // rank for white or its second rank for black. Such a move waits for the
                        // piece dialog instead of being played here.
                        boolean pawnShouldBePromoted = mExercise.isWhiteStart() ?
                                sourcePiece == Piece.WHITE_PAWN && sourceSquare.getRank() == Rank.RANK_7 :
                                sourcePiece == Piece.BLACK_PAWN && sourceSquare.getRank() == Rank.RANK_2;
                        if (pawnShouldBePromoted){
                            selectPieceForPawnPromotionDialog(sourceCell, targetCell);
                        } else {
                            // A move without promotion is built from its two squares alone.
                            Move move = new Move(sourceSquare, targetCell.getSquare());
                            //Делаем найденный ход
                            mBoard.doMove(move);
                            //Воспроизводим звук шага
                            playPieceSoundIfEnabled();
                            //Определяем, нужно ли подсвечивать поля после хода пользователя
                            if (mExercise.getMoveLists().get(0).get(mCurrentMoveIndex).getFrom() == move.getFrom()
                                    && mExercise.getMoveLists().get(0).get(mCurrentMoveIndex).getTo() == move.getTo()) {
                                mMarkSquaresDuringExerciseAfterUserMove = true;
                            } else {
                                mMarkSquaresDuringExerciseAfterUserMove = mExercisesMaster.isMarkSquaresDuringExerciseException(mExercise.getId(), mCurrentMoveIndex, move);
                            }
                            //Теперь необходимо у всех клеток убрать признаки подсвеченности (о том, что с этой клетки или на эту клетку можно сделать ход)
                            mCellsMaster.updatePosition(mCells, mBoard.getFen());
                            for (Cell cell : mCells){
                                cell.setMoveCanBeDoneFromThisCell(false);
                                cell.setMoveCanBeDoneToThisCell(false);
                                cell.setMoveWasDoneFromThisCell(cell == sourceCell);
                                cell.setMoveWasDoneToThisCell(cell == targetCell);
                            }
                            //А также необходимо оповестить об изменении состояния доски все клетки
                            mCellAdapter.notifyDataSetChanged();
                            mPendingMoveFinish = false;
                            mListenToUserTouch = false;
                            // The index is raised before the task starts, because the task reads
                            // the expected move at index minus one and the scripted reply at the
                            // new index.
                            mCurrentMoveIndex++;
                            //Теперь запускаем AsyncTask :)
                            new AsyncTaskAppReaction(ExerciseActivity.this, move).execute();
                        }
                    } else if (mCell.isMoveCanBeDoneFromThisCell()){
                        //Если пользователь снова нажал на клетку-источник хода, то выбор хода следует отменить
                        for (Cell cell : mCells){
                            // Cancelling clears only the selection markers; the last-move markers
                            // stay as they were.
                            cell.setMoveCanBeDoneFromThisCell(false);
                            cell.setMoveCanBeDoneToThisCell(false);
                        }
                        mCellAdapter.notifyDataSetChanged();
                        mPendingMoveFinish = false;
                    } else {
                        //Если пользователь нажал на другую свою фигуру, то
                        //необходимо вновь искать клетки, куда можно пойти, только уже с другой клетки-источника
                        if (piece != null && mCell.pieceColorIsTheSameAsMoveSideColor(sideToMove)){
                            try {
                                MoveList sideToMoveLegalMoves = MoveGenerator.generateLegalMoves(mBoard);
                                if (sideToMoveLegalMoves.size() > 0){
                                    MoveList legalMovesCombination = new MoveList();
                                    for (Move move : sideToMoveLegalMoves){
                                        if (move.getFrom() == square){
                                            //Значит, этот ход может быть сделан с клетки, которую мы выбрали
                                            legalMovesCombination.add(move);
                                        }
                                    }
                                    if (legalMovesCombination.size() > 0){
                                        //Значит, из клетки, которую мы выбрали, можно сделать хоть один ход
                                        List<Square> squaresToWhichMoveCanBeDone = new ArrayList<>();
                                        for(Move move : legalMovesCombination){
                                            squaresToWhichMoveCanBeDone.add(move.getTo());
                                        }
                                        for(Cell cell : mCells){
                                            cell.setMoveCanBeDoneToThisCell(squaresToWhichMoveCanBeDone.contains(cell.getSquare()));
                                            cell.setMoveCanBeDoneFromThisCell(cell.getSquare() == square);
                                        }
                                        mCellAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (MoveGeneratorException e){
                                // If move generation fails, the tap is only logged and the board
                                // is left unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    //Нужно с помощью chesslib определить легальные ходы и отобразить их на клетках текущей доски
                    if (piece != null && mCell.pieceColorIsTheSameAsMoveSideColor(sideToMove)){
                        try {
                            // All legal moves of the side to move are generated and filtered by
                            // source square, and only their target squares are marked.
                            MoveList sideToMoveLegalMoves = MoveGenerator.generateLegalMoves(mBoard);
                            if (sideToMoveLegalMoves.size() > 0) {
                                MoveList legalMovesCombination = new MoveList();
                                for (Move move : sideToMoveLegalMoves) {
                                    if (move.getFrom() == square) {
                                        //Значит, этот ход может быть сделан с клетки, которую мы выбрали
                                        legalMovesCombination.add(move);
                                    }
                                }
                                if (legalMovesCombination.size() > 0) {
                                    //Значит, из клетки, которую мы выбрали, можно сделать хоть один ход
                                    List<Square> squaresToWhichMoveCanBeDone = new ArrayList<>();
                                    for (Move move : legalMovesCombination) {
                                        squaresToWhichMoveCanBeDone.add(move.getTo());
                                    }
                                    for (Cell cell : mCells) {
                                        cell.setMoveCanBeDoneToThisCell(squaresToWhichMoveCanBeDone.contains(cell.getSquare()));
                                        cell.setMoveCanBeDoneFromThisCell(cell.getSquare() == square);
                                    }
                                    mCellAdapter.notifyDataSetChanged();
                                    // Set only when at least one target exists, so tapping a piece
                                    // with no legal moves leaves nothing selected.
                                    mPendingMoveFinish = true;
                                }
                            }
                        } catch (MoveGeneratorException e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Serves mCells in list order and reads the field at bind time, so reversing or refilling
     * mCells and then calling notifyDataSetChanged is enough to redraw the board.
     */
    private class CellAdapter extends RecyclerView.Adapter<CellHolder> {

        @NonNull
        @Override
        public CellHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View view = layoutInflater.inflate
                    (R.layout.cell_item, viewGroup, false);
            return new CellHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CellHolder cellHolder, int i) {
            Cell cell = mCells.get(i);
            cellHolder.bindCell(cell);
        }

        @Override
        public int getItemCount() {
            return mCells.size();
        }
    }
    
    /**
     * For example, widthPixels 1080 at density 2.75 gives 392 dp. Then (392 - 10 - 2) / 8 = 47
     * with integer division, plus 1 gives 48 dp per square, which is 132 px, or 1056 px for a full
     * rank.
     */
    private void calculateDimensions() {
        //На основе информации о размере экрана и требуемой ширине клетки рассчитываем размер клеток
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        mDensity = metrics.density;
        mCellWidthInDp = ((int) (metrics.widthPixels / mDensity) - 10 - 2) / 8 + 1;
        // The height is truncated to whole dp; for example, 2200 px at density 2.75 gives 800 dp,
        // which falls in the 600 tier.
        mScreenHeightInDp = (int) (metrics.heightPixels / mDensity);
    }

    /**
     * Steps back one exercise and reloads its start position. It reorients the list from the
     * starting side and mFlipBoard, clears all markers and returns to solving mode. A null list
     * entry finishes the activity instead.
     */
    private void openPreviousExercise() {
        if (mExerciseIndex > 0){
            mExerciseIndex--;
            mExercise = mExercises.get(mExerciseIndex);
            if (mExercise != null){
                mBoard.loadFromFen(mExercise.getStartPositionFen());
                mCells = mCellsMaster.updatePosition(mCells, mBoard.getFen());
                // The same orientation rule as in onCreate, but here it also respects the flip:
                // whichever rank belongs at the bottom decides whether the list must be reversed.
                if (firstRankShouldBeOnTheBottom()){
                    if (mCells.get(0).getSquare() == Square.H1){
                        Collections.reverse(mCells);
                    }
                }
                if (!firstRankShouldBeOnTheBottom()){
                    if (mCells.get(0).getSquare() == Square.A8){
                        Collections.reverse(mCells);
                    }
                }
                for (Cell cell : mCells) {
                    cell.setMoveCanBeDoneFromThisCell(false);
                    cell.setMoveCanBeDoneToThisCell(false);
                    cell.setMoveWasDoneFromThisCell(false);
                    cell.setMoveWasDoneToThisCell(false);
                }
                mCellAdapter.notifyDataSetChanged();
                mListenToUserTouch = true;
                mWatchTheGame = false;
                mPendingMoveFinish = false;
                mCurrentMoveIndex = 0;
                mNumberOfFailedAttempts = 0;
                mHelpMode = HelpMode.PENDING;
                updateUI();
            } else {
                //Упражнение не найдено, поэтому завершаем Activity
                finish();
            }

        }

    }

    /**
     * Works like openPreviousExercise, but a locked next exercise is never opened; the
     * full-version dialog is shown instead, and the index stays the same.
     */
    private void openNextExercise() {
        if (mExerciseIndex < mExercises.size() - 1){
            if (!mExercises.get(mExerciseIndex + 1).isLocked()){
                mExerciseIndex++;
                mExercise = mExercises.get(mExerciseIndex);
                if (mExercise != null){
                    mBoard.loadFromFen(mExercise.getStartPositionFen());
                    mCells = mCellsMaster.updatePosition(mCells, mBoard.getFen());
                    if (firstRankShouldBeOnTheBottom()){
                        if (mCells.get(0).getSquare() == Square.H1){
                            Collections.reverse(mCells);
                        }
                    }
                    if (!firstRankShouldBeOnTheBottom()){
                        if (mCells.get(0).getSquare() == Square.A8){
                            Collections.reverse(mCells);
                        }
                    }
                    for (Cell cell : mCells) {
                        cell.setMoveCanBeDoneFromThisCell(false);
                        cell.setMoveCanBeDoneToThisCell(false);
                        cell.setMoveWasDoneFromThisCell(false);
                        cell.setMoveWasDoneToThisCell(false);
                    }
                    mCellAdapter.notifyDataSetChanged();
                    mListenToUserTouch = true;
                    mWatchTheGame = false;
                    mPendingMoveFinish = false;
                    mCurrentMoveIndex = 0;
                    mNumberOfFailedAttempts = 0;
                    mHelpMode = HelpMode.PENDING;
                    updateUI();
                } else {
                    //Упражнение не найдено, поэтому завершаем Activity
                    finish();
                }
            } else {
                fullVersionInfoDialog();
            }
        }
    }

    /**
     * Completes a promotion move after the piece is chosen, mirroring the plain move path in
     * onClick. Marking needs the from square, the to square and the promotion piece to match the
     * expected move. For example, promoting to a knight where the line expects a queen falls back
     * to ExercisesMaster.
     */
    private void completeMoveAfterSelectingPieceForPawnPromotion(Cell sourceCell, Cell targetCell, Piece piece) {
        //Делаем найденный ход
        Move move = new Move(sourceCell.getSquare(), targetCell.getSquare(), piece);
        mBoard.doMove(move);
        //Воспроизводим звук шага
        playPieceSoundIfEnabled();
        //Определяем, нужно ли подсвечивать поля после хода пользователя
        Piece promotionPiece = move.getPromotion();
        if (promotionPiece != null && promotionPiece != Piece.NONE){
            if (mExercise.getMoveLists().get(0).get(mCurrentMoveIndex).getFrom() == move.getFrom()
                    && mExercise.getMoveLists().get(0).get(mCurrentMoveIndex).getTo() == move.getTo()
                    && mExercise.getMoveLists().get(0).get(mCurrentMoveIndex).getPromotion() == promotionPiece) {
                mMarkSquaresDuringExerciseAfterUserMove = true;
            } else {
                mMarkSquaresDuringExerciseAfterUserMove = mExercisesMaster.isMarkSquaresDuringExerciseException(mExercise.getId(), mCurrentMoveIndex, move);
            }
        } else {
            if (mExercise.getMoveLists().get(0).get(mCurrentMoveIndex).getFrom() == move.getFrom()
                    && mExercise.getMoveLists().get(0).get(mCurrentMoveIndex).getTo() == move.getTo()) {
                mMarkSquaresDuringExerciseAfterUserMove = true;
            } else {
                mMarkSquaresDuringExerciseAfterUserMove = mExercisesMaster.isMarkSquaresDuringExerciseException(mExercise.getId(), mCurrentMoveIndex, move);
            }
        }
        //Теперь необходимо у всех клеток убрать признаки подсвеченности (о том, что с этой клетки или на эту клетку можно сделать ход)
        mCellsMaster.updatePosition(mCells, mBoard.getFen());
        for (Cell cell : mCells){
            cell.setMoveCanBeDoneFromThisCell(false);
            cell.setMoveCanBeDoneToThisCell(false);
            cell.setMoveWasDoneFromThisCell(cell == sourceCell);
            cell.setMoveWasDoneToThisCell(cell == targetCell);
        }
        //А также необходимо оповестить об изменении состояния доски все клетки
        mCellAdapter.notifyDataSetChanged();
        mPendingMoveFinish = false;
        mListenToUserTouch = false;
        // Raised before the task starts, for the same index-minus-one rule as the plain move path.
        mCurrentMoveIndex++;
        //Теперь запускаем AsyncTask :)
        new AsyncTaskAppReaction(this, move).execute();
    }

    private void playPieceSoundIfEnabled(){
        // Plays the sample at the music stream's current level, scaled into SoundPool's 0 to 1
        // range. Both channels get the same volume, with priority 1, no loop and normal rate.
        if (mEnableSoundOfMoves) {
            float volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mSoundPool.play(mSoundId, volume / mMaxVolume, volume / mMaxVolume, 1, 0, 1);
        }
    }

    /**
     * True when white starts on an unflipped board or black starts on a flipped one; for example,
     * black starting after one flip gives true.
     */
    private boolean firstRankShouldBeOnTheBottom(){
        boolean whiteStartAndNotFlippedBoard = mExercise.isWhiteStart() && !mFlipBoard;
        boolean blackStartAndFlippedBoard = !mExercise.isWhiteStart() && mFlipBoard;
        return whiteStartAndNotFlippedBoard || blackStartAndFlippedBoard;
    }

    /**
     * Shows the four promotion pieces in the starting side's colour, and each one dismisses the
     * dialog and completes the move. Cancelling leaves the selection and mPendingMoveFinish as
     * they were, so the target can be tapped again.
     */
    private void selectPieceForPawnPromotionDialog(Cell sourceCell, Cell targetCell){
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_piece, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        ImageView imageViewSelectQueen = dialogView.findViewById(R.id.imageViewSelectQueen);
        if (mExercise.isWhiteStart()){
            imageViewSelectQueen.setImageResource(R.drawable.ic_wq);
        } else {
            imageViewSelectQueen.setImageResource(R.drawable.ic_bq);
        }
        ImageView imageViewSelectRook = dialogView.findViewById(R.id.imageViewSelectRook);
        if (mExercise.isWhiteStart()){
            imageViewSelectRook.setImageResource(R.drawable.ic_wr);
        } else {
            imageViewSelectRook.setImageResource(R.drawable.ic_br);
        }
        ImageView imageViewSelectBishop = dialogView.findViewById(R.id.imageViewSelectBishop);
        if (mExercise.isWhiteStart()){
            imageViewSelectBishop.setImageResource(R.drawable.ic_wb);
        } else {
            imageViewSelectBishop.setImageResource(R.drawable.ic_bb);
        }
        ImageView imageViewSelectKnight = dialogView.findViewById(R.id.imageViewSelectKnight);
        if (mExercise.isWhiteStart()){
            imageViewSelectKnight.setImageResource(R.drawable.ic_wn);
        } else {
            imageViewSelectKnight.setImageResource(R.drawable.ic_bn);
        }
        imageViewSelectQueen.setOnClickListener(view -> {
            dialog.dismiss();
            if (mExercise.isWhiteStart()){
                completeMoveAfterSelectingPieceForPawnPromotion(sourceCell, targetCell, Piece.WHITE_QUEEN);
            } else {
                completeMoveAfterSelectingPieceForPawnPromotion(sourceCell, targetCell, Piece.BLACK_QUEEN);
            }
        });
        imageViewSelectRook.setOnClickListener(view -> {
            dialog.dismiss();
            if (mExercise.isWhiteStart()){
                completeMoveAfterSelectingPieceForPawnPromotion(sourceCell, targetCell, Piece.WHITE_ROOK);
            } else {
                completeMoveAfterSelectingPieceForPawnPromotion(sourceCell, targetCell, Piece.BLACK_ROOK);
            }
        });
        imageViewSelectBishop.setOnClickListener(view -> {
            dialog.dismiss();
            if (mExercise.isWhiteStart()){
                completeMoveAfterSelectingPieceForPawnPromotion(sourceCell, targetCell, Piece.WHITE_BISHOP);
            } else {
                completeMoveAfterSelectingPieceForPawnPromotion(sourceCell, targetCell, Piece.BLACK_BISHOP);
            }
        });
        imageViewSelectKnight.setOnClickListener(view -> {
            dialog.dismiss();
            if (mExercise.isWhiteStart()){
                completeMoveAfterSelectingPieceForPawnPromotion(sourceCell, targetCell, Piece.WHITE_KNIGHT);
            } else {
                completeMoveAfterSelectingPieceForPawnPromotion(sourceCell, targetCell, Piece.BLACK_KNIGHT);
            }
        });
    }

    /**
     * Shown when the fifth exercise is solved for the first time. Choosing to rate records the
     * flag in RateApplicationDatabaseMaster before the link is opened.
     */
    private void rateApplicationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.congratulations_exclamation));
        builder.setIcon(R.mipmap.icon);
        String dialogMessage = mContext.getString(R.string.rate_application_statement);
        builder.setMessage(dialogMessage);
        builder.setPositiveButton(mContext.getString(R.string.rate_application), (dialog, i) ->
        {
            RateApplicationDatabaseMaster databaseMaster = new RateApplicationDatabaseMaster(mContext);
            RateApplication rateApplication = databaseMaster.loadRateApplication();
            rateApplication.setRatePerformed(true);
            databaseMaster.saveRateApplication(rateApplication);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(RateApplication.getAppLink()));
            startActivity(intent);
            dialog.dismiss();
        });
        builder.setNegativeButton(mContext.getString(R.string.not_now), (dialog, i) -> dialog.cancel());
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Shown when the next exercise is locked. The message joins the notice and the two feature
     * lines with a blank line and then single line breaks, and the positive button opens the full
     * version's store page.
     */
    private void fullVersionInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.app_name));
        builder.setIcon(R.mipmap.icon_of_full_version);
        String messageAboutEssentialStuff = mContext.getString(R.string.the_next_exercise_is_only_available_in_the_full_version_of_the_application_dot);
        String messageAboutFullVersionFeatures = mContext.getString(R.string.the_full_version_contains_colon);
        String listElement1 = mContext.getString(R.string.dash_150_exercises);
        String listElement2 = mContext.getString(R.string.dash_150_interesting_games);
        String message = messageAboutEssentialStuff + "\n\n" + messageAboutFullVersionFeatures
                + "\n" + listElement1 + "\n" + listElement2;
        builder.setPositiveButton(mContext.getString(R.string.open_the_full_version_page),
                (dialog, i) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=ru.landario.combinationsintheitalianopening"));
                    startActivity(intent);
                });
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Judges one user move in three steps. onPreExecute, on the UI thread, decides correctness and
     * shows the verdict. doInBackground only sleeps so the verdict stays on screen. onPostExecute
     * plays the reply or takes the move back. If the activity is gone or finishing, both UI steps
     * do nothing.
     */
    private static class AsyncTaskAppReaction extends AsyncTask<Void, Void, Void>{

        private final WeakReference<ExerciseActivity> mActivityWeakReference;
        Move move;
        /**
         * Text that ExercisesMaster holds for this exact move, or null. When present it replaces
         * the standard verdict and fixes the pause at 2500 ms.
         */
        private String specialAnswerToMove;
        private boolean moveIsCorrect;
        private boolean thereIsCommentToMove;
        private int numberOfCharactersInCommentToMove;
        /**
         * Read after the user's move is already on the board, so a mating move counts as correct
         * even when it differs from the line.
         */
        private boolean checkmateOnTheBoard;
        /**
         * Help level at the moment of the move. onPreExecute resets the activity's level, and this
         * copy decides what to restore after a wrong move.
         */
        private HelpMode helpMode;

        private AsyncTaskAppReaction(ExerciseActivity activity, Move move){
            mActivityWeakReference = new WeakReference<>(activity);
            this.move = move;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ExerciseActivity activity = mActivityWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.mAsyncTaskIsRunning = true;
                thereIsCommentToMove = false;
                numberOfCharactersInCommentToMove = 0;
                checkmateOnTheBoard = activity.mBoard.isMated();
                helpMode = activity.mHelpMode;
                Piece promotionPiece = move.getPromotion();
                if (promotionPiece != null && promotionPiece != Piece.NONE){
                    // A promotion counts as matching only if the chosen piece also matches; the
                    // index is lowered by one because it was raised before the task started.
                    if (activity.mExercise.getMoveLists().get(0).get(activity.mCurrentMoveIndex - 1).getFrom() == move.getFrom()
                            && activity.mExercise.getMoveLists().get(0).get(activity.mCurrentMoveIndex - 1).getTo() == move.getTo()
                            && activity.mExercise.getMoveLists().get(0).get(activity.mCurrentMoveIndex - 1).getPromotion() == promotionPiece) {
                        moveIsCorrect = true;
                    } else {
                        moveIsCorrect = checkmateOnTheBoard;
                    }
                } else {
                    if (activity.mExercise.getMoveLists().get(0).get(activity.mCurrentMoveIndex - 1).getFrom() == move.getFrom()
                            && activity.mExercise.getMoveLists().get(0).get(activity.mCurrentMoveIndex - 1).getTo() == move.getTo()) {
                        moveIsCorrect = true;
                    } else {
                        moveIsCorrect = checkmateOnTheBoard;
                    }
                }
                if (!moveIsCorrect){
                    // An accepted alternative solution also replaces the exercise's move lists, so
                    // the replies and the end-of-line check follow the new line from here on.
                    if (activity.mExercisesMaster.isAlternativeSolution(activity.mExercise.getId(), activity.mCurrentMoveIndex - 1, move)){
                        moveIsCorrect = true;
                        //Функция, которая соберет move-листы по переданному move
                        activity.mExercise.setMoveLists(activity.mExercisesMaster.getAlternativeMoveLists(activity.mExercise.getId(), move));
                    }
                }
                if (!moveIsCorrect){
                    // Last chance: a move that ExercisesMaster lists as an accepted dual for this
                    // step also counts as correct.
                    if (activity.mExercisesMaster.isDualMoveException(activity.mExercise.getId(), activity.mCurrentMoveIndex - 1, move)){
                        moveIsCorrect = true;
                    }
                }
                // Fetched whether the move is right or wrong; a non-null answer replaces either
                // verdict.
                specialAnswerToMove = activity.mExercisesMaster.getSpecialAnswerToMove(activity.mExercise.getId(), activity.mCurrentMoveIndex - 1, move);
                if (moveIsCorrect){
                    // After a correct move, the comment for the next step, the current index, is
                    // looked up. It lengthens the pause only if that step still exists in the
                    // line.
                    String comment = activity.mCommentsMaster.getCommentForExerciseMove(activity.mExercise.getId(), activity.mCurrentMoveIndex);
                    if (comment != null && activity.mCurrentMoveIndex < activity.mExercise.getMoveLists().get(0).size()){
                        thereIsCommentToMove = true;
                        numberOfCharactersInCommentToMove = comment.length();
                    }
                    // The comment view is updated now, with the already raised index, so the
                    // comment stays visible during the pause.
                    activity.updateCommentForExerciseUI(true);
                    activity.mNumberOfFailedAttempts = 0;
                    activity.mHelpMode = HelpMode.PENDING;
                    if (specialAnswerToMove == null) {
                        activity.mTextView.setText(activity.getString(R.string.correctly_exclamation));
                    } else {
                        activity.mTextView.setText(specialAnswerToMove);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.mTextView.setTextColor(activity.getResources().getColor(R.color.colorGreen, null));
                    } else {
                        activity.mTextView.setTextColor(activity.getResources().getColor(R.color.colorGreen));
                    }
                } else {
                    activity.updateCommentForExerciseUI(false);
                    // Each wrong move adds to the failure count, and help drops to PENDING until
                    // onPostExecute decides the level for the retry.
                    activity.mNumberOfFailedAttempts++;
                    activity.mHelpMode = HelpMode.PENDING;
                    if (specialAnswerToMove == null) {
                        activity.mTextView.setText(activity.getString(R.string.there_is_a_better_move));
                    } else {
                        activity.mTextView.setText(specialAnswerToMove);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.mTextView.setTextColor(activity.getResources().getColor(R.color.colorRedDark, null));
                    } else {
                        activity.mTextView.setTextColor(activity.getResources().getColor(R.color.colorRedDark));
                    }
                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The pause is 2500 ms with a special answer. With a comment it is 1500 ms plus 100 ms
            // per character, capped at 10000 ms; otherwise it is 1500 ms. A 40-character comment
            // waits 5500 ms, and from 86 characters the cap applies.
            long timeToWait;
            if (specialAnswerToMove != null){
                timeToWait = 2500;
            } else if (thereIsCommentToMove){
                timeToWait = 1500 + numberOfCharactersInCommentToMove*100;
                if (timeToWait > 10000){
                    timeToWait = 10000;
                }
            } else {
                timeToWait = 1500;
            }
            try {
                Thread.sleep(timeToWait);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ExerciseActivity activity = mActivityWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                if (moveIsCorrect){
                    // Read before any setResolved call, so the saving and the rating, apps and
                    // course dialogs happen only on the first solve of this exercise.
                    boolean thisExerciseIsAlreadyResolved = activity.mExercise.isResolved();
                    // An index equal to the line length means the user's move ended the line. The
                    // prompt says mate if the board shows checkmate, and solved otherwise.
                    if (activity.mCurrentMoveIndex == activity.mExercise.getMoveLists().get(0).size()){
                        if (checkmateOnTheBoard) {
                            activity.mTextView.setText(activity.getString(R.string.checkmate_on_the_board_exclamation));
                        } else {
                            activity.mTextView.setText(activity.getString(R.string.solved_exclamation));
                        }
                        activity.mHelpMode = HelpMode.NONE;
                        activity.updateHelpModeUI();
                        if (!thisExerciseIsAlreadyResolved) {
                            activity.mExercise.setResolved(true);
                            activity.mExercisesMaster.saveResolvedExerciseId(activity.mExercise.getId());
                            activity.updateBottomButtonsUI();
                            int numberOfResolvedExercises = activity.mExercisesMaster.loadNumberOfResolvedExercises();
                            //Определяем, русскоговорящий ли язык стоит на устройстве в настоящий момент
                            String language = Locale.getDefault().getLanguage();
                            boolean russianOrUkranianLanguage = language.equals("ru") || language.equals("uk");
                            // The fifth solved exercise asks for a rating, the eighth offers other
                            // apps, and the tenth offers the video courses only for Russian or
                            // Ukrainian locales; other counts show nothing.
                            if (numberOfResolvedExercises == 5) {
                                activity.rateApplicationDialog();
                            } else if (numberOfResolvedExercises == 8) {
                                String dialogMessage = activity.mContext.getString(R.string.the_task_is_solved_exclamation) + "\n" + activity.mContext.getString(R.string.you_may_also_like_these_applications_colon);
                                new OtherChessAppsDialog(activity.mContext, dialogMessage).open();
                            } else if (numberOfResolvedExercises == 10 && russianOrUkranianLanguage) {
                                String dialogMessage = activity.mContext.getString(R.string.the_task_is_solved_exclamation) + "\n" + activity.mContext.getString(R.string.perhaps_you_will_be_interested_in_video_course_colon);
                                new VideoCoursesDialog(activity.mContext, dialogMessage).open();
                            }
                        }
                    } else {
                        //Необходимо новый ход не только сделать на текущей доске, но и показать его, подсветив как что куда направилось, а также перерисовав фигуру
                        //(с учетом того, на какую фигуру превратилась пешка, если она дошла до последней горизонтали)
                        Move opponentsMove = activity.mExercise.getMoveLists().get(0).get(activity.mCurrentMoveIndex);
                        //Делаем этот ход на текущей доске
                        activity.mBoard.doMove(opponentsMove);
                        //Воспроизводим звук шага
                        activity.playPieceSoundIfEnabled();
                        //Нужно заполнить объекты Cell, чтобы отразить все изменения
                        activity.mCellsMaster.updatePosition(activity.mCells, activity.mBoard.getFen());
                        // The reply's squares become the last-move markers, replacing the user's.
                        // The selection markers were already cleared when the user moved.
                        for (Cell cell : activity.mCells){
                            cell.setMoveWasDoneFromThisCell(cell.getSquare() == opponentsMove.getFrom());
                            cell.setMoveWasDoneToThisCell(cell.getSquare() == opponentsMove.getTo());
                        }
                        //Также нужно оповестить адаптер о том, что идет изменение набора данных
                        activity.mCellAdapter.notifyDataSetChanged();
                        //Нужно увеличить значение mCurrentMoveIndex
                        activity.mCurrentMoveIndex++;
                        // The comment shown belongs to the step after the reply, because the index
                        // has just been raised.
                        activity.updateCommentForExerciseUI(true);
                        // The line can also end on the reply. The exercise is then solved the same
                        // way, except that the prompt never mentions mate.
                        if (activity.mCurrentMoveIndex == activity.mExercise.getMoveLists().get(0).size()){
                            activity.mTextView.setText(activity.getString(R.string.solved_exclamation));
                            activity.mHelpMode = HelpMode.NONE;
                            activity.updateHelpModeUI();
                            if (!thisExerciseIsAlreadyResolved) {
                                activity.mExercise.setResolved(true);
                                activity.mExercisesMaster.saveResolvedExerciseId(activity.mExercise.getId());
                                activity.updateBottomButtonsUI();
                                int numberOfResolvedExercises = activity.mExercisesMaster.loadNumberOfResolvedExercises();
                                //Определяем, русскоговорящий ли язык стоит на устройстве в настоящий момент
                                String language = Locale.getDefault().getLanguage();
                                boolean russianOrUkranianLanguage = language.equals("ru") || language.equals("uk");
                                if (numberOfResolvedExercises == 5) {
                                    activity.rateApplicationDialog();
                                } else if (numberOfResolvedExercises == 8) {
                                    String dialogMessage = activity.mContext.getString(R.string.the_task_is_solved_exclamation) + "\n" + activity.mContext.getString(R.string.you_may_also_like_these_applications_colon);
                                    new OtherChessAppsDialog(activity.mContext, dialogMessage).open();
                                } else if (numberOfResolvedExercises == 10 && russianOrUkranianLanguage) {
                                    String dialogMessage = activity.mContext.getString(R.string.the_task_is_solved_exclamation) + "\n" + activity.mContext.getString(R.string.perhaps_you_will_be_interested_in_video_course_colon);
                                    new VideoCoursesDialog(activity.mContext, dialogMessage).open();
                                }
                            }
                        } else {
                            // Otherwise the user moves again, with help back at PENDING, touches
                            // accepted and the side-to-move prompt restored in green.
                            activity.mHelpMode = HelpMode.PENDING;
                            activity.updateHelpModeUI();
                            activity.mListenToUserTouch = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                activity.mTextView.setTextColor(activity.getResources().getColor(R.color.colorGreen, null));
                            } else {
                                activity.mTextView.setTextColor(activity.getResources().getColor(R.color.colorGreen));
                            }
                            activity.mTextView.setText(activity.mBoard.getSideToMove() == Side.WHITE ? activity.getString(R.string.whites_move) : activity.getString(R.string.blacks_move));
                        }
                    }
                } else {
                    // Wrong move: it is undone on the board and every marker is cleared, so the
                    // position is again the one the user faced.
                    activity.mBoard.undoMove();
                    activity.playPieceSoundIfEnabled();
                    activity.mCellsMaster.updatePosition(activity.mCells, activity.mBoard.getFen());
                    for (Cell cell : activity.mCells){
                        cell.setMoveCanBeDoneFromThisCell(false);
                        cell.setMoveCanBeDoneToThisCell(false);
                        cell.setMoveWasDoneFromThisCell(false);
                        cell.setMoveWasDoneToThisCell(false);
                    }
                    // From the third consecutive failure help starts at BASIC, unless FULL had
                    // already been reached, in which case it is kept. Otherwise the level held
                    // before the move comes back. Failures 1 and 2 at PENDING stay PENDING, and
                    // failure 3 turns to BASIC.
                    if (activity.mNumberOfFailedAttempts >= 3 && helpMode != HelpMode.FULL) {
                        //Значит, при следующей попытке будет выведена самая простая помощь, т.е. подсветка
                        //фигуры, которой можно сделать правильный ход
                        activity.mHelpMode = HelpMode.BASIC;
                        activity.updateHelpModeUI();
                    } else {
                        activity.mHelpMode = helpMode;
                    }
                    activity.mCellAdapter.notifyDataSetChanged();
                    activity.mListenToUserTouch = true;
                    // Returns the index to the user's slot, so the same expected move is asked for
                    // again.
                    activity.mCurrentMoveIndex--;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.mTextView.setTextColor(activity.getResources().getColor(R.color.colorGreen, null));
                    } else {
                        activity.mTextView.setTextColor(activity.getResources().getColor(R.color.colorGreen));
                    }
                    activity.mTextView.setText(activity.mBoard.getSideToMove() == Side.WHITE ? activity.getString(R.string.whites_move) : activity.getString(R.string.blacks_move));
                }
                // Cleared last, and only while the activity still exists; the buttons that check
                // this flag work again from here.
                activity.mAsyncTaskIsRunning = false;
            }
        }
    }
}
