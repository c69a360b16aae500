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

    parsedValues = new int[texts.length][8];

    // 데이터 해석
    for (int i = 0; i < texts.length; i++) {
      parseRow(i, texts);
    }
  }

  private static void parseRow(int row, String[][] texts) {
    char characters[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    StringBuffer number = new StringBuffer();

    Vector n = new Vector();
    n.addElement("0");
    for (int i = 0; i < texts[row][2].length(); i++) {
      int continuous = 0, check = 0;
      for (int j = 0; j < characters.length; j++) {
        if (texts[row][2].charAt(i) == characters[j]) {
          check = 1;
          number.append(texts[row][2].charAt(i));
        }
        if (i != texts[row][2].length() - 1) {
          if (texts[row][2].charAt(i + 1) == characters[j]) {
            continuous = 1;
          }
        }
      }
      if (continuous == 0 && check != 0) {
        n.addElement(new StringBuffer(i + 1 + "").toString());

        for (int j = 0; j < parsedValues[row].length; j++) {
          if (parsedValues[row][j] == 0) {
            parsedValues[row][j] = Integer.parseInt(number.toString());
            j =  parsedValues[row].length - 1;
          }
        }

        number.delete(0, number.length());
      }
    }
    n.addElement(new StringBuffer(texts[row][2].length() + "").toString());

    int it[] = new int[n.size()];
    for (int i = 0; i < it.length; i++) {
      it[i] = Integer.parseInt(n.elementAt(i).toString());
    }

    Vector en = new Vector();
    for (int i = 0; i < it.length; i++) {
      StringBuffer ante = new StringBuffer();
      if (i != it.length - 1) {
        for (int j = it[i]; j < it[i + 1]; j++) {
          ante.append(texts[row][2].charAt(j));
        }
      }
      en.addElement(ante.toString());
    }
  }
}
