/*
 * Checks DataSet's row navigation and Cast's conversions on result sets read from an in-memory H2
 * database. The dataSet helper is also used by the JSON tests.
 */
package tools.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;

import org.junit.Test;

public class DataSetTest
{

  /** A DataSet read from an in-memory database by the given query. */
  public static DataSet dataSet(String sql) throws Exception
  {
    // The unnamed in-memory URL gives each call its own empty database. Because the connection is
    // closed when dataSet returns, the DataSet must already hold the rows it read.
    try (Connection c = DriverManager.getConnection("jdbc:h2:mem:"))
    {
      return new DataSet(c.createStatement().executeQuery(sql));
    }
  }

  @Test
  public void navigatesTheRowsOfAResultSet() throws Exception
  {
    DataSet ds = dataSet("SELECT * FROM (VALUES ('a', 1), ('b', 2), ('c', 3)) AS t(name, num)");
    assertEquals(3, ds.rowCount());
    assertEquals(2, ds.getColumnCount());
    // Row and field numbers start at 1. H2 stores unquoted column names in upper case, hence
    // "NAME" and "NUM".
    assertEquals("b", ds.row(2).field(1).asString());
    assertEquals("a", ds.first().field("NAME").asString());
    assertEquals("b", ds.next().field(1).asString());
    assertEquals("a", ds.prior().field(1).asString());
    // prior() on the first row stays on it, and next() on the last row stays on it as well.
    assertEquals("a", ds.prior().field(1).asString());
    assertEquals("c", ds.last().field(1).asString());
    assertEquals("c", ds.next().field(1).asString());
    assertFalse(ds.hasNext());
    ds.first();
    assertTrue(ds.hasNext());
    // After first() and hasNext(), the field reads 2, the second row's value, not the 1 of the
    // first row.
    assertEquals(2, ds.field("NUM").asInteger());
    // There are only three rows, so row 4 is null.
    assertNull(ds.row(4));
  }

  @Test
  public void castConvertsTheStoredText() throws Exception
  {
    DataSet ds = dataSet("SELECT CAST(1.5 AS DOUBLE) d, CAST(7 AS BIGINT) l, CAST(NULL AS VARCHAR) n, "
        + "DATE '2024-02-29' dt, TRUE b");
    Record r = ds.first();
    assertEquals(1.5, r.field("D").asDouble(), 0);
    assertEquals(1.5f, r.field("D").asFloat(), 0);
    assertEquals(7L, r.field("L").asLong());
    assertEquals(7, r.field("L").asByte());
    // A SQL NULL is read as the text "null".
    assertEquals("null", r.field("N").asString());
    assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-29"), r.field("DT").asDate("yyyy-MM-dd"));
    assertTrue(r.field("B").asBoolean());
    // Text " 1 " reads as true, while the text "TRUE" reads as false.
    assertTrue(new Cast(" 1 ").asBoolean());
    assertFalse(new Cast("TRUE").asBoolean());
    assertEquals('x', new Cast("xy").asChar());
    // A date that does not match the pattern gives null instead of throwing.
    assertNull(new Cast("bad").asDate("yyyy-MM-dd"));
  }

  @Test(expected = NumberFormatException.class)
  public void castOfANonNumberThrows() throws Exception
  {
    // The text "null", as stored for a SQL NULL, cannot be read as an integer.
    new Cast("null").asInteger();
  }
}
