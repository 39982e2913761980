/*
 * Stand-in for chesslib, which is not served here: thrown by MoveGenerator when the position
 * cannot be read.
 */
package com.github.bhlangonijr.chesslib.move;

public class MoveGeneratorException extends RuntimeException {
    public MoveGeneratorException(Throwable cause) {
        super(cause);
    }
}
