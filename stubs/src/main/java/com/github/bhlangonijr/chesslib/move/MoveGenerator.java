/*
 * Stand-in for chesslib, which is not served here: the legal moves of the side to move, as jchess
 * finds them. A pawn reaching the last rank gives one move for each piece it may become.
 */
package com.github.bhlangonijr.chesslib.move;

import com.github.bhlangonijr.chesslib.Board;
import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.Square;

public class MoveGenerator {

    public static MoveList generateLegalMoves(Board board) throws MoveGeneratorException {
        MoveList moves = new MoveList();
        try {
            for (ch.astorm.jchess.core.Move legal : board.getGame().getAvailableMoves()) {
                Square from = MoveList.square(legal.getDisplacement().getOldLocation());
                Square to = MoveList.square(legal.getDisplacement().getNewLocation());
                if (legal.isPromotionNeeded()) {
                    String color = legal.getDisplacement().getMoveable().getColor() + "_";
                    for (String type : new String[]{"QUEEN", "ROOK", "BISHOP", "KNIGHT"}) {
                        moves.add(new Move(from, to, Piece.valueOf(color + type)));
                    }
                } else {
                    moves.add(new Move(from, to));
                }
            }
        } catch (RuntimeException e) {
            throw new MoveGeneratorException(e);
        }
        return moves;
    }
}
