/*
 * Checks that JasonCombo writes a "var name" object whose data holds an options array and a values
 * array, each quoted or left bare by its own flag. The two arrays come either from two string
 * lists or from the two columns of a DataSet.
 */
package tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import tools.db.DataSetTest;

public class JasonComboTest
{

  @Test
  public void comboFromOptionsAndValues()
  {
    JasonCombo jc = new JasonCombo();
    assertEquals("var c = \n{\n  data : [['Uno','Dos','Tres'],[1,2,3]]\n}\n",
        jc.getJasonCombo("c", true, jc.getArrayOptions("Uno", "Dos", "Tres"), false, jc.getArrayValues("1", "2", "3")));
    // With the flags swapped, the options come out bare and the values come out quoted.
    assertEquals("var c = \n{\n  data : [[Uno],['1']]\n}\n",
        jc.getJasonCombo("c", false, new String[] {"Uno"}, true, new String[] {"1"}));
  }

  @Test
  public void comboFromADataSet() throws Exception
  {
    JasonCombo jc = new JasonCombo();
    jc.setQuotationMarkArray(false, true);
    assertEquals("var c = \n{\n  data : [[1,2],['a<b','O\\'Hara']]\n}\n",
        jc.getJasonCombo("c", DataSetTest.dataSet("SELECT * FROM (VALUES (1, 'a<b'), (2, 'O''Hara')) AS t(id, name)"))
            .replace("\\u003C", "<"));
  }
}
