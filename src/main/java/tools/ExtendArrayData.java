/*
 * Stores a table column by column as a list of column lists. createColumnDimension must run before
 * the other methods, since the no-argument constructor leaves the list null. addRecord spreads one
 * row across all columns, and getExtendDataVector and getFieldsVector render the data as
 * JavaScript array literals of single-quoted, escaped strings.
 */
package tools;

import java.util.ArrayList;
import java.util.List;

//La razon de la clase es que se necesita crear una lista 
public class ExtendArrayData
{

  private List list;

  public ExtendArrayData()
  {
  }

  public ExtendArrayData(int colNum)
  {
    this.createColumnDimension(colNum);
  }

  public void createColumnDimension(int colNum)
  {
    int i;
    // Replaces any earlier columns with colNum new, empty ones.
    this.list = new ArrayList();
    for (i = 0; i < colNum; i++)
    {
      List lista = new ArrayList();
      this.list.add(lista);
    }
  }

  public boolean setDataCol(List dataCol, int col)
  {
    if (col < this.list.size() && col > -1)
    {
      // Stores the caller's list itself as the column.
      this.list.set(col, dataCol);
      return true;
    }
    return false;
  }

  public boolean addRecord(List data)
  {
    List l;
    // The row must have exactly one value per column; for example a 2-value row on 3 columns adds
    // nothing and returns false.
    if (data.size() == this.list.size())
    {
      for (int i = 0; i < this.list.size(); i++)
      {
        l = (List) this.list.get(i);
        l.add(data.get(i));
      }
      return true;
    }
    return false;
  }

  public boolean addRecord(String[] data)
  {
    List l;
    if (data.length == this.list.size())
    {
      for (int i = 0; i < this.list.size(); i++)
      {
        l = (List) this.list.get(i);
        l.add(data[i]);
      }
      return true;
    }
    return false;
  }

  /**
   * The value is appended only to column col, so columns can end up with different lengths. An
   * out-of-range index prints the error and returns false.
   */
  public boolean addToRecord(String dato, int col)
  {
    try
    {
      List l = (List) this.list.get(col);
      l.add(dato);
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  public List getExtendDataCol(int col)
  {
    if (col < this.list.size() && col > -1)
    {
      return (List) this.list.get(col);
    }
    return null;
  }

  public String getExtendDataVector()
  {
    int i, j;
    String vector = "[";

    // Each column becomes one inner array; columns [a,b] and [c] render as
    // "[['a','b'],\n['c']]\n". Elements must be Strings, and a null element renders as 'null'.
    for (i = 0; i < this.list.size(); i++)
    {
      if (i == 0)
      {
        vector += "[";
      }
      else
      {
        vector += ",\n[";
      }
      List l = (List) this.list.get(i);
      for (j = 0; j < l.size(); j++)
      {
        if (j == 0)
        {
          vector += "'" + escapeJsString((String) l.get(j)) + "'";
        }
        else
        {
          vector += ",'" + escapeJsString((String) l.get(j)) + "'";
        }
      }
      vector += "]";
    }
    vector += "]\n";
    return vector;
  }

  public String getFieldsVector(List fields)
  {
    String vector = "[";
    for (int i = 0; i < fields.size(); i++)
    {
      vector += "'" + escapeJsString((String)fields.get(i)) + "'"; 
      if(i < fields.size() -1)
      {
        vector += ",";
      }
    }
    // The result ends with a comma and line break, unlike getExtendDataVector.
    vector += "],\n";
    return vector;
  }

  public List getExtendArrayData()
  {
    return this.list;
  }

  public int getTotalCol()
  {
    return this.list.size();
  }

  public int getSizeRecord(int col)
  {
    // No bounds check here: a bad col throws IndexOutOfBoundsException.
    List l = (List) this.list.get(col);
    return l.size();
  }

  /**
   * Escapes backslashes, both quote kinds, CR and LF, angle brackets and U+2028/U+2029, so a value
   * stays inside one quoted JavaScript string literal and cannot form an HTML tag such as a
   * closing script tag.
   */
  private static String escapeJsString(String s)
  {
    if (s == null)
    {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char ch = s.charAt(i);
      switch (ch)
      {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '<': sb.append("\\u003C"); break;
        case '>': sb.append("\\u003E"); break;
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default: sb.append(ch); break;
      }
    }
    return sb.toString();
  }
}
