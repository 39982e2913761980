/*
 * Stand-in for chesslib, which is not served here: a move from one square to another, with the
 * piece a pawn becomes (Piece.NONE when it is no promotion). Castling is the king's move.
 */
package com.github.bhlangonijr.chesslib.move;

import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.Square;

public class Move {
    private final Square mFrom;
    private final Square mTo;
    private final Piece mPromotion;

    public Move(Square from, Square to) {
        this(from, to, Piece.NONE);
    }

    public Move(Square from, Square to, Piece promotion) {
        mFrom = from;
        mTo = to;
        mPromotion = promotion;
    }

    public Square getFrom() {
        return mFrom;
    }

    public Square getTo() {
        return mTo;
    }

    public Piece getPromotion() {
        return mPromotion;
    }
}
