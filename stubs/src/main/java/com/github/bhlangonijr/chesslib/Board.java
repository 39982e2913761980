/*
 * Stand-in for chesslib's Board, which is not served here. The rules are handed on to jchess; this
 * class adds only what jchess does not keep: the FEN text and the half-move and move counters.
 */
package com.github.bhlangonijr.chesslib;

import ch.astorm.jchess.JChessGame;
import ch.astorm.jchess.core.Color;
import ch.astorm.jchess.core.Coordinate;
import ch.astorm.jchess.core.Moveable;
import ch.astorm.jchess.core.Position;
import ch.astorm.jchess.core.entities.Bishop;
import ch.astorm.jchess.core.entities.King;
import ch.astorm.jchess.core.entities.Knight;
import ch.astorm.jchess.core.entities.Pawn;
import ch.astorm.jchess.core.entities.Queen;
import ch.astorm.jchess.core.entities.Rook;
import ch.astorm.jchess.core.rules.Displacement;

import com.github.bhlangonijr.chesslib.move.Move;

import java.util.ArrayDeque;
import java.util.Deque;

public class Board {
    /** FEN letters in the order of Piece. */
    private static final String PIECE_LETTERS = "PNBRQKpnbrqk";

    private JChessGame mGame = JChessGame.newGame();
    private int mHalfMoveClock = 0;
    private int mFullMoveNumber = 1;
    /** The two counters before each move played, for undoMove. */
    private final Deque<int[]> mCountersBeforeMoves = new ArrayDeque<>();

    /**
     * The jchess game behind this board, for MoveGenerator.
     */
    public JChessGame getGame() {
        return mGame;
    }

    public void loadFromFen(String fen) {
        String[] fields = fen.trim().split("\\s+");
        mGame = JChessGame.newEmptyGame(fields[1].equals("b") ? Color.BLACK : Color.WHITE);
        String[] ranks = fields[0].split("/");
        for (int row = 0; row < 8; row++) {
            int column = 0;
            for (char letter : ranks[7 - row].toCharArray()) {
                if (Character.isDigit(letter)) {
                    column += letter - '0';
                } else {
                    mGame.put(new Coordinate(row, column++).toString(), newEntity(letter));
                }
            }
        }
        // jchess allows castling with a king and rook that have not moved yet, so those that have
        // lost the right are counted as moved.
        String castling = fields[2];
        Position position = mGame.getPosition();
        markAsMoved(position, "h1", castling.indexOf('K') < 0);
        markAsMoved(position, "a1", castling.indexOf('Q') < 0);
        markAsMoved(position, "e1", castling.indexOf('K') < 0 && castling.indexOf('Q') < 0);
        markAsMoved(position, "h8", castling.indexOf('k') < 0);
        markAsMoved(position, "a8", castling.indexOf('q') < 0);
        markAsMoved(position, "e8", castling.indexOf('k') < 0 && castling.indexOf('q') < 0);
        mHalfMoveClock = fields.length > 4 ? Integer.parseInt(fields[4]) : 0;
        mFullMoveNumber = fields.length > 5 ? Integer.parseInt(fields[5]) : 1;
        mCountersBeforeMoves.clear();
    }

    public String getFen() {
        StringBuilder fen = new StringBuilder();
        for (int row = 7; row >= 0; row--) {
            int emptySquares = 0;
            for (int column = 0; column < 8; column++) {
                Piece piece = getPiece(Square.values()[row * 8 + column]);
                if (piece == Piece.NONE) {
                    emptySquares++;
                } else {
                    fen.append(emptySquares > 0 ? String.valueOf(emptySquares) : "");
                    fen.append(PIECE_LETTERS.charAt(piece.ordinal()));
                    emptySquares = 0;
                }
            }
            fen.append(emptySquares > 0 ? String.valueOf(emptySquares) : "").append(row > 0 ? "/" : "");
        }
        String castling = (canCastle("e1", "h1") ? "K" : "") + (canCastle("e1", "a1") ? "Q" : "")
                + (canCastle("e8", "h8") ? "k" : "") + (canCastle("e8", "a8") ? "q" : "");
        fen.append(getSideToMove() == Side.WHITE ? " w " : " b ").append(castling.isEmpty() ? "-" : castling);
        // The square a pawn has just passed over with its two-square step.
        ch.astorm.jchess.core.Move lastMove = mGame.getPosition().getLastMove();
        String enPassant = "-";
        if (lastMove != null && lastMove.getDisplacement().getMoveable() instanceof Pawn) {
            Coordinate from = lastMove.getDisplacement().getOldLocation();
            Coordinate to = lastMove.getDisplacement().getNewLocation();
            if (Math.abs(to.getRow() - from.getRow()) == 2) {
                enPassant = new Coordinate((from.getRow() + to.getRow()) / 2, from.getColumn()).toString();
            }
        }
        return fen.append(' ').append(enPassant).append(' ').append(mHalfMoveClock).append(' ').append(mFullMoveNumber).toString();
    }

    /**
     * Plays a legal move of the side to move; a pawn reaching the last rank becomes the move's
     * promotion piece.
     */
    public void doMove(Move move) {
        // Unlike chesslib's Board.doMove, which returns a boolean, this stub returns nothing and
        // throws IllegalArgumentException when no legal move of the side to move goes between the
        // two given squares.
        for (ch.astorm.jchess.core.Move legal : mGame.getAvailableMoves()) {
            Displacement displacement = legal.getDisplacement();
            if (displacement.getOldLocation().toString().equals(squareName(move.getFrom()))
                    && displacement.getNewLocation().toString().equals(squareName(move.getTo()))) {
                if (legal.isPromotionNeeded()) {
                    legal.setPromotion(newEntity(PIECE_LETTERS.charAt(move.getPromotion().ordinal())));
                }
                mCountersBeforeMoves.push(new int[]{mHalfMoveClock, mFullMoveNumber});
                boolean pawnMoveOrCapture = displacement.getMoveable() instanceof Pawn || legal.getCapturedEntity() != null;
                mGame.play(legal);
                mHalfMoveClock = pawnMoveOrCapture ? 0 : mHalfMoveClock + 1;
                mFullMoveNumber += getSideToMove() == Side.WHITE ? 1 : 0;
                return;
            }
        }
        throw new IllegalArgumentException("Not a legal move: " + move.getFrom() + "-" + move.getTo());
    }

    public void undoMove() {
        mGame.back();
        int[] counters = mCountersBeforeMoves.pop();
        mHalfMoveClock = counters[0];
        mFullMoveNumber = counters[1];
    }

    public Side getSideToMove() {
        return mGame.getColorOnMove() == Color.WHITE ? Side.WHITE : Side.BLACK;
    }

    public Piece getPiece(Square square) {
        Moveable entity = mGame.get(squareName(square));
        if (entity == null) {
            return Piece.NONE;
        }
        return Piece.valueOf(entity.getColor() + "_" + entity.getClass().getSimpleName().toUpperCase());
    }

    /**
     * True when the side to move is checkmated.
     */
    public boolean isMated() {
        return mGame.getStatus() == (getSideToMove() == Side.WHITE ? JChessGame.Status.WIN_BLACK : JChessGame.Status.WIN_WHITE);
    }

    private boolean canCastle(String kingSquare, String rookSquare) {
        Position position = mGame.getPosition();
        Moveable king = position.get(kingSquare);
        Moveable rook = position.get(rookSquare);
        return king instanceof King && rook instanceof Rook && king.getColor() == rook.getColor()
                && position.getDisplacementCount(king) == 0 && position.getDisplacementCount(rook) == 0;
    }

    private static void markAsMoved(Position position, String square, boolean moved) {
        Moveable entity = position.get(square);
        if (moved && entity != null) {
            position.increaseDisplacementCount(entity, 1);
        }
    }

    private static String squareName(Square square) {
        return square.name().toLowerCase();
    }

    private static Moveable newEntity(char letter) {
        Color color = Character.isUpperCase(letter) ? Color.WHITE : Color.BLACK;
        switch (Character.toLowerCase(letter)) {
            case 'p':
                return new Pawn(color);
            case 'n':
                return new Knight(color);
            case 'b':
                return new Bishop(color);
            case 'r':
                return new Rook(color);
            case 'q':
                return new Queen(color);
            default:
                return new King(color);
        }
    }
}
