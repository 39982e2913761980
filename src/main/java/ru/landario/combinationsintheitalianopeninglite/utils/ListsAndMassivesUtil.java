package ru.landario.combinationsintheitalianopeninglite.utils;

import java.util.ArrayList;
import java.util.List;

//Вспомогательный класс для использования списков и массивов в данном приложении
public class ListsAndMassivesUtil {
    //Разделение строки с несколькими текстовыми значениями, отделёнными друг от друга запятой, на список таких значений (пробелы отбрасываются)
    public static List<String> convertFromCommaListToListString(String comma) {
        //Список со значениями всех слов, разбитых в перечислении
        List<String> wordsList = new ArrayList<>();
        //Длина строки с текстовыми значениями, отделёнными друг от друга запятой
        int lengthOfComma = comma.length();
        //Создание строки, в которой сохраняется одно слово из списка
        StringBuilder currentWord = new StringBuilder();
        //Проверка
        if (lengthOfComma > 0) {
            //Символ в рамках цикла разбивки
            int symbolNumber = 0;
            //Текущий символ
            String symbol;
            //Цикл для поиска разделённых заданными средствами слов
            while (symbolNumber < lengthOfComma) {
                //Получение следующего символа
                symbol = comma.substring(symbolNumber, symbolNumber + 1);
                //Условие на разделение слов
                if (symbol.equals(",")) {
                    //Извлечение слова
                    String wordExtraction = currentWord.toString();
                    //Добавление слова в список (с условием на его длину большую нуля)
                    if (wordExtraction.length() > 0) {
                        // Empty words are skipped, so ",," or ", ," add nothing and leading or
                        // trailing commas are harmless.
                        wordsList.add(wordExtraction);
                    }
                    //Обнуление слова
                    currentWord = new StringBuilder();
                } else {
                    //Первая часть условия для добавления следующего символа в слово
                    if (!symbol.equals(" ")) {
                        //Запись символа в слово
                        currentWord.append(symbol);
                    }
                    //Вторая часть условия для добавления следующего символа в слово
                    if (symbolNumber >= (lengthOfComma - 1)) {
                        //Создание динамической строки со словом при достижении конца строки
                        String wordExtraction = currentWord.toString();
                        // Spaces are removed anywhere in a word, not only at its ends: "a b"
                        // becomes "ab".
                        if (wordExtraction.length() > 0) {
                            //Добавление слова в список
                            wordsList.add(wordExtraction);
                        }
                        //Обнуление слова
                        currentWord = new StringBuilder();
                        //Пропуск ещё одного символа
                        symbolNumber++;
                    }
                }
                //Переход к следующему символу в слове или следующему слову
                symbolNumber++;
            }
        }
        // Empty input gives an empty list; words keep their order and duplicates are kept.
        return wordsList;
    }
}
