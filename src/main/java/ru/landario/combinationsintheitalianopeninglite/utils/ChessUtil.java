package ru.landario.combinationsintheitalianopeninglite.utils;

import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.Square;
import com.github.bhlangonijr.chesslib.move.Move;
import com.github.bhlangonijr.chesslib.move.MoveList;

import java.util.ArrayList;
import java.util.List;

//Вспомогательный класс для использования ("chesslib") в данном приложении
public class ChessUtil {
    //Возврат списка ходов в рамках одной вариации (ходы разделены пробелом; в ходе начальная клетка - символы 0-1, конечная - символы 3-4, фигура превращения - символы 6-7)
    public static MoveList buildMovesList(String moveListText) {
        //Создание списка ходов
        MoveList movesADD = new MoveList();
        //Количество символов в строке
        int length = moveListText.length();
        //Проверка
        if (length > 0) {
            //Строка
            String row;
            //Создание списка для хранения индексов пробелов (например, 5 13 21 28 36 44 и так далее)
            List<Integer> indexesOfSpaces = new ArrayList<>();
            //На первое нулевое место кладём число -1, чтобы в будущем можно было одинаково обрабатывать любые ходы
            indexesOfSpaces.add(-1);
            //Цикл для последующего составления ходов из строки варианта
            for (int i = 0; i < length; i++) {
                //Создание строки
                row = moveListText.substring(i, i + 1);
                //Добавляем индекс текущего пробела в список
                if (row.equals(" ")) indexesOfSpaces.add(i);
            }
            //Получение общего количества индексов пробелов в списке
            int numberOfSpaceIndexes = indexesOfSpaces.size();
            //Цикл - проход по индексам всех пробелов в строке варианта
            for (int i = 0; i < numberOfSpaceIndexes; i++) {
                //Создание начального и конечного индексов хода в строке варианта
                int startI = indexesOfSpaces.get(i), endI;
                //Типы проходов
                if (i < (numberOfSpaceIndexes - 1)) {
                    //Ход заканчивается перед следующим пробелом
                    endI = indexesOfSpaces.get(i + 1);
                } else {
                    //Последний ход заканчивается в конце строки
                    endI = length;
                }
                //Сохранение хода в отдельной строке
                String singleMoveRow = moveListText.substring(startI + 1, endI);
                //Получение начальной и конечной позиции для хода фигуры
                Square square_from = convertFromTextSquareToSquare(singleMoveRow.substring(0, 2));
                // Each move token must be at least 5 characters ("e2-e4"): characters 0-1 are the
                // source square, 2 is skipped, 3-4 are the target square; a shorter token throws
                // StringIndexOutOfBoundsException. Two consecutive spaces or a leading or trailing
                // space also yield a short token and throw here.
                Square square_to = convertFromTextSquareToSquare(singleMoveRow.substring(3, 5));
                //Начальная позиция для определённого штучного хода в виде Move
                Move move;
                //Получение длины ходовой строки
                int moveRowLength = singleMoveRow.length();
                //Для возможно присутствующего в строке превращения фигуры в другую (если длина строки normal=5, то promotion=8)
                if (moveRowLength == 8) {
                    // Only a token of exactly 8 characters is read as a promotion ("e7-e8-wq");
                    // characters 6-7 name the piece, and any other length (6, 7, 9) silently
                    // becomes a plain move.
                    String textPromotionPiece = singleMoveRow.substring(6, 8);
                    // An unrecognised piece code gives Piece.NONE, so the move is still built,
                    // with Piece.NONE as its promotion.
                    Piece promotionPiece = convertFromTextPieceToPiece(textPromotionPiece);
                    move = new Move(square_from, square_to, promotionPiece);
                } else {
                    move = new Move(square_from, square_to);
                }
                //Добавление хода Move в список MoveList
                movesADD.add(move);
            }
        }
        // Empty input returns an empty list; otherwise there is one move per space-separated
        // token, in text order.
        return movesADD;
    }

    //Возврат клетки (например, Square.C3) из строки, в которой записана клетка (например, "c3")
    public static Square convertFromTextSquareToSquare(String text) {
        //Создание клетки
        Square square;
        //Проверка строки на совпадения
        switch (text) {
            // Only lowercase file letters match; "C3" or any unknown text falls to the default and
            // becomes A8, so bad input is never rejected here.
            case "a1":
                square = Square.A1;
                break;
            case "a2":
                square = Square.A2;
                break;
            case "a3":
                square = Square.A3;
                break;
            case "a4":
                square = Square.A4;
                break;
            case "a5":
                square = Square.A5;
                break;
            case "a6":
                square = Square.A6;
                break;
            case "a7":
                square = Square.A7;
                break;
            case "a8":
                square = Square.A8;
                break;
            case "b1":
                square = Square.B1;
                break;
            case "b2":
                square = Square.B2;
                break;
            case "b3":
                square = Square.B3;
                break;
            case "b4":
                square = Square.B4;
                break;
            case "b5":
                square = Square.B5;
                break;
            case "b6":
                square = Square.B6;
                break;
            case "b7":
                square = Square.B7;
                break;
            case "b8":
                square = Square.B8;
                break;
            case "c1":
                square = Square.C1;
                break;
            case "c2":
                square = Square.C2;
                break;
            case "c3":
                square = Square.C3;
                break;
            case "c4":
                square = Square.C4;
                break;
            case "c5":
                square = Square.C5;
                break;
            case "c6":
                square = Square.C6;
                break;
            case "c7":
                square = Square.C7;
                break;
            case "c8":
                square = Square.C8;
                break;
            case "d1":
                square = Square.D1;
                break;
            case "d2":
                square = Square.D2;
                break;
            case "d3":
                square = Square.D3;
                break;
            case "d4":
                square = Square.D4;
                break;
            case "d5":
                square = Square.D5;
                break;
            case "d6":
                square = Square.D6;
                break;
            case "d7":
                square = Square.D7;
                break;
            case "d8":
                square = Square.D8;
                break;
            case "e1":
                square = Square.E1;
                break;
            case "e2":
                square = Square.E2;
                break;
            case "e3":
                square = Square.E3;
                break;
            case "e4":
                square = Square.E4;
                break;
            case "e5":
                square = Square.E5;
                break;
            case "e6":
                square = Square.E6;
                break;
            case "e7":
                square = Square.E7;
                break;
            case "e8":
                square = Square.E8;
                break;
            case "f1":
                square = Square.F1;
                break;
            case "f2":
                square = Square.F2;
                break;
            case "f3":
                square = Square.F3;
                break;
            case "f4":
                square = Square.F4;
                break;
            case "f5":
                square = Square.F5;
                break;
            case "f6":
                square = Square.F6;
                break;
            case "f7":
                square = Square.F7;
                break;
            case "f8":
                square = Square.F8;
                break;
            case "g1":
                square = Square.G1;
                break;
            case "g2":
                square = Square.G2;
                break;
            case "g3":
                square = Square.G3;
                break;
            case "g4":
                square = Square.G4;
                break;
            case "g5":
                square = Square.G5;
                break;
            case "g6":
                square = Square.G6;
                break;
            case "g7":
                square = Square.G7;
                break;
            case "g8":
                square = Square.G8;
                break;
            case "h1":
                square = Square.H1;
                break;
            case "h2":
                square = Square.H2;
                break;
            case "h3":
                square = Square.H3;
                break;
            case "h4":
                square = Square.H4;
                break;
            case "h5":
                square = Square.H5;
                break;
            case "h6":
                square = Square.H6;
                break;
            case "h7":
                square = Square.H7;
                break;
            case "h8":
                square = Square.H8;
                break;
            default:
                //Для неизвестного текста возвращается клетка A8
                square = Square.A8;
        }
        // Never returns null: unknown text maps to A8, a real square, so a caller cannot tell an
        // error from a genuine a8.
        return square;
    }

    //Формирование списка List<Integer> числовых индексов ходов из строки, где они разделены запятой и пробелом (например "0, 8, 3, 1")
    public static List<Integer> buildMovesIndexesForMarkedSquares(String text) {
        //Коллекция для индексов ходов, во время которых на доске отмечаются клетки
        List<Integer> movesIndexes = new ArrayList<>();
        //Общее количество символов в строке
        int length = text.length();
        //Проверка длины строки
        if (length > 0) {
            //Номер обрабатываемого в строке символа
            int i = 0;
            //Накапливаемая строка символьного индекса хода
            String startText = "";
            //Следующий за текущим символ
            String nextSymbol;
            //Цикл для разбора всех индексов ходов в строке
            for (; i < length; ) {
                //Получение следующего символа
                nextSymbol = text.substring(i, i + 1);
                //Условия для постановки прерываний
                if (nextSymbol.equals(",")) {
                    //На данном этапе вместе с запятой идёт завершение очередного индекса, поэтому создаётся выражение для индекса, записываемое в список
                    int index = Integer.valueOf(startText);
                    //Добавление индекса в список
                    movesIndexes.add(index);
                } else {
                    //Перезапись строки
                    startText += nextSymbol;
                    //Последний индекс в строке не заканчивается запятой
                    if (i < (length - 1)) {
                        //Переход к следующему символу при возможности
                        i++;
                        // Digits accumulate one by one; the step of 2 after a comma assumes
                        // exactly one space follows it ("0, 8"), so "0,8" drops the 8 and "0,  8"
                        // passes a space to Integer.valueOf and throws NumberFormatException.
                        continue;
                    } else {
                        // The last number has no trailing comma and is parsed when the final
                        // character is reached; a trailing comma leaves it unparsed, and two
                        // commas in a row parse an empty string and throw NumberFormatException.
                        int index = Integer.valueOf(startText);
                        //Добавление индекса в список
                        movesIndexes.add(index);
                    }
                }
                //Пропуск запятой и следующего за ней пробела
                i += 2;
                //Обнуление строки
                startText = "";
            }
        }
        // Empty text gives an empty list. Indexes keep their text order and duplicates are kept.
        return movesIndexes;
    }

    //Возврат списков отмеченных на доске клеток (например, [c3, c6, g5, f2, f1]) из строки (например, c3c6g5f2f1)
    public static List<List<Square>> buildMarkedSquares(String text) {
        //Коллекция для отмеченных на доске клеток (например, List<Square>([C3, C6, G5, F2, F1]))
        List<List<Square>> markedSquares = new ArrayList<>();
        //Общее количество символов в строке
        int length = text.length();
        //Прерывание, если строка пустая
        if (length <= 0) return markedSquares;
        //Номер обрабатываемого в строке символа
        int i = 0;
        //Накапливаемая строка до очередной запятой
        String row;
        //Создание списка для хранения строк с несколькими отмеченными на доске клетками (например, c3c6g5f2f1)
        List<String> squares = new ArrayList<>();
        //Начальное обнуление создаваемой строки
        row = "";
        //Следующий за текущим символ
        String nextSymbol;
        //Цикл для разбора всех символов в строке
        while (i < length) {
            //Получение следующего символа
            nextSymbol = text.substring(i, i + 1);
            //Условия для постановки прерываний
            if (nextSymbol.equals(",")) {
                //На данном этапе вместе с запятой идёт завершение очередной строки, поэтому строка записывается в общий список
                squares.add(row);
                //Пропуск ещё одного символа
                i += 2;
                //Обнуление строки после записи
                row = "";
                // After a comma exactly one following character (expected to be a space) is
                // skipped, so groups must be separated by ", " as in "c3c6, g5f2". Two commas in a
                // row still add an empty group here.
                continue;
            } else {
                //Перезапись строки
                row += nextSymbol;
                //Последняя строка не заканчивается запятой
                if (i < (length - 1)) {
                    //Переход к следующему символу при возможности
                    i++;
                    // The last group needs no trailing comma and is added when the final character
                    // is reached.
                    continue;
                } else {
                    //Добавление последней строки в список
                    squares.add(row);
                }
            }
            //Пропуск ещё одного символа
            i += 2;
            //Обнуление строки
            row = "";
        }
        //Переход к созданию списков клеток из строк
        for (String square : squares) {
            //Создание массива для хранения отмеченных на доске клеток
            List<Square> markedSquaresONEMOVE = new ArrayList<>();
            //Значение длины клеточного набора в рамках конкретного хода
            int size = square.length();
            //Проход по массиву значений
            for (int j = 0; j < size - 1; ) {
                //Проверочные индексы
                int first = j, last = j + 2;
                //Добавление конкретного значения для клетки (c3)
                markedSquaresONEMOVE.add(convertFromTextSquareToSquare(square.substring(first, last)));
                //Пропуск ещё одного символа
                j += 2;
            }
            //Добавление готового списка клеток в общий список
            markedSquares.add(markedSquaresONEMOVE);
        }
        // Result has one list per comma-separated group, in order. Groups are cut into 2-character
        // squares; an odd trailing character is dropped because j stops at size - 1, so "c3c"
        // gives only C3. An empty group gives an empty list, not null.
        return markedSquares;
    }

    //Формирование полей отмеченных на доске клеток в виде SquaresMarkedDuringOneVariation, включая в себя все ходы
    public static List<List<Square>> buildSquaresMarkedDuringOneVariation(List<Integer> movesIndexes, List<List<Square>> markedSquares, int numberOfMovesInEntireVariation) {
        //Создание списка для отмеченных на доске клеток в рамках одного варианта
        List<List<Square>> squaresMarkedDuringOneVariation = new ArrayList<>();
        //Начальный ход без отмеченных клеток
        squaresMarkedDuringOneVariation.add(null);
        //Номер нынешнего хода
        Integer moveNumber;
        //Цикл по всем ходам в рамках текущего варианта
        for (moveNumber = 0; moveNumber < numberOfMovesInEntireVariation; moveNumber++) {
            // movesIndexes and markedSquares are matched by position: the k-th move index gets the
            // k-th group of squares. With duplicate indexes only the first occurrence is used, and
            // an index without a matching group throws IndexOutOfBoundsException.
            int indexOfMovesIndexes = movesIndexes.indexOf(moveNumber);
            // Move numbers are boxed to Integer, so indexOf and contains compare by value, not by
            // list position.
            boolean flagToSaveMarkedSquares = movesIndexes.contains(moveNumber);
            if (flagToSaveMarkedSquares) {
                // The result is shifted by one against move numbers: entry 0 is the starting
                // position, so move n is stored at n + 1. For 3 moves with movesIndexes [1] it is
                // [null, null, group0, null].
                squaresMarkedDuringOneVariation.add(markedSquares.get(indexOfMovesIndexes));
            } else {
                // null, not an empty list, marks a move with no marked squares; readers must check
                // for null.
                squaresMarkedDuringOneVariation.add(null);
            }
        }
        // Size is always numberOfMovesInEntireVariation + 1; indexes outside 0 to
        // numberOfMovesInEntireVariation - 1 are ignored.
        return squaresMarkedDuringOneVariation;
    }

    //Возврат фигуры Piece.WHITE_QUEEN из представления квадратиком с символами в виде строки (например, wq)
    public static Piece convertFromTextPieceToPiece(String textPiece) {
        //Создание фигуры и возвращение её как "пустой" на случай неизвестного текста
        Piece piece = Piece.NONE;
        // The code is case-sensitive and has no default branch, so anything else, "WQ" included,
        // leaves Piece.NONE.
        switch (textPiece) {
            case "wp":
                piece = Piece.WHITE_PAWN;
                break;
            case "bp":
                piece = Piece.BLACK_PAWN;
                break;
            case "wn":
                piece = Piece.WHITE_KNIGHT;
                break;
            case "bn":
                piece = Piece.BLACK_KNIGHT;
                break;
            case "wb":
                piece = Piece.WHITE_BISHOP;
                break;
            case "bb":
                piece = Piece.BLACK_BISHOP;
                break;
            case "wr":
                piece = Piece.WHITE_ROOK;
                break;
            case "br":
                piece = Piece.BLACK_ROOK;
                break;
            case "wq":
                piece = Piece.WHITE_QUEEN;
                break;
            case "bq":
                piece = Piece.BLACK_QUEEN;
                break;
            case "wk":
                piece = Piece.WHITE_KING;
                break;
            case "bk":
                piece = Piece.BLACK_KING;
        }
        return piece;
    }
}
