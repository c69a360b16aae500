/*
 * Builds three fixed tables in code and passes each to a DataTables setter: skill definitions with
 * their grouping, monster skills, and a small integer link table. loadAll runs the three loaders
 * in that order, and each loader replaces its table wholesale through its setter. Rows are
 * referenced by position, so reordering rows changes what every index into a table refers to.
 */
package unnamed;

public final class ItemTableLoader {

 public final void loadAll() {
  loadSkillDefs();
  loadMonsterSkills();
  loadLinkTable();
 }

 /**
  * Each row starts with the value of Geometry.numberText and a name. Rows built with numberText(1)
  * have nine columns, and their third column is a slash-delimited list of five numbers. Rows built
  * with numberText(2) or numberText(4) have six columns and a list of three numbers.
  */
 private static void loadSkillDefs() {
  String[][] skillDefs = new String[][]{
   {Geometry.numberText(2), "\u70c8\u7130\u65a9", "/3/120/50/", "20", "10", "12"},
   {Geometry.numberText(1), "\u708e\u9633\u65a9", "/1/170/30/2/100/", "20", "5", "20", Geometry.numberText(101), "0", "13"},
   {Geometry.numberText(2), "\u8000\u96f7\u95ea", "/2/220/150/", "20", "30", "4"},
   {Geometry.numberText(1), "\u5929\u96f7\u65a9", "/2/270/30/2/200/", "20", "5", "40", Geometry.numberText(102), "5", "10"},
   {Geometry.numberText(2), "\u51b0\u9b42\u523a", "/3/320/250/", "20", "50", "2"},
   {Geometry.numberText(1), "\u7d2b\u7535\u65a9", "/3/370/30/3/300/", "20", "5", "60", Geometry.numberText(101), "4", "3"},
   {Geometry.numberText(4), "\u6b62\u4f24\u5492", "/1/200/80/", "100", "10", "0"},
   {Geometry.numberText(2), "\u72c2\u98ce\u566c", "/2/130/100/", "20", "20", "1"},
   {Geometry.numberText(1), "\u795e\u96f7\u51fb", "/2/180/30/2/150/", "20", "5", "30", Geometry.numberText(102), "5", "5"},
   {Geometry.numberText(4), "\u6108\u9b42\u5492", "/3/800/350/", "200", "40", "0"},
   {Geometry.numberText(2), "\u6c34\u6708\u5bd2", "/3/230/250/", "20", "50", "6"},
   {Geometry.numberText(1), "\u7834\u7130\u65a9", "/3/280/30/3/300/", "20", "5", "60", Geometry.numberText(102), "3", "7"},
   {Geometry.numberText(2), "\u7206\u708e\u7bad", "/1/100/50/", "20", "10", "8"},
   {Geometry.numberText(1), "\u96f7\u5149\u7bad", "/2/150/30/2/100/", "20", "5", "20", Geometry.numberText(102), "5", "3"},
   {Geometry.numberText(4), "\u56de\u9b42\u5492", "/2/600/320/", "200", "30", "0"},
   {Geometry.numberText(2), "\u7f61\u98ce\u7bad", "/3/200/200/", "20", "40", "9"},
   {Geometry.numberText(2), "\u51dd\u51b0\u7bad", "/3/250/250/", "20", "50", "11"},
   {Geometry.numberText(1), "\u706d\u9b42\u7bad", "/3/300/30/3/300/", "20", "5", "60", Geometry.numberText(103), "1", "2"},
   {Geometry.numberText(2), "\u7a7a\u7130\u65a9", "/3/110/50/", "20", "10", "13"},
   {Geometry.numberText(1), "\u7d2b\u7535\u95ea", "/1/160/30/2/100/", "20", "5", "20", Geometry.numberText(103), "1", "10"},
   {Geometry.numberText(2), "\u7206\u88c2\u65a9", "/2/210/150/", "20", "30", "8"},
   {Geometry.numberText(1), "\u5929\u51b0\u5760", "/2/260/30/2/200/", "20", "5", "40", Geometry.numberText(101), "2", "11"},
   {Geometry.numberText(2), "\u51b0\u6708\u65a9", "/3/310/250/", "20", "50", "9"},
   {Geometry.numberText(1), "\u795e\u96f7\u65a9", "/3/360/30/3/300/", "20", "5", "60", Geometry.numberText(101), "4", "4"}
  };
  DataTables.setSkillTable(skillDefs);

  // Splits the 24 skill rows into four groups of six consecutive positions, so group g holds rows
  // 6g to 6g+5. Inserting, removing or reordering a row in skillDefs shifts which skills these
  // indices name.
  int[][] skillGroups = new int[4][];
  skillGroups[0] = new int[]{0, 1, 2, 3, 4, 5};
  skillGroups[1] = new int[]{6, 7, 8, 9, 10, 11};
  skillGroups[2] = new int[]{12, 13, 14, 15, 16, 17};
  skillGroups[3] = new int[]{18, 19, 20, 21, 22, 23};
  DataTables.setSkillGroups(skillGroups);
 }

 /**
  * Contains 36 rows. Rows built with numberText(1) have twelve columns, including a second
  * numberText value at column 8. Rows built with numberText(2) have seven columns, with the same
  * five columns after the name.
  */
 private static void loadMonsterSkills() {
  String[][] monsterSkills = new String[][]{
   {Geometry.numberText(2), "\u9f99\u5578\u65a9", "1", "2", "120", "0", "12"},
   {Geometry.numberText(2), "\u7384\u96f7\u95ea", "1", "3", "130", "0", "10"},
   {Geometry.numberText(2), "\u51a5\u7130\u96f7", "1", "1", "150", "0", "11"},
   {Geometry.numberText(2), "\u6c14\u65cb\u65a9", "1", "1", "130", "0", "1"},
   {Geometry.numberText(2), "\u5bd2\u51b0\u523a", "1", "3", "150", "0", "2"},
   {Geometry.numberText(2), "\u70c8\u9633\u7130", "1", "2", "120", "0", "8"},
   {Geometry.numberText(2), "\u8840\u5730\u523a", "1", "3", "120", "0", "6"},
   {Geometry.numberText(1), "\u5730\u708e\u65a9", "1", "1", "150", "80", "0", "0", Geometry.numberText(102), "3", "3", "7"},
   {Geometry.numberText(2), "\u96f7\u57df\u95ea", "1", "3", "130", "0", "3"},
   {Geometry.numberText(2), "\u51b0\u68d8\u65a9", "1", "3", "120", "0", "2"},
   {Geometry.numberText(2), "\u96f7\u5207", "1", "1", "150", "0", "9"},
   {Geometry.numberText(2), "\u711a\u5c38\u65a9", "1", "2", "130", "0", "7"},
   {Geometry.numberText(2), "\u6444\u9b42\u65a9", "1", "1", "150", "0", "10"},
   {Geometry.numberText(2), "\u72c2\u98ce\u821e", "1", "3", "120", "0", "1"},
   {Geometry.numberText(2), "\u72f1\u96f7\u65a9", "1", "2", "150", "0", "5"},
   {Geometry.numberText(2), "\u5f80\u751f\u96f7", "1", "3", "130", "0", "4"},
   {Geometry.numberText(2), "\u5bd2\u9634\u91cd\u62f3", "1", "2", "140", "0", "2"},
   {Geometry.numberText(2), "\u566c\u5929\u95ea", "1", "3", "120", "0", "1"},
   {Geometry.numberText(2), "\u51dd\u9b42\u96e8", "1", "1", "150", "0", "2"},
   {Geometry.numberText(1), "\u8840\u7389\u523a", "1", "3", "120", "80", "0", "0", Geometry.numberText(103), "2", "1", "6"},
   {Geometry.numberText(2), "\u8fbe\u6469\u68cd", "1", "2", "120", "0", "8"},
   {Geometry.numberText(2), "\u4f0f\u9b54\u68cd", "1", "1", "130", "0", "12"},
   {Geometry.numberText(1), "\u91d1\u521a\u7834", "1", "1", "150", "80", "0", "0", Geometry.numberText(101), "2", "4", "4"},
   {Geometry.numberText(2), "\u6df7\u5143\u6c14\u529f", "1", "3", "120", "0", "9"},
   {Geometry.numberText(2), "\u4f0f\u9b54\u68cd", "1", "3", "130", "0", "7"},
   {Geometry.numberText(2), "\u72c2\u96f7\u95ea", "1", "3", "140", "0", "5"},
   {Geometry.numberText(2), "\u706d\u9b42\u96f7", "1", "3", "140", "0", "3"},
   {Geometry.numberText(2), "\u733f\u9b42\u95ea", "1", "1", "150", "0", "10"},
   {Geometry.numberText(1), "\u5bd2\u9b44\u523a", "1", "3", "130", "80", "0", "0", Geometry.numberText(101), "2", "2", "2"},
   {Geometry.numberText(1), "\u5929\u5730\u7edd", "1", "3", "150", "80", "0", "0", Geometry.numberText(101), "3", "0", "4"},
   {Geometry.numberText(2), "\u795e\u9b54\u6740", "1", "3", "140", "0", "6"},
   {Geometry.numberText(2), "\u52fe\u9b42\u593a\u9b44", "1", "3", "130", "0", "2"},
   {Geometry.numberText(2), "\u708e\u72f1\u7130", "1", "3", "120", "0", "7"},
   {Geometry.numberText(2), "\u7a7a\u7130\u65a9", "1", "3", "130", "0", "13"},
   {Geometry.numberText(2), "\u7d2b\u7535\u95ea", "1", "3", "140", "0", "10"},
   {Geometry.numberText(2), "\u795e\u96f7\u65a9", "1", "3", "150", "0", "4"}
  };
  DataTables.setMonsterSkills(monsterSkills);
 }

 private static void loadLinkTable() {
  // Contains fourteen rows whose first column equals the row index, 0 to 13. The second column is
  // -1 in every row except row 4, where it is -2, and the third column ranges from 4 to 10.
  int[][] links = new int[][]{
   {0, -1, 5},
   {1, -1, 4},
   {2, -1, 7},
   {3, -1, 4},
   {4, -2, 6},
   {5, -1, 4},
   {6, -1, 5},
   {7, -1, 4},
   {8, -1, 9},
   {9, -1, 10},
   {10, -1, 4},
   {11, -1, 6},
   {12, -1, 5},
   {13, -1, 5}
  };
  DataTables.setLinkTable(links);
 }
}
