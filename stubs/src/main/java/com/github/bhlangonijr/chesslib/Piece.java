/*
 * Stand-in for chesslib, which is not served here: the twelve pieces and NONE for an empty
 * square. Each name is the colour and the type, as in WHITE_QUEEN.
 */
package com.github.bhlangonijr.chesslib;

public enum Piece {
    WHITE_PAWN, WHITE_KNIGHT, WHITE_BISHOP, WHITE_ROOK, WHITE_QUEEN, WHITE_KING,
    BLACK_PAWN, BLACK_KNIGHT, BLACK_BISHOP, BLACK_ROOK, BLACK_QUEEN, BLACK_KING,
    NONE
}
