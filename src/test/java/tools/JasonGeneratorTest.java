/*
 * Checks that JasonGenerator builds a "var name" object from properties, arrays and function
 * members. It also checks that records added row by row come out as column arrays, that list
 * arrays are kept apart from the caller's list, and that filterString escapes text for a
 * JavaScript string.
 */
package tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;

public class JasonGeneratorTest
{

  @Test
  public void objectWithPropertiesArraysAndMethod()
  {
    JasonGenerator jg = new JasonGenerator();
    JasonGenerator.RecordArray ra = jg.createRecordArray(2);
    // Records go in by row but come out by column: 'a' and 'c' share the first array and 'b' and
    // 'd' the second.
    ra.addRecord("'a'", "'b'").addRecord("'c'", "'d'");
    jg.setJasonName("obj");
    // addProperties takes name and value pairs, and each value is written as given, so quoting is
    // the caller's job.
    jg.addProperties("p1", "1", "p2", jg.getJSArray("'x'", "'y'")).addProperty("data", jg.getMultiJSArrayFromRecordArray(ra));
    JasonGenerator.ContentMethod cm = jg.createContentMethod();
    cm.addContent("return a+b;");
    jg.addMethod("sum", "a,b", cm.getContent());
    // Each method is written as name : function(params) with its body indented two levels, and
    // members are separated by commas.
    jg.addMethod("neg", "x", jg.createContentMethod().addContent("return -x;").getContent());
    assertEquals("var obj = \n{\n  p1 : 1,\n  p2 : ['x','y'],\n  data : [['a','c'],['b','d']],\n"
        + "  sum : function(a,b)\n  {\n    return a+b;\n  },\n"
        + "  neg : function(x)\n  {\n    return -x;\n  }\n}\n", jg.generateJason());
  }

  @Test
  public void listArraysKeepTheirValuesWhenTheCallerReusesItsList()
  {
    JasonGenerator g = new JasonGenerator();
    ArrayList<String> data = new ArrayList<>();
    data.add("1");
    data.add("2");
    g.addJSArray(data);
    data.clear();
    data.add("3");
    g.addJSArray(data);
    // The first array still reads [1,2] after the caller clears and refills its list, so
    // addJSArray keeps its own copy.
    assertEquals("[[1,2],[3]]", g.getMultiJSArrayFromJSListArray());
  }

  @Test
  public void filterStringEscapesSpecialCharacters()
  {
    // The quote, double quote and backslash are each backslash-escaped, newline and carriage
    // return become \n and \r, and < becomes \x3C.
    assertEquals("a\\'b\\\"c\\\\d\\ne\\r\\x3Cf", new JasonGenerator().filterString("a'b\"c\\d\ne\r<f"));
  }

  @Test
  public void recordsAndColumnsAreReadBack()
  {
    JasonGenerator jg = new JasonGenerator();
    JasonGenerator.RecordArray ra = jg.createRecordArray(3);
    ra.addRecord("a", "b", "c").addRecord("d");
    assertArrayEquals(new String[] {"a", "b", "c"}, ra.getRecord(0));
    // A record given fewer values than the width set in createRecordArray is padded with "+qm+qm".
    assertArrayEquals(new String[] {"d", "+qm+qm", "+qm+qm"}, ra.getRecord(1));
    // Indexes outside 0 to getRecordCount()-1 give null instead of throwing.
    assertNull(ra.getRecord(2));
    assertNull(ra.getRecord(-1));
    // getColumnRecord(1) takes the second value of each record. Index 3 is past the three fields,
    // so it gives null.
    assertArrayEquals(new String[] {"b", "+qm+qm"}, ra.getColumnRecord(1));
    assertNull(ra.getColumnRecord(3));
    assertEquals(2, ra.getRecordCount());
  }
}
