/*
 * Holds table data in static arrays that every caller shares. load copies the given text and
 * number tables, then scans column 2 of each text row and stores up to eight integers found there
 * in parsedValues.
 */
package unnamed;

import java.util.Vector;

public final class TableData {
  public static String[][] texts;
  public static int[][] parsedValues;
  public static int[][] numbers;

  public static void load(String[][] dataTexts, int[][] dataNumbers) {
    texts = new String[dataTexts.length][];
    for (int i = 0; i < dataTexts.length; i++) {
      texts[i] = new String[dataTexts[i].length];
      for (int j = 0; j < dataTexts[i].length; j++) {
        texts[i][j] = dataTexts[i][j];
      }
    }

    numbers = new int[dataNumbers.length][];
    for (int i = 0; i < dataNumbers.length; i++) {
      numbers[i] = new int[dataNumbers[i].length];
      for (int j = 0; j < dataNumbers[i].length; j++) {
        numbers[i][j] = dataNumbers[i][j];
      }
    }

    // Each row gets eight slots, all starting at 0. Any numbers beyond the eighth in a row's text
    // are dropped.
    parsedValues = new int[texts.length][8];

    // 데이터 해석
    for (int i = 0; i < texts.length; i++) {
      parseRow(i, texts);
    }
  }

  private static void parseRow(int row, String[][] texts) {
    char digits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    StringBuffer number = new StringBuffer();

    Vector bounds = new Vector();
    bounds.addElement("0");
    for (int i = 0; i < texts[row][2].length(); i++) {
      int nextIsDigit = 0, isDigit = 0;
      for (int j = 0; j < digits.length; j++) {
        if (texts[row][2].charAt(i) == digits[j]) {
          isDigit = 1;
          number.append(texts[row][2].charAt(i));
        }
        if (i != texts[row][2].length() - 1) {
          if (texts[row][2].charAt(i + 1) == digits[j]) {
            nextIsDigit = 1;
          }
        }
      }
      // A digit followed by a non-digit, or by the end of the string, closes a run. For "a12b3",
      // runs close at index 2 and index 4, giving 12 and 3 in slots 0 and 1.
      if (nextIsDigit == 0 && isDigit != 0) {
        bounds.addElement(String.valueOf(i + 1));

        for (int j = 0; j < parsedValues[row].length; j++) {
          // The value goes into the first slot still holding 0, so a run that reads 0 leaves its
          // slot free for the next run.
          if (parsedValues[row][j] == 0) {
            parsedValues[row][j] = Integer.parseInt(number.toString());
            j =  parsedValues[row].length - 1;
          }
        }

        number.delete(0, number.length());
      }
    }
    bounds.addElement(String.valueOf(texts[row][2].length()));

    int positions[] = new int[bounds.size()];
    for (int i = 0; i < positions.length; i++) {
      positions[i] = Integer.parseInt(bounds.elementAt(i).toString());
    }

    // Cuts the text at the recorded boundaries. For "a12b3" the bounds are 0, 3, 5, 5, which give
    // the pieces "a12", "b3" and two empty ones.
    Vector pieces = new Vector();
    for (int i = 0; i < positions.length; i++) {
      StringBuffer piece = new StringBuffer();
      if (i != positions.length - 1) {
        for (int j = positions[i]; j < positions[i + 1]; j++) {
          piece.append(texts[row][2].charAt(j));
        }
      }
      pieces.addElement(piece.toString());
    }
  }
}
