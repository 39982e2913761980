/*
 * Keeps a chessboard as a list of 64 Cell objects and writes pieces into it from a FEN string.
 * updatePosition creates the list on first use and expands the FEN piece-placement field to one
 * character per square. It then sets or clears the piece on every cell, whichever way round the
 * list is ordered. loadCellFromWhichMoveCanBeDone searches the same list for a cell flagged as a
 * move source. The list passed in is changed in place and also returned.
 */
package ru.landario.combinationsintheitalianopeninglite.databases;

import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.Square;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.landario.combinationsintheitalianopeninglite.models.Cell;

public class CellsMaster {


	/**
	 * Cells run from rank 8 to rank 1 and from file a to h within each rank, which is FEN order,
	 * so index 0 is A8 and index 63 is H1.
	 */
	private List<Cell> initializeCells() {
		List<Cell> cellList = new ArrayList<>();
		cellList.add(new Cell(Square.A8));
		cellList.add(new Cell(Square.B8));
		cellList.add(new Cell(Square.C8));
		cellList.add(new Cell(Square.D8));
		cellList.add(new Cell(Square.E8));
		cellList.add(new Cell(Square.F8));
		cellList.add(new Cell(Square.G8));
		cellList.add(new Cell(Square.H8));
		cellList.add(new Cell(Square.A7));
		cellList.add(new Cell(Square.B7));
		cellList.add(new Cell(Square.C7));
		cellList.add(new Cell(Square.D7));
		cellList.add(new Cell(Square.E7));
		cellList.add(new Cell(Square.F7));
		cellList.add(new Cell(Square.G7));
		cellList.add(new Cell(Square.H7));
		cellList.add(new Cell(Square.A6));
		cellList.add(new Cell(Square.B6));
		cellList.add(new Cell(Square.C6));
		cellList.add(new Cell(Square.D6));
		cellList.add(new Cell(Square.E6));
		cellList.add(new Cell(Square.F6));
		cellList.add(new Cell(Square.G6));
		cellList.add(new Cell(Square.H6));
		cellList.add(new Cell(Square.A5));
		cellList.add(new Cell(Square.B5));
		cellList.add(new Cell(Square.C5));
		cellList.add(new Cell(Square.D5));
		cellList.add(new Cell(Square.E5));
		cellList.add(new Cell(Square.F5));
		cellList.add(new Cell(Square.G5));
		cellList.add(new Cell(Square.H5));
		cellList.add(new Cell(Square.A4));
		cellList.add(new Cell(Square.B4));
		cellList.add(new Cell(Square.C4));
		cellList.add(new Cell(Square.D4));
		cellList.add(new Cell(Square.E4));
		cellList.add(new Cell(Square.F4));
		cellList.add(new Cell(Square.G4));
		cellList.add(new Cell(Square.H4));
		cellList.add(new Cell(Square.A3));
		cellList.add(new Cell(Square.B3));
		cellList.add(new Cell(Square.C3));
		cellList.add(new Cell(Square.D3));
		cellList.add(new Cell(Square.E3));
		cellList.add(new Cell(Square.F3));
		cellList.add(new Cell(Square.G3));
		cellList.add(new Cell(Square.H3));
		cellList.add(new Cell(Square.A2));
		cellList.add(new Cell(Square.B2));
		cellList.add(new Cell(Square.C2));
		cellList.add(new Cell(Square.D2));
		cellList.add(new Cell(Square.E2));
		cellList.add(new Cell(Square.F2));
		cellList.add(new Cell(Square.G2));
		cellList.add(new Cell(Square.H2));
		cellList.add(new Cell(Square.A1));
		cellList.add(new Cell(Square.B1));
		cellList.add(new Cell(Square.C1));
		cellList.add(new Cell(Square.D1));
		cellList.add(new Cell(Square.E1));
		cellList.add(new Cell(Square.F1));
		cellList.add(new Cell(Square.G1));
		cellList.add(new Cell(Square.H1));

		return cellList;
	}






	/**
	 * Takes the current board list, or null to create a fresh one, and a FEN string whose first
	 * field must describe all 64 squares.
	 */
	public List<Cell> updatePosition (List<Cell> boardCells, String fen) {
		if (boardCells == null) {
			boardCells = initializeCells();
		}

		/*
		 * Takes the first part of the FEN string
		 *  Transforms it in an ordered string containing only pieces codes or blank squares
		 */
		// Only the piece-placement field is read; the loop stops at the first space. A digit 1 is
		// kept as is, so every empty square becomes "1". For example "r1bqkbnr" expands to
		// "r1bqkbnr" and "4P3" to "1111P111".
		int inputLength = fen.length();
		String customizedFen = "";
		for (int i = 0; i < inputLength; i++) {
			String currentChar = fen.substring(i, i + 1);
			if (currentChar.equals(" ")) {
				break;
			} else if (currentChar.equals("8")) {
				customizedFen += "11111111";
			} else if (currentChar.equals("7")) {
				customizedFen += "1111111";
			} else if (currentChar.equals("6")) {
				customizedFen += "111111";
			} else if (currentChar.equals("5")) {
				customizedFen += "11111";
			} else if (currentChar.equals("4")) {
				customizedFen += "1111";
			} else if (currentChar.equals("3")) {
				customizedFen += "111";
			} else if (currentChar.equals("2")) {
				customizedFen += "11";
			} else if (!currentChar.equals("/")) {
				customizedFen += currentChar;
			}
		}

		/*
		 * Updates the board position
		 */
		boolean rotate = false;
		// A list that starts at H1 is in reverse order. It is reversed so that index i matches FEN
		// order, filled, and then reversed back, so the caller's orientation is kept; for example,
		// FEN character 0 (A8) lands on the last cell of the caller's list.
		if (boardCells.get(0).getSquare() == Square.H1) {
			Collections.reverse(boardCells);
			rotate = true;
		}

		// customizedFen needs at least 64 characters, or substring throws
		// StringIndexOutOfBoundsException; characters after the 64th are ignored.
		for (int i = 0; i < 64; i++) {
			String currentFen = customizedFen.substring(i, i + 1);
			switch (currentFen) {
				case "K":
					boardCells.get(i).setPiece(Piece.WHITE_KING);
					break;
				case "Q":
					boardCells.get(i).setPiece(Piece.WHITE_QUEEN);
					break;
				case "R":
					boardCells.get(i).setPiece(Piece.WHITE_ROOK);
					break;
				case "B":
					boardCells.get(i).setPiece(Piece.WHITE_BISHOP);
					break;
				case "N":
					boardCells.get(i).setPiece(Piece.WHITE_KNIGHT);
					break;
				case "P":
					boardCells.get(i).setPiece(Piece.WHITE_PAWN);
					break;
				case "k":
					boardCells.get(i).setPiece(Piece.BLACK_KING);
					break;
				case "q":
					boardCells.get(i).setPiece(Piece.BLACK_QUEEN);
					break;
				case "r":
					boardCells.get(i).setPiece(Piece.BLACK_ROOK);
					break;
				case "b":
					boardCells.get(i).setPiece(Piece.BLACK_BISHOP);
					break;
				case "n":
					boardCells.get(i).setPiece(Piece.BLACK_KNIGHT);
					break;
				case "p":
					boardCells.get(i).setPiece(Piece.BLACK_PAWN);
					break;
				// Covers the "1" of an empty square and any other non-piece character; because
				// every cell is written, no piece from the previous position is left behind.
				default:
					boardCells.get(i).setPiece(null);
					break;
			}
		}
		if (rotate) {
			Collections.reverse(boardCells);
		}

		return boardCells;
	}






	/**
	 * Returns the first cell in list order that isMoveCanBeDoneFromThisCell flags, or null when
	 * the list is null or no cell is flagged; on a reversed list the search starts at H1.
	 */
	public Cell loadCellFromWhichMoveCanBeDone(List<Cell> boardCells) {
		if (boardCells != null) {
			for (Cell cell : boardCells) {
				if (cell.isMoveCanBeDoneFromThisCell()) {
					return cell;
				}
			}
		}
		return null;
	}


}
