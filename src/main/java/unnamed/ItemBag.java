/*
 * Keeps three inventories (consumables, equipment, other) as pairs of parallel Vectors, and reads
 * item attributes from the TableData rows to use, rank and draw items. In each pair, index 0 holds
 * item id strings and index 1 holds the matching counts as decimal strings at the same positions.
 * incrementEntry and decrementEntry keep those positions aligned. Column 0 of an item's texts row
 * chooses its bag, column 3 its kind code, and columns from 5 on its effect codes; parsedValues
 * rows hold the numbers those codes use. resetBags must run before any add, take or capacity
 * check, because the bag arrays start out null.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Index 0 holds consumable id strings and index 1 their counts as strings, at matching positions.
 */
public final class ItemBag { public static Vector[] consumables;
 public static Vector[] equipment;
 public static Vector[] otherItems;

 /**
  * Drops the old arrays and builds six empty Vectors, so every earlier entry and count is lost.
  */
 public static void resetBags() {
  if (consumables != null) {
   consumables[0] = null;
   consumables[1] = null;
   consumables = null;
  }
  if (equipment != null) {
   equipment[0] = null;
   equipment[1] = null;
   equipment = null;
  }
  if (otherItems != null) {
   otherItems[0] = null;
   otherItems[1] = null;
   otherItems = null;
  }

  consumables = new Vector[2];
  equipment = new Vector[2];
  otherItems = new Vector[2];

  consumables[0] = new Vector();
  consumables[1] = new Vector();
  equipment[0] = new Vector();
  equipment[1] = new Vector();
  otherItems[0] = new Vector();
  otherItems[1] = new Vector();
 }

 /**
  * Returns the entry just before the first zero when the row ends in zero, otherwise the row's
  * last entry; for example {40, 7, 0, 0} gives 7 and {40, 7, 9} gives 9.
  */
 public static int getLastValue(int itemIndex) {
  int value = 0;
  if (TableData.parsedValues[itemIndex][TableData.parsedValues[itemIndex].length - 1] == 0) {
   for (int pos = 0; pos < TableData.parsedValues[itemIndex].length; ++pos) {
    if (TableData.parsedValues[itemIndex][pos] == 0) {
     value = TableData.parsedValues[itemIndex][pos - 1];
     break;
    }
   }
  } else {
   value = TableData.parsedValues[itemIndex][TableData.parsedValues[itemIndex].length - 1];
  }
  return value;
 }

 /**
  * Bag types 1, 2 and 3 go to consumables, equipment and otherItems; any other type value leaves
  * every bag unchanged.
  */
 public static void addItem(String itemId) {
  if (Integer.parseInt(TableData.texts[Integer.parseInt(itemId)][0]) == 1) {
   incrementEntry(consumables, itemId);
  }
  else if (Integer.parseInt(TableData.texts[Integer.parseInt(itemId)][0]) == 2) {
   incrementEntry(equipment, itemId);
  }
  else if (Integer.parseInt(TableData.texts[Integer.parseInt(itemId)][0]) == 3) {
   incrementEntry(otherItems, itemId);
  }
 }

 public static int getItemType(int itemIndex) {
  return Integer.parseInt(TableData.texts[itemIndex][0]);
 }

 public static int getFirstValue(int itemIndex) {
  return TableData.parsedValues[itemIndex][0];
 }

 private static int getNameColor(int itemIndex) {
  return TableData.numbers[itemIndex][0];
 }

 private static int getCategoryIcon(int itemIndex) {
  return TableData.numbers[itemIndex][1];
 }


 /**
  * Only kind code 6 in column 3 counts as not hero-specific; every other value returns true.
  */
 public static boolean isHeroSpecific(int itemIndex) {
  boolean heroSpecific = true;
  if (Integer.parseInt(TableData.texts[itemIndex][3]) == 6) {
   heroSpecific = false;
  }
  return heroSpecific;
 }


 public static int getSlot(int itemIndex) {
  return Integer.parseInt(TableData.texts[itemIndex][4]);
 }


 private static int getQualityIcon(int itemIndex) {
  return TableData.numbers[itemIndex][2];
 }
 private static int getPictureId(int itemIndex) {
  return TableData.numbers[itemIndex][3];
 }

 // Pairs each effect code (from column 5 on) with its value from the item's value row.
 public static int[][] buildEffects(int itemIndex) {
  // A row of exactly five text columns gives an empty array, which is the case isSimple reports.
  // Effect pos reads parsedValues[pos + 1] because slot 0 holds the first value. Codes outside 0
  // to 13 leave that pair at {0, 0}. For example, codes "3","9" with values {50, 12, 4} give {{3,
  // 12}, {9, 4}}.
  int[][] effects = new int[TableData.texts[itemIndex].length - 5][2];
  for (int pos = 0; pos < TableData.texts[itemIndex].length - 5; ++pos) {
   switch (Integer.parseInt(TableData.texts[itemIndex][5 + pos])) {
   case 0:
    effects[pos][0] = 0;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 1:
    effects[pos][0] = 1;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 2:
    effects[pos][0] = 2;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 3:
    effects[pos][0] = 3;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 4:
    effects[pos][0] = 4;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 5:
    effects[pos][0] = 5;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 6:
    effects[pos][0] = 6;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 7:
    effects[pos][0] = 7;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 8:
    effects[pos][0] = 8;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 9:
    effects[pos][0] = 9;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 10:
    effects[pos][0] = 10;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 11:
    effects[pos][0] = 11;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 12:
    effects[pos][0] = 12;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
    break;
   case 13:
    effects[pos][0] = 13;
    effects[pos][1] = TableData.parsedValues[itemIndex][pos + 1];
   }
  }
  return effects;
 }

 public static int getKind(int itemIndex) {
  return Integer.parseInt(TableData.texts[itemIndex][3]);
 }


 /**
  * Draws the item picture at x+73, then the name in angle brackets, then the layout for the item
  * type.
  */
 public static void drawItemCard(Graphics graphics, int x, int y, Image
   iconSheet, Image digitSheet, int itemIndex, int count) {
  graphics.drawImage(Geometry.loadImage("/ui/eq" + getPictureId(itemIndex)), x + 73, y + 22, 20);
  Geometry.drawBorderedString(graphics, "<" + TableData.texts[itemIndex][1] + ">", x + 1 + 12, y, 20, getNameColor(itemIndex), 0);
  if (count > 1) {
   // The count is shown only when it is above one, placed after the name by the width of a wide
   // glyph times (name length + 2) plus 5. For example, a 3-character name and a glyph width of 12
   // put it at x+13+60+5 = x+78.
   Geometry.drawBorderedString(graphics, "x" + count, x + 1 + 12 + GameConfig.font.charWidth('\u56fd') * (TableData.texts[itemIndex][1].length() + 2) + 5, y + 1, 20, 16777215, 0);
  }

  UiPainter.drawIcon(graphics, iconSheet, x, y + 22 + 5, 1, getCategoryIcon(itemIndex));

  // Moves both detail layouts down 14 pixels, below the name line.
  y += 14;

  if (getItemType(itemIndex) == 2) {
   drawEquipmentLayout(graphics, x, y, iconSheet, digitSheet, itemIndex);
   return;
  }
  drawConsumableLayout(graphics, x, y, iconSheet, digitSheet, itemIndex);
 }

 private static int getKindCode(int itemIndex) {
  return Integer.parseInt(TableData.texts[itemIndex][3]);
 }


 /**
  * Kind codes 0, 1/4 and 2/5 pick icons 14, 0 and 1. Codes 3 and 6 draw no kind icon.
  */
 private static void drawConsumableLayout(Graphics graphics, int x, int y, Image iconSheet, Image digitSheet, int itemIndex) {
  UiPainter.drawIcon(graphics, iconSheet, x + 42, y + 22, 2, getQualityIcon(itemIndex));

  switch (getKindCode(itemIndex)) {
  case 0:
   UiPainter.drawIcon(graphics, iconSheet, x, y + 36, 0, 14);
   break;
  case 1:
  case 4:
   UiPainter.drawIcon(graphics, iconSheet, x, y + 36, 0, 0);
   break;
  case 2:
  case 5:
   UiPainter.drawIcon(graphics, iconSheet, x, y + 36, 0, 1);
  }

  UiPainter.drawIcon(graphics, iconSheet, x + 24, y + 36, 1, 12);

  // Kind codes 4 to 6 are the ones applyEffect treats as percentage restores, and for them the
  // eighth drawNumber argument is true.
  if (getKindCode(itemIndex) > 3) {
   Geometry.drawNumber(digitSheet, graphics, getPrimaryValue(itemIndex), x + 30, y + 36 + 2, 7, 10, true, true, 0);
  }
  else {
   Geometry.drawNumber(digitSheet, graphics, getPrimaryValue(itemIndex), x + 30, y + 36 + 2, 7, 10, true, false, 0);
  }

  // Items with exactly five text columns get icon 13 on an extra row below the value.
  if (isSimple(itemIndex)) {
   UiPainter.drawIcon(graphics, iconSheet, x, y + 36 + 14, 0, 13);
  }
 }

 /**
  * Draws the first value on the top row, then one 14-pixel row per effect. buildEffects is rebuilt
  * on each use, and each build returns the same codes and values.
  */
 private static void drawEquipmentLayout(Graphics graphics, int x, int y, Image iconSheet, Image digitSheet, int itemIndex) {
  UiPainter.drawIcon(graphics, iconSheet, x + 42, y + 22, 2, getQualityIcon(itemIndex));


  UiPainter.drawIcon(graphics, iconSheet, x, y + 36, 0, 7);
  UiPainter.drawIcon(graphics, iconSheet, x + 24, y + 36, 0, 8);
  UiPainter.drawIcon(graphics, iconSheet, x + 25 + 24, y + 36, 0, 12);

  Geometry.drawNumber(digitSheet, graphics, getFirstValue(itemIndex), x + 30 + 24, y + 36 + 2, 7, 10, true, false, 0);

  int effectCount = buildEffects(itemIndex).length;

  for (int row = 0; row < effectCount; ++row) {
   UiPainter.drawIcon(graphics, iconSheet, x, y + 36 + 14 + 14 * row, 0, buildEffects(itemIndex)[row][0]);
   UiPainter.drawIcon(graphics, iconSheet, x + 24, y + 36 + 14 + 14 * row, 1, 12);

   // Effect codes 5 and 6 pass true as the eighth drawNumber argument; the other codes pass false.
   if (buildEffects(itemIndex)[row][0] == 5 || buildEffects(itemIndex)[row][0] == 6) {
    Geometry.drawNumber(digitSheet, graphics, buildEffects(itemIndex)[row][1], x + 30, y + 36 + 14 + 2 + 14 * row, 7, 10, true, true, 0);
    }
   else {
    Geometry.drawNumber(digitSheet, graphics, buildEffects(itemIndex)[row][1], x + 30, y + 36 + 14 + 2 + 14 * row, 7, 10, true, false, 0);
   }
  }

  if (isHeroSpecific(itemIndex)) {
   // Placed just below the last effect row; with two effects it sits at y+36+14+28.
   UiPainter.drawIcon(graphics, iconSheet, x, y + 36 + 14 + 14 * effectCount, 2, getKind(itemIndex));
   UiPainter.drawIcon(graphics, iconSheet, x + 36, y + 36 + 14 + 14 * effectCount, 0, 9);
   UiPainter.drawIcon(graphics, iconSheet, x + 61, y + 36 + 14 + 14 * effectCount, 2, 12);
  }
 }

 // True when the equipment bag is at capacity and the item is not already in it.
 public static boolean isBagFull(int itemIndex) {
  boolean full = false;
  int capacity;

  // Capacity is 28 when bagLevel is 1 and 18 otherwise. Only equipment[0] is checked, whatever the
  // item's type.
  if (GameConfig.bagLevel == 1) {
   capacity = 28;
  }
  else {
   capacity = 18;
  }

  boolean found = false;
  for (int pos = 0; pos < equipment[0].size(); ++pos) {
   if (equipment[0].elementAt(pos).toString().equals("" + itemIndex)) {
    found = true;
    // Setting pos to the last index ends the loop after the increment, so the search stops at the
    // first match.
    pos = equipment[0].size() - 1;
   }
  }

  if (!found && equipment[0].size() >= capacity) {
   full = true;
  }

  return full;
 }

 /**
  * Does a linear search by id string. A match has its count parsed, raised by one and stored back
  * as a string. A new id is appended to both Vectors with count "1", which keeps their positions
  * aligned.
  */
 private static void incrementEntry(Vector[] bag, String key) {
  boolean found = false;
  int foundPos = 0;
  for (int pos = 0; pos < bag[0].size(); ++pos) {
   if (bag[0].elementAt(pos).toString().equals(key)) {
    found = true;
    foundPos = pos;
    pos = bag[0].size() - 1;
   }
  }

  int newCount;
  if (found) {
   newCount = Integer.parseInt(bag[1].elementAt(foundPos).toString()) + 1;
   bag[1].setElementAt("" + newCount, foundPos);
  }
  else {
   bag[0].addElement(key);
   bag[1].addElement("1");
  }
 }

 /**
  * Lowers a count above one by one unless removeAll is set. Otherwise it removes the id and its
  * count at the same position. An id that is not found changes nothing.
  */
 public static void decrementEntry(Vector[] bag, String itemId, boolean removeAll) {
  int newCount;
  for (int pos = 0; pos < bag[0].size(); ++pos) {
   if (bag[0].elementAt(pos).toString().equals(itemId)) {
    if (Integer.parseInt(bag[1].elementAt(pos).toString()) > 1 && !removeAll) {
     newCount = Integer.parseInt(bag[1].elementAt(pos).toString()) - 1;
     bag[1].setElementAt("" + newCount, pos);
     break;
    }

    bag[0].removeElementAt(pos);
    bag[1].removeElementAt(pos);
    break;
   }
  }
 }


 /**
  * When the bag is full, the last equipment entry is removed with its whole count before addItem
  * routes the new id by its type column. For example, with 18 distinct ids at a bagLevel other
  * than 1, a new id evicts the last entry and is then appended.
  */
 public static void addEquipment(String itemId) {
  if (isBagFull(Integer.parseInt(itemId))) {
   decrementEntry(equipment, equipment[0].elementAt(equipment[0].size() - 1).toString(), true);
  }
  addItem(itemId);
 }

 /**
  * Kind 0 adds value 0 to Formulas.points. Kinds 1 and 2 restore health or mana by value 0, and
  * kind 3 restores both using values 0 and 1. Kinds 4 to 6 do the same as percentages.
  */
 public static void applyEffect(int memberIndex, int itemIndex) {
  switch (Integer.parseInt(TableData.texts[itemIndex][3])) {
  case 0:
   Formulas.points[memberIndex] = Formulas.points[memberIndex] + TableData.parsedValues[itemIndex][0];
   break;
  case 1:
   Formulas.restoreHealth(memberIndex, TableData.parsedValues[itemIndex][0]);
   break;
  case 2:
   Formulas.restoreMana(memberIndex, TableData.parsedValues[itemIndex][0]);
   break;
  case 3:
   Formulas.restoreHealth(memberIndex, TableData.parsedValues[itemIndex][0]);
   Formulas.restoreMana(memberIndex, TableData.parsedValues[itemIndex][1]);
   break;
  case 4:
   Formulas.restoreHealthPercent(memberIndex, TableData.parsedValues[itemIndex][0]);
   break;
  case 5:
   Formulas.restoreManaPercent(memberIndex, TableData.parsedValues[itemIndex][0]);
   break;
  case 6:
   Formulas.restoreHealthPercent(memberIndex, TableData.parsedValues[itemIndex][0]);
   Formulas.restoreManaPercent(memberIndex, TableData.parsedValues[itemIndex][1]);
   break;
  }
  // Runs for every kind code, including unlisted ones, and removes one unit of the item from
  // consumables; an item not in the bag leaves it unchanged.
  decrementEntry(consumables, "" + itemIndex, false);
 }

 /**
  * Pairs flat and percentage kinds: 1/4 give tier 1, 2/5 tier 2 and 3/6 tier 3, while 0 and any
  * other code give 0.
  */
 public static int getEffectTier(int itemIndex) {
  int tier = 0;
  switch (Integer.parseInt(TableData.texts[itemIndex][3])) {
  case 1:
  case 4:
   tier = 1;
   break;
  case 2:
  case 5:
   tier = 2;
   break;
  case 3:
  case 6:
   tier = 3;
   break;
  case 0:
  }
  return tier;
 }

 /**
  * Kinds 1 to 3 return value 0 as is. Kinds 4 and 5 take that value as a percentage of max health
  * or mana, truncated by integer division; for example, max 500 and value 30 give 150. Kind 6,
  * kind 0 and other codes give 0.
  */
 public static int computeEffectValue(int memberIndex, int itemIndex) {
  int amount = 0;
  switch (Integer.parseInt(TableData.texts[itemIndex][3])) {
  case 1:
  case 2:
  case 3:
   amount = TableData.parsedValues[itemIndex][0];
   break;
  case 4:
   amount = Formulas.maxHealth(memberIndex) * TableData.parsedValues[itemIndex][0] / 100;
   break;
  case 5:
   amount = Formulas.maxMana(memberIndex) * TableData.parsedValues[itemIndex][0] / 100;
   break;
  case 0:
  }
  return amount;
 }

 private static int getPrimaryValue(int itemIndex) {
  return TableData.parsedValues[itemIndex][0];
 }


 public static boolean isSimple(int itemIndex) {
  boolean simple = false;
  if (TableData.texts[itemIndex].length == 5) {
   simple = true;
  }
  return simple;
 }

 /**
  * Scans the whole list without stopping, so foundPos ends at the last matching position. The
  * result reports whether the item is present even when consume is false; with consume set, one
  * unit is removed.
  */
 public static boolean takeItem(int itemIndex, boolean consume) {
  boolean found = false;
  int foundPos = -1;
  for (int pos = 0; pos < consumables[0].size(); ++pos) {
   if (Integer.parseInt(consumables[0].elementAt(pos).toString()) == itemIndex) {
    found = true;
    foundPos = pos;
   }
  }

  if (foundPos != -1 && consume) {
   decrementEntry(consumables, consumables[0].elementAt(foundPos).toString(), false);
  }

  return found;
 }
}
