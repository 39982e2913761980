/*
 * Holds the display state of one board square. It stores the chesslib Square, the piece on the
 * square (null when the cell is empty) and four flags: whether a move can be made from or to the
 * cell, and whether a move was made from or to it. The colour helpers work only by comparing enum
 * constants, so they need no board context.
 */
package ru.landario.combinationsintheitalianopeninglite.models;

import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.Side;
import com.github.bhlangonijr.chesslib.Square;

public class Cell {

    private final Square mSquare;
    private boolean mMoveCanBeDoneFromThisCell;
    private boolean mMoveCanBeDoneToThisCell;
    private boolean mMoveWasDoneFromThisCell;
    private boolean mMoveWasDoneToThisCell;
    /**
     * Null when the one-argument constructor is used, and pieceIsWhite then treats the cell as not
     * white.
     */
    private Piece mPiece;

    public Cell(Square square) {
        mSquare = square;
    }

    public Cell(Square square, Piece piece) {
        mSquare = square;
        mPiece = piece;
    }

    public Square getSquare() {
        return mSquare;
    }

    public Piece getPiece() {
        return mPiece;
    }

    public void setPiece(Piece piece) {
        mPiece = piece;
    }

    public boolean isMoveCanBeDoneFromThisCell() {
        return mMoveCanBeDoneFromThisCell;
    }

    public void setMoveCanBeDoneFromThisCell(boolean moveCanBeDoneFromThisCell) {
        mMoveCanBeDoneFromThisCell = moveCanBeDoneFromThisCell;
    }

    public boolean isMoveCanBeDoneToThisCell() {
        return mMoveCanBeDoneToThisCell;
    }

    public void setMoveCanBeDoneToThisCell(boolean moveCanBeDoneToThisCell) {
        mMoveCanBeDoneToThisCell = moveCanBeDoneToThisCell;
    }

    public boolean isMoveWasDoneFromThisCell() {
        return mMoveWasDoneFromThisCell;
    }

    public void setMoveWasDoneFromThisCell(boolean moveWasDoneFromThisCell) {
        mMoveWasDoneFromThisCell = moveWasDoneFromThisCell;
    }

    public boolean isMoveWasDoneToThisCell() {
        return mMoveWasDoneToThisCell;
    }

    public void setMoveWasDoneToThisCell(boolean moveWasDoneToThisCell) {
        mMoveWasDoneToThisCell = moveWasDoneToThisCell;
    }

    /**
     * The listed squares are the standard dark squares, those whose file and rank share parity: A1
     * is listed and returns false, while B1 is not listed and returns true. Any Square value
     * outside this list also returns true.
     */
    public boolean squareIsWhite() {
        return !(mSquare == Square.A1 || mSquare == Square.A3 || mSquare == Square.A5 || mSquare == Square.A7 ||
                 mSquare == Square.B2 || mSquare == Square.B4 || mSquare == Square.B6 || mSquare == Square.B8 ||
                 mSquare == Square.C1 || mSquare == Square.C3 || mSquare == Square.C5 || mSquare == Square.C7 ||
                 mSquare == Square.D2 || mSquare == Square.D4 || mSquare == Square.D6 || mSquare == Square.D8 ||
                 mSquare == Square.E1 || mSquare == Square.E3 || mSquare == Square.E5 || mSquare == Square.E7 ||
                 mSquare == Square.F2 || mSquare == Square.F4 || mSquare == Square.F6 || mSquare == Square.F8 ||
                 mSquare == Square.G1 || mSquare == Square.G3 || mSquare == Square.G5 || mSquare == Square.G7 ||
                 mSquare == Square.H2 || mSquare == Square.H4 || mSquare == Square.H6 || mSquare == Square.H8);
    }

    /**
     * Only the six WHITE_ constants count. Null and every other value give false, so an empty cell
     * counts as not white.
     */
    public boolean pieceIsWhite() {
        return mPiece == Piece.WHITE_BISHOP || mPiece == Piece.WHITE_ROOK || mPiece == Piece.WHITE_KNIGHT ||
               mPiece == Piece.WHITE_KING || mPiece == Piece.WHITE_QUEEN || mPiece == Piece.WHITE_PAWN;
    }

    /**
     * An empty cell counts as not white, so it matches Side.BLACK. For example, a null piece with
     * Side.BLACK returns true, and with Side.WHITE returns false.
     */
    public boolean pieceColorIsTheSameAsMoveSideColor(Side side) {
        boolean pieceIsWhite = pieceIsWhite();

        return (pieceIsWhite && side == Side.WHITE) || (!pieceIsWhite && side == Side.BLACK);
    }
}
