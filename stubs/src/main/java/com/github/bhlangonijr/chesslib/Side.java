/*
 * Stand-in for chesslib, which is not served here: the two sides.
 */
package com.github.bhlangonijr.chesslib;

public enum Side {
    WHITE,
    BLACK
}
