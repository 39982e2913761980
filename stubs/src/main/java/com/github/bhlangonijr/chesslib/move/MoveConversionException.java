/*
 * Stand-in for chesslib, which is not served here: thrown by MoveList.loadFromSan for a move it
 * cannot read.
 */
package com.github.bhlangonijr.chesslib.move;

public class MoveConversionException extends RuntimeException {
    public MoveConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
