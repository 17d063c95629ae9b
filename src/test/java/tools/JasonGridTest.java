/*
 * Checks JasonGrid's paged grid object. The data is built from records, with one call per row, or
 * from columns, with one call per column, or from a DataSet in which only the flagged columns are
 * quoted and escaped.
 */
package tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import tools.db.DataSetTest;

public class JasonGridTest
{

  @Test
  public void gridFromRecords()
  {
    JasonGrid g = new JasonGrid();
    g.setName("g");
    // The arguments are itemPage, offsetPage and pageSize, but the output order is itemPage,
    // pageSize, offsetPage.
    g.setPointersPages(1, 2, 10);
    g.addFields(true, "a", "b");
    // Each call adds a row under its own quoting flag, and the rows are written by column: x with
    // 1, then y's with 2.
    g.addDataRecord(true, "x", "y's").addDataRecord(false, "1", "2");
    assertEquals("var g = \n{\n  itemPage : 1,\n  pageSize : 10,\n  offsetPage : 2,\n  fields : ['a','b'],\n"
        + "  data : [['x',1],['y\\'s',2]]\n}\n", g.getJasonGrid(g.USE_RECORD_DATA));
  }

  @Test
  public void gridFromColumns()
  {
    JasonGrid g = new JasonGrid();
    g.setName("g");
    g.setPointersPages(0, 0, 5);
    g.addFields(false, "'a'", "'b'");
    // Here each call is one column, written as it was given, and the fields already carry their
    // quotes.
    g.addColumn(true, "x", "z's").addColumn(false, "1", "2");
    assertEquals("var g = \n{\n  itemPage : 0,\n  pageSize : 5,\n  offsetPage : 0,\n  fields : ['a','b'],\n"
        + "  data : [['x','z\\'s'],[1,2]]\n}\n", g.getJasonGrid(g.USE_COLUMN_DATA));
  }

  @Test
  public void gridFromADataSetQuotesAndEscapesTheFlaggedColumns() throws Exception
  {
    JasonGrid g = new JasonGrid();
    g.setQuotationMarkArray(true, false);
    String sql = "SELECT * FROM (VALUES ('O''Hara', 1), ('b', 2)) AS t(name, num)";
    // The arguments are name, itemPage 0, offsetPage 1 and pageSize 3, followed by the DataSet and
    // the field texts.
    assertEquals("var dg = \n{\n  itemPage : 0,\n  pageSize : 3,\n  offsetPage : 1,\n  fields : ['name','num'],\n"
        + "  data : [['O\\'Hara','b'],[1,2]]\n}\n",
        g.createJasonGrid("dg", 0, 1, 3, DataSetTest.dataSet(sql), "'name'", "'num'"));
    // flags that do not match the column count leave every value unquoted
    g.setQuotationMarkArray(true);
    // Element 6 of the split output is the data line, after the var, brace, three paging lines and
    // the fields.
    assertEquals("  data : [[O'Hara,b],[1,2]]",
        g.createJasonGrid("dg", 0, 1, 3, DataSetTest.dataSet(sql), "'name'", "'num'").split("\n")[6]);
  }
}
