/*
 * Checks the struct objects that ObjectStruct.create writes for the basic, extend and multiplex
 * types, including empty and null lists and an unknown type. It also checks the form written by
 * generateStruct from a fields text and the data vector.
 */
package tools;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ObjectStructTest
{

  /**
   * JUnit makes a new test instance for each test, so each test gets its own ObjectStruct.
   */
  private final ObjectStruct os = new ObjectStruct();
  private final List<String> fields = Arrays.asList("a", "b");

  /**
   * Takes the values in pairs, one two-column record per pair, so columns("1","2","3","4") holds
   * the records {1,2} and {3,4}.
   */
  private ExtendArrayData columns(String... values)
  {
    ExtendArrayData ead = os.getExtendArrayDataObj();
    ead.createColumnDimension(2);
    for (int i = 0; i < values.length; i += 2)
    {
      ead.addRecord(new String[] {values[i], values[i + 1]});
    }
    return ead;
  }

  @Test
  public void basicStruct()
  {
    assertEquals("var b1 = \n{\ntype   : 'B',\nfields : ['a','b'],\ndata : ['x','it\\'s']\n}\n",
        os.create("b1", os.BASIC_STRUCT, 0, fields, Arrays.asList("x", "it's")));
  }

  @Test
  public void extendStructFromExtendArrayData()
  {
    // The records {1,2} and {3,4} come out by column as ['1','3'] and ['2','4'], each line
    // starting with seven spaces.
    assertEquals("var e1 = \n{\ntype     : 'E',\npageSize : 5,\noffSetPage: 0,\nitemPage  : 0,\nfields : ['a','b'],\n"
        + "data : [       ['1','3'],\n       ['2','4']\n]\n}\n",
        os.create("e1", os.EXTEND_STRUCT, 5, fields, columns("1", "2", "3", "4").getExtendArrayData()));
  }

  @Test
  public void emptyListsCloseTheirArrays()
  {
    // A null field list and an empty data list both close to [].
    assertEquals("var b2 = \n{\ntype   : 'B',\nfields : [],\ndata : []\n}\n",
        os.create("b2", os.BASIC_STRUCT, 0, null, Arrays.asList()));
    assertEquals("var e2 = \n{\ntype     : 'E',\npageSize : 5,\noffSetPage: 0,\nitemPage  : 0,\nfields : ['a','b'],\n"
        + "data : []\n}\n", os.create("e2", os.EXTEND_STRUCT, 5, fields, Arrays.asList()));
  }

  @Test
  public void multiplexStructFromMultiplexArrayData()
  {
    MultiplexArrayData mad = os.getMultiplexArrayDataObj();
    mad.addDataCol(columns("1", "2").getExtendArrayData());
    mad.addDataCol(columns("3", "4").getExtendArrayData());
    // Each columns call here holds one record, and the two ExtendArrayData are appended, giving
    // four one-value rows. This expected output also shows that each getExtendArrayDataObj call
    // gave a fresh object. The type is written as 'E'.
    assertEquals("var m1 = \n{\ntype   : 'E',\npageSize : 2,\noffSetPage: 0,\nitemPage  : 0,\nfields : ['a','b'],\n"
        + "data : [       ['1'],\n       ['2'],\n       ['3'],\n       ['4']\n]\n}\n",
        os.create("m1", os.MULTIPLEX_STRUCT, 2, fields, mad.getMultiplexArrayData()));
    // A type character that is none of the three constants gives an empty string.
    assertEquals("", os.create("x", 'Z', 2, fields, mad.getMultiplexArrayData()));
  }

  @Test
  public void generateStructFromTheDataVector()
  {
    // generateStruct writes the fields text as given and indents each line two spaces more than
    // create does.
    assertEquals("  var g = \n  {\n    type   : 'E',\n    pageSize : 5,\n    offSetPage: 0,\n    itemPage  : 0,\n"
        + "    fields :['a','b'],\n    data   :[['1','3'],\n['2','4']]\n\n  }\n",
        os.generateStruct("g", 'E', 5, "['a','b']", columns("1", "2", "3", "4").getExtendDataVector()));
  }
}
