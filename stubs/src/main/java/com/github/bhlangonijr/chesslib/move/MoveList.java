/*
 * Stand-in for chesslib, which is not served here: a list of moves that can read a whole game in
 * SAN ("1. e4 e5 2. Nf3 ... 1-0"). jchess reads each move in the position it is played in.
 */
package com.github.bhlangonijr.chesslib.move;

import ch.astorm.jchess.JChessGame;
import ch.astorm.jchess.core.Coordinate;
import ch.astorm.jchess.core.Moveable;
import ch.astorm.jchess.core.rules.Displacement;

import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.Square;

import java.util.ArrayList;

public class MoveList extends ArrayList<Move> {

    /**
     * Replays the game from the standard start and adds its moves; move numbers and the result
     * tag are skipped.
     */
    public void loadFromSan(String san) throws MoveConversionException {
        JChessGame game = JChessGame.newGame();
        for (String token : san.trim().split("\\s+")) {
            if (token.matches("\\d+\\.+|1-0|0-1|1/2-1/2|\\*")) {
                continue;
            }
            try {
                ch.astorm.jchess.core.Move move = game.getMove(token);
                Displacement displacement = move.getDisplacement();
                Moveable promotion = move.getPromotion();
                add(new Move(square(displacement.getOldLocation()), square(displacement.getNewLocation()),
                        promotion == null ? Piece.NONE : piece(promotion)));
                game.play(move);
            } catch (RuntimeException e) {
                throw new MoveConversionException("Cannot read the move " + token, e);
            }
        }
    }

    static Square square(Coordinate coordinate) {
        return Square.valueOf(coordinate.toString().toUpperCase());
    }

    static Piece piece(Moveable entity) {
        return Piece.valueOf(entity.getColor() + "_" + entity.getClass().getSimpleName().toUpperCase());
    }
}
