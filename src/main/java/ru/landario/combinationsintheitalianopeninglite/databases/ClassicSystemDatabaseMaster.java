/*
 * Supplies the fixed catalogue of Classic-group chess exercises from literals written in this
 * file, returned as a list of Exercise objects. The inherited builders buildExerciseMethod2 and
 * buildLockedExercise turn each literal row into an Exercise. The constructor only hands its
 * Context to ExercisesMaster; building reads the inherited mContext to resolve each row's title
 * from string resources. Ten rows carry a full game record plus extra values, and the other 140
 * carry only an id, a title, the group tag and a flag. Nothing is cached, so every call rebuilds
 * the whole list.
 */
package ru.landario.combinationsintheitalianopeninglite.databases;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.landario.combinationsintheitalianopeninglite.R;
import ru.landario.combinationsintheitalianopeninglite.models.Exercise;

/**
 * Declares no fields or helpers of its own: mContext and both builders come from ExercisesMaster.
 * Any change to those builder signatures has to be mirrored in every row below.
 */
public class ClassicSystemDatabaseMaster extends ExercisesMaster{
    /**
     * Does nothing beyond the super call. A Context is needed at construction before
     * buildClassicSystemExercisesList can resolve any title.
     */
    public ClassicSystemDatabaseMaster(Context context) {
        super(context);
    }

    /**
     * Returns a new ArrayList on every call, filled in insertion order. The ten
     * buildExerciseMethod2 rows come first, ascending by id from 14 to 117, then the 140
     * buildLockedExercise rows, ascending from 1 to 152. List position therefore does not track
     * id; for example, id 1 sits at index 10. Titles are resolved through mContext.getString at
     * call time, so they follow the locale in effect when this runs.
     */
    public List<Exercise> buildClassicSystemExercisesList() {
        // The list is local and new per call, so the caller may sort or filter it without
        // affecting later calls.
        List<Exercise> exercises = new ArrayList<Exercise>();
        // Each full row passes, in order: an id, a resolved title, the group tag Classic, true,
        // false, a game record in standard algebraic notation, a small int, a string of numbers
        // and a string of squares. Like all ten records, this one opens 1. e4 e5 2. Nf3 Nc6 3. Bc4
        // Bc5 and ends with 1-0. Its last argument, g4e6, names the squares of White's 23. Qxe6+,
        // the queen having stood on g4 since 19. Qg4.
        exercises.add(buildExerciseMethod2(14L, mContext.getString(R.string.advantage_or_victory), "Classic", true, false, "1. e4 e5 2. Nf3 Nc6 3. Bc4 Bc5 4. c3 Nf6 5. d4 exd4 6. cxd4 Bb4+ 7. Bd2 Bxd2+ 8. Nbxd2 d5 9. exd5 Nxd5 10. Qb3 Nce7 11. O-O c6 12. Rfe1 O-O 13. a4 b6 14. Ne5 Bb7 15. a5 Rc8 16. Ne4 Qc7 17. a6 Ba8 18. Qh3 Nf4 19. Qg4 Ned5 20. Ra3 Ne6 21. Bxd5 cxd5 22. Nf6+ Kh8 23. Qxe6+ fxe6 24. Ng6+ hxg6 25. Rh3# 1-0", 5, "43", "g4e6"));
        // Here f3g5 is 23. Ng5, played by the knight that went to f3 on move 18. From there White
        // mates in exactly three moves (23. Ng5, 24. Qxh6+, 25. Rh7#), which fits the
        // checkmate_in_3_moves title.
        exercises.add(buildExerciseMethod2(46L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true, false, "1. e4 e5 2. Nf3 Nc6 3. Bc4 Bc5 4. c3 Nf6 5. d4 exd4 6. cxd4 Bb4+ 7. Nc3 Nxe4 8. O-O Nxc3 9. bxc3 Bxc3 10. Qb3 Bxa1 11. Bxf7+ Kf8 12. Bg5 Nxd4 13. Qa3+ Kxf7 14. Bxd8 Rxd8 15. Rxa1 Ne6 16. Ne5+ Kg8 17. Qb3 d6 18. Nf3 Kh8 19. Re1 Nc5 20. Qf7 Bd7 21. Re7 Rg8 22. Qh5 Rad8 23. Ng5 h6 24. Qxh6+ gxh6 25. Rh7# 1-0", 5, "43", "f3g5"));
        // Here f5e7 is 24. Ne7+, played by the knight that reached f5 with 16. Ndf5. This row
        // passes 7 where most full rows pass 5.
        exercises.add(buildExerciseMethod2(60L, mContext.getString(R.string.advantage_or_victory), "Classic", true, false, "1. e4 e5 2. Nf3 Nc6 3. Bc4 Bc5 4. c3 Nf6 5. d3 h6 6. b4 Bd6 7. Nbd2 a6 8. a4 Be7 9. Qb3 O-O 10. Nf1 d6 11. Ng3 Bg4 12. h3 Bd7 13. O-O Na7 14. d4 exd4 15. Nxd4 c5 16. Ndf5 b5 17. axb5 axb5 18. Bd5 Nxd5 19. Qxd5 Bf6 20. bxc5 Bxc3 21. Ra6 Be6 22. Qxd6 Bc4 23. Rd1 b4 24. Ne7+ Kh7 25. Qxh6+ gxh6 26. Rxh6+ Kg7 27. Ngf5# 1-0", 7, "45", "f5e7"));
        // The last two strings can hold several comma-separated items. In every full row here
        // their item counts agree; this row has two and two (45, 46 against d4e6, c2h7). Keep the
        // counts paired when editing.
        exercises.add(buildExerciseMethod2(62L, mContext.getString(R.string.advantage_or_victory), "Classic", true, false, "1. e4 e5 2. Nf3 Nc6 3. Bc4 Bc5 4. c3 Nf6 5. d3 d6 6. O-O O-O 7. Bb3 Ne7 8. Nbd2 Ng6 9. Nc4 Be6 10. Ne3 Qd7 11. Re1 c6 12. Bc2 Rad8 13. d4 Bb6 14. Nf5 exd4 15. N5xd4 Rfe8 16. Bg5 h6 17. Bxf6 gxf6 18. Qd2 Kg7 19. Nf5+ Bxf5 20. exf5 Ne5 21. Nd4 d5 22. Re3 Rh8 23. Rg3+ Kh7 24. Ne6 Rdg8 25. Qxh6+ Kxh6 26. Rh3# 1-0", 5, "45, 46", "d4e6, c2h7"));
        // Unlike the other nine records, this one does not end in mate: it stops after 32. Nxd5
        // Rxd5 with the 1-0 result. Its square pair h6h8 is 29. Qh8+ from h6, and the row passes
        // 8.
        exercises.add(buildExerciseMethod2(67L, mContext.getString(R.string.achieving_advantage), "Classic", true, false, "1. e4 e5 2. Nf3 Nc6 3. Bc4 Bc5 4. d3 Nf6 5. h3 d5 6. exd5 Nxd5 7. a3 O-O 8. O-O Kh8 9. b4 Bb6 10. Bxd5 Qxd5 11. c4 Qd6 12. c5 Bxc5 13. bxc5 Qxc5 14. Bb2 Bf5 15. Qe2 Rfe8 16. Nc3 Rad8 17. Ne4 Qb5 18. Rfd1 Bxe4 19. Qxe4 Qxb2 20. Ng5 Kg8 21. Qxh7+ Kf8 22. Qh8+ Ke7 23. Qxg7 Qb3 24. Rab1 Qd5 25. Ne4 Rg8 26. Qf6+ Ke8 27. Qh4 Kf8 28. Qh6+ Rg7 29. Qh8+ Rg8 30. Qxg8+ Kxg8 31. Nf6+ Kg7 32. Nxd5 Rxd5 1-0", 8, "55", "h6h8"));
        // Here e1e8 is 30. Re8+ by the rook that went to e1 on move 27. The mate then takes three
        // White moves: 30. Re8+ Kh7 31. Qxg6+ fxg6 32. Bxg6#.
        exercises.add(buildExerciseMethod2(69L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true, false, "1. e4 e5 2. Nf3 Nc6 3. Bc4 Bc5 4. c3 Nge7 5. O-O O-O 6. d4 exd4 7. cxd4 Bb6 8. Nc3 Na5 9. Bd3 d6 10. h3 Nac6 11. Bc4 h6 12. a3 Ng6 13. Nd5 Nce7 14. Nxb6 axb6 15. Qb3 Nc6 16. Qc2 Qf6 17. Be3 Bxh3 18. e5 dxe5 19. gxh3 exd4 20. Nxd4 Nxd4 21. Bxd4 Qxd4 22. Rad1 Qf6 23. Ba2 c6 24. Rd3 Ra5 25. Rg3 Rg5 26. Bb1 Rd8 27. Re1 Qf4 28. Qb3 Rb5 29. Qc2 Rd2 30. Re8+ Kh7 31. Qxg6+ fxg6 32. Bxg6# 1-0", 5, "57", "e1e8"));
        // Another three-move mate from the marked move: f4c7 is 27. Qxc7+ from the queen's f4
        // square (21. Qf4), followed by 28. Qb8+ Rxb8 29. Nc7#. This record castles on move 4, so
        // records diverge right after the shared first three moves.
        exercises.add(buildExerciseMethod2(74L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true, false, "1. e4 e5 2. Nf3 Nc6 3. Bc4 Bc5 4. O-O Nf6 5. d4 exd4 6. e5 d5 7. exf6 dxc4 8. Re1+ Be6 9. Ng5 Qd5 10. Nc3 Qf5 11. Nce4 Bf8 12. g4 Qg6 13. f4 O-O-O 14. f5 Bxf5 15. gxf5 Qxf5 16. Nxf7 Ne5 17. Nxe5 Qxe5 18. Qg4+ Kb8 19. Bf4 Qd5 20. Bg3 Rg8 21. Qf4 Bb4 22. c3 Ba5 23. f7 Rgf8 24. Ng5 dxc3 25. bxc3 Bxc3 26. Ne6 Bxe1 27. Qxc7+ Ka8 28. Qb8+ Rxb8 29. Nc7# 1-0", 5, "51", "f4c7"));
        // Here e4h4 is 24. Qh4+, the queen having sat on e4 since 15. Qe4. Then 25. Qxh5+ and 26.
        // Rh7# complete the three moves of the title.
        exercises.add(buildExerciseMethod2(84L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true, false, "1. e4 e5 2. Nf3 Nc6 3. Bc4 Bc5 4. c3 Nf6 5. d3 h6 6. O-O a6 7. d4 exd4 8. cxd4 Be7 9. e5 Ne4 10. d5 Na5 11. Bd3 Ng5 12. Nd4 O-O 13. f4 Nh7 14. Qe1 b6 15. Qe4 g6 16. f5 Kh8 17. Bxh6 Rg8 18. fxg6 fxg6 19. Nc3 Bg5 20. Bxg5 Qxg5 21. Rf7 c5 22. Nf3 Qd8 23. e6 Nf6 24. Qh4+ Nh5 25. Qxh5+ gxh5 26. Rh7# 1-0", 5, "45", "e4h4"));
        // The second item of the last string is a bare square, g7, not a from-to pair. That string
        // therefore mixes four-character pairs with two-character squares.
        exercises.add(buildExerciseMethod2(101L, mContext.getString(R.string.advantage_or_victory), "Classic", true, false, "1. e4 e5 2. Nf3 Nc6 3. Bc4 Bc5 4. c3 Nf6 5. d3 a6 6. Nbd2 d6 7. Bb3 O-O 8. h3 Ne7 9. d4 exd4 10. cxd4 Ba7 11. O-O Ng6 12. Re1 Nh5 13. Nf1 Nhf4 14. Ng3 d5 15. Bxf4 Nxf4 16. Qd2 dxe4 17. Rxe4 Nd5 18. Rae1 b5 19. Nh5 Nf6 20. Qg5 Nxh5 21. Qxd8 Rxd8 22. Re8+ Rxe8 23. Rxe8# 1-0", 7, "37, 38", "d2g5, g7"));
        // This is the only full row passing 3 and the only one with three items per list (38, 42,
        // 51 against a7, f7, f5h7). Its last item, f5h7, is 27. Qh7+ from f5 (26. Qxf5), and
        // 27...Nxh7 28. Ng6# gives the two-move mate of the title.
        exercises.add(buildExerciseMethod2(117L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true, false, "1. e4 e5 2. Nf3 Nc6 3. Bc4 Bc5 4. c3 Nf6 5. d3 a6 6. Bb3 Ba7 7. O-O d6 8. h3 h6 9. Be3 O-O 10. Nbd2 Ne7 11. Bxa7 Rxa7 12. Nh4 d5 13. f4 exf4 14. Rxf4 dxe4 15. Nxe4 Nxe4 16. Rxe4 Nf5 17. Ng6 Re8 18. Qf3 Nd6 19. Rxe8+ Qxe8 20. Qf2 Ra8 21. Re1 Qd8 22. Re7 Kh7 23. Bxf7 Bf5 24. Re8 Nxe8 25. Nf8+ Kh8 26. Qxf5 Nf6 27. Qh7+ Nxh7 28. Ng6# 1-0", 3, "38, 42, 51", "a7, f7, f5h7"));
        // Locked rows pass only the id, the resolved title, the group tag and true, with no move
        // record. Their ids restart at 1, and none reuses an id held by the ten full rows above,
        // so ids stay unique across the whole list.
        exercises.add(buildLockedExercise(1L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true));
        exercises.add(buildLockedExercise(2L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(3L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(4L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(5L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(6L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(7L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(8L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(9L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(10L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(11L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(12L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        // Titles repeat freely. Ten different string resources appear across the list, and some,
        // such as achieving_advantage, label many rows.
        exercises.add(buildLockedExercise(13L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        // The locked sequence skips ids that a full row already holds, here 14, so it jumps from
        // 13 to 15.
        exercises.add(buildLockedExercise(15L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(16L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(17L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(18L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(19L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(20L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(21L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(22L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(23L, mContext.getString(R.string.winning_a_piece), "Classic", true));
        exercises.add(buildLockedExercise(24L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(25L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(26L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(27L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(28L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(29L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true));
        exercises.add(buildLockedExercise(30L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(31L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(32L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(33L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(34L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(35L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        // One of three rows titled checkmate_in_4_moves, with 41 and 136; no full row uses that
        // title.
        exercises.add(buildLockedExercise(36L, mContext.getString(R.string.checkmate_in_4_moves), "Classic", true));
        exercises.add(buildLockedExercise(37L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true));
        exercises.add(buildLockedExercise(38L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(40L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(41L, mContext.getString(R.string.checkmate_in_4_moves), "Classic", true));
        exercises.add(buildLockedExercise(42L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true));
        exercises.add(buildLockedExercise(43L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(44L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        // The only row using entering_the_endgame. The next id, 46, does not appear in this block
        // because a full row above holds it.
        exercises.add(buildLockedExercise(45L, mContext.getString(R.string.entering_the_endgame), "Classic", true));
        exercises.add(buildLockedExercise(47L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true));
        exercises.add(buildLockedExercise(48L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(49L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(50L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(51L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(52L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(53L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(54L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(55L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(56L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(57L, mContext.getString(R.string.winning_a_piece), "Classic", true));
        exercises.add(buildLockedExercise(58L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(59L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true));
        exercises.add(buildLockedExercise(61L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(63L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(64L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(65L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(66L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(68L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        exercises.add(buildLockedExercise(70L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(71L, mContext.getString(R.string.winning_a_piece), "Classic", true));
        exercises.add(buildLockedExercise(72L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(73L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        // The first of three exchange_gain rows; the other two are 87 and 110.
        exercises.add(buildLockedExercise(75L, mContext.getString(R.string.exchange_gain), "Classic", true));
        exercises.add(buildLockedExercise(76L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(77L, mContext.getString(R.string.winning_a_piece), "Classic", true));
        exercises.add(buildLockedExercise(78L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true));
        exercises.add(buildLockedExercise(79L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(80L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(81L, mContext.getString(R.string.winning_a_piece), "Classic", true));
        exercises.add(buildLockedExercise(82L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(83L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(85L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(86L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(87L, mContext.getString(R.string.exchange_gain), "Classic", true));
        exercises.add(buildLockedExercise(88L, mContext.getString(R.string.winning_a_piece), "Classic", true));
        exercises.add(buildLockedExercise(89L, mContext.getString(R.string.winning_a_piece), "Classic", true));
        exercises.add(buildLockedExercise(90L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(91L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(92L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(93L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(94L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(95L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(96L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(97L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(98L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true));
        exercises.add(buildLockedExercise(99L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(100L, mContext.getString(R.string.winning_a_piece), "Classic", true));
        exercises.add(buildLockedExercise(102L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(103L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(104L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(105L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(106L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(107L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(108L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(109L, mContext.getString(R.string.winning_a_piece), "Classic", true));
        exercises.add(buildLockedExercise(110L, mContext.getString(R.string.exchange_gain), "Classic", true));
        exercises.add(buildLockedExercise(111L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(112L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(113L, mContext.getString(R.string.winning_a_piece), "Classic", true));
        exercises.add(buildLockedExercise(114L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(115L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(116L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(118L, mContext.getString(R.string.checkmate_in_3_moves), "Classic", true));
        exercises.add(buildLockedExercise(119L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        // The first of two winning_material rows, the other being 146. This is a separate resource
        // from winning_a_piece, which labels many other rows.
        exercises.add(buildLockedExercise(120L, mContext.getString(R.string.winning_material), "Classic", true));
        exercises.add(buildLockedExercise(121L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(122L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(123L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(124L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(125L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(126L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(127L, mContext.getString(R.string.winning_a_piece), "Classic", true));
        exercises.add(buildLockedExercise(129L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(130L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(131L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(132L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(133L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(134L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(135L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(136L, mContext.getString(R.string.checkmate_in_4_moves), "Classic", true));
        exercises.add(buildLockedExercise(137L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(138L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(139L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(140L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(141L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(142L, mContext.getString(R.string.victory_combination), "Classic", true));
        exercises.add(buildLockedExercise(143L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(144L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(145L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(146L, mContext.getString(R.string.winning_material), "Classic", true));
        exercises.add(buildLockedExercise(147L, mContext.getString(R.string.achieving_advantage), "Classic", true));
        exercises.add(buildLockedExercise(148L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(149L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(150L, mContext.getString(R.string.advantage_or_victory), "Classic", true));
        exercises.add(buildLockedExercise(151L, mContext.getString(R.string.checkmate_in_2_moves), "Classic", true));
        // The highest id in the list. Within each of the two groups, the rows as written keep ids
        // strictly increasing.
        exercises.add(buildLockedExercise(152L, mContext.getString(R.string.victory_combination), "Classic", true));
        // Returns the list itself, without copying or wrapping; it holds 150 entries, a count set
        // only by the rows above.
        return exercises;
    }
}
