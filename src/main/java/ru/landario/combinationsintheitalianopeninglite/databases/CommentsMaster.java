/*
 * Looks up a fixed text comment in the string resources for a given move of a game or an exercise,
 * and returns null when there is none. Each method selects first by id and then by move index, and
 * both values are written into the code. Only the pairs listed produce a comment. The Context
 * stored by the constructor resolves the strings, so it must be non-null before either lookup.
 */
package ru.landario.combinationsintheitalianopeninglite.databases;

import android.content.Context;

import ru.landario.combinationsintheitalianopeninglite.R;

public class CommentsMaster {
	/**
	 * Used only to resolve string resources and held from construction onward.
	 */
	Context mContext;

	public CommentsMaster(Context context) {
		this.mContext = context;
	}



	/**
	 * gameId must not be null, because each == against an int literal unboxes it and a null would
	 * throw NullPointerException. For example, (8, 27) gives comment_1_4 and (8, 57) gives
	 * comment_1_5, while (8, 28) or an unlisted id such as 4 gives null.
	 */
	public String getCommentForGameMove(Long gameId, int moveIndex) {
		// Ids are tested top to bottom and are not contiguous (1, 2, 3, then 8), so any id not
		// listed falls through to the final else.
		if (gameId == 1) {
			if (moveIndex == 31) {
				return mContext.getString(R.string.comment_1_1);
			} else {
				return null;
			}
		} else if (gameId == 2) {
			if (moveIndex == 53) {
				return mContext.getString(R.string.comment_1_2);
			} else {
				return null;
			}
		} else if (gameId == 3) {
			if (moveIndex == 7) {
				return mContext.getString(R.string.comment_1_3);
			} else {
				return null;
			}
		} else if (gameId == 8) {
			if (moveIndex == 27) {
				return mContext.getString(R.string.comment_1_4);
			} else if (moveIndex == 57) {
				return mContext.getString(R.string.comment_1_5);
			} else {
				return null;
			}
		} else if (gameId == 9) {
			if (moveIndex == 51) {
				return mContext.getString(R.string.comment_1_6);
			} else {
				return null;
			}
		} else if (gameId == 11) {
			if (moveIndex == 53) {
				return mContext.getString(R.string.comment_1_7);
			} else {
				return null;
			}
		} else if (gameId == 13) {
			if (moveIndex == 30) {
				return mContext.getString(R.string.comment_1_8);
			} else {
				return null;
			}
		} else if (gameId == 15) {
			if (moveIndex == 33) {
				return mContext.getString(R.string.comment_1_9);
			} else {
				return null;
			}
		} else if (gameId == 16) {
			if (moveIndex == 27) {
				return mContext.getString(R.string.comment_1_10);
			} else {
				return null;
			}
		} else if (gameId == 17) {
			if (moveIndex == 44) {
				return mContext.getString(R.string.comment_1_11);
			} else if (moveIndex == 53) {
				return mContext.getString(R.string.comment_1_12);
			} else {
				return null;
			}
		} else if (gameId == 19) {
			if (moveIndex == 31) {
				return mContext.getString(R.string.comment_1_13);
			} else {
				return null;
			}
		} else if (gameId == 20) {
			if (moveIndex == 19) {
				return mContext.getString(R.string.comment_1_14);
			} else {
				return null;
			}
		} else if (gameId == 25) {
			if (moveIndex == 32) {
				return mContext.getString(R.string.comment_1_15);
			} else {
				return null;
			}
		} else if (gameId == 45) {
			if (moveIndex == 51) {
				return mContext.getString(R.string.comment_1_16);
			} else {
				return null;
			}
		} else if (gameId == 89) {
			if (moveIndex == 33) {
				return mContext.getString(R.string.comment_1_17);
			} else {
				return null;
			}
		} else if (gameId == 94) {
			if (moveIndex == 27) {
				return mContext.getString(R.string.comment_1_18);
			} else {
				return null;
			}
		} else if (gameId == 98) {
			// Game 98 has three commented moves, 31, 34 and 35; any other move of this game
			// returns null.
			if (moveIndex == 31) {
				return mContext.getString(R.string.comment_1_19);
			} else if (moveIndex == 34) {
				return mContext.getString(R.string.comment_1_20);
			} else if (moveIndex == 35) {
				return mContext.getString(R.string.comment_1_21);
			} else {
				return null;
			}
		} else if (gameId == 118) {
			if (moveIndex == 30) {
				return mContext.getString(R.string.comment_1_22);
			} else {
				return null;
			}
		} else if (gameId == 119) {
			if (moveIndex == 42) {
				return mContext.getString(R.string.comment_1_23);
			} else {
				return null;
			}
		} else if (gameId == 122) {
			// Game 122 has comments at moves 29 and 35 only; games 8, 17, 98 and 122 are the ones
			// with more than one comment.
			if (moveIndex == 29) {
				return mContext.getString(R.string.comment_1_24);
			} else if (moveIndex == 35) {
				return mContext.getString(R.string.comment_1_25);
			} else {
				return null;
			}
		} else if (gameId == 137) {
			if (moveIndex == 35) {
				return mContext.getString(R.string.comment_1_26);
			} else {
				return null;
			}
		} else if (gameId == 142) {
			if (moveIndex == 40) {
				return mContext.getString(R.string.comment_1_27);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}



	/**
	 * Follows the same rules as getCommentForGameMove, and exerciseId must not be null for the
	 * same unboxing reason. Each exercise id here is also a game id and reuses that game's
	 * resource at a lower move index; for example, exercise 9 at move 3 and game 9 at move 51 both
	 * give comment_1_6.
	 */
	public String getCommentForExerciseMove(Long exerciseId, int moveIndex) {
		if (exerciseId == 9) {
			if (moveIndex == 3) {
				return mContext.getString(R.string.comment_1_6);
			} else {
				return null;
			}
		} else if (exerciseId == 15) {
			if (moveIndex == 1) {
				return mContext.getString(R.string.comment_1_9);
			} else {
				return null;
			}
		} else if (exerciseId == 45) {
			if (moveIndex == 9) {
				return mContext.getString(R.string.comment_1_16);
			} else {
				return null;
			}
		} else if (exerciseId == 94) {
			if (moveIndex == 1) {
				return mContext.getString(R.string.comment_1_18);
			} else {
				return null;
			}
		} else if (exerciseId == 137) {
			if (moveIndex == 1) {
				return mContext.getString(R.string.comment_1_26);
			} else {
				return null;
			}
		} else if (exerciseId == 142) {
			// Exercise 142 at move 4 shares comment_1_27 with game 142 at move 40.
			if (moveIndex == 4) {
				return mContext.getString(R.string.comment_1_27);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
