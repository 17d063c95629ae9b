/*
 * Builds combo-box data as a JasonGenerator object with a single data property. The first
 * getJasonCombo turns each option and value pair into one record; the second turns each DataSet
 * row into one record. Quoting in the DataSet form follows the per-column flags set earlier with
 * setQuotationMarkArray.
 */
package tools;

import java.util.ArrayList;

import tools.db.DataSet;

public class JasonCombo
{

  /**
   * Empty by default, so DataSet fields are written unquoted until flags are set.
   */
  private boolean qm[] = new boolean[0];

  public void setQuotationMarkArray(boolean...qma)
  {
    qm = qma;
  }

  public String[] getArrayOptions(String... opts)
  {
    return opts;
  }

  public String[] getArrayValues(String... vals)
  {
    return vals;
  }

  /**
   * values must have at least as many entries as options, or the loop throws
   * ArrayIndexOutOfBoundsException.
   */
  public String getJasonCombo(String jasonName, boolean qmO, String options[], boolean qmV, String values[])
  {
    String opt = "";
    String val = "";
    JasonGenerator jg = new JasonGenerator();
    JasonGenerator.RecordArray ra = jg.createRecordArray(2);
    for (int i = 0; i < options.length; i++)
    {
      if (qmO)
      {
        opt = jg.singleQuotMark(options[i]);
      }
      else
      {
        opt = options[i];
      }
      if (qmV)
      {
        val = jg.singleQuotMark(values[i]);
      }
      else
      {
        val = values[i];
      }
      ra.addRecord(opt, val);
    }
    jg.setJasonName(jasonName);
    jg.addProperties("data", jg.getMultiJSArrayFromRecordArray(ra));
    return jg.generateJason();
  }

  public String getJasonCombo(String name, DataSet ds)
  {
    JasonGenerator mjg = new JasonGenerator();
    mjg.setJasonName(name);
    JasonGenerator.RecordArray ra = mjg.createRecordArray(ds.getColumnCount());
    int tf = (int) ds.rowCount();
    int tc = ds.getColumnCount();
    // DataSet rows and fields are addressed from 1 here, so f and c run from 1 up to their counts.
    for (int f = 1; f <= tf; f++)
    {
      ArrayList<String> cols = new ArrayList<>();
      for (int c = 1; c <= tc; c++)
      {
        // Flags apply only when their count equals the column count; for example flags (true,
        // true) on two columns give 'a','b', while one flag leaves every field raw.
        if (tc == this.qm.length)
        {
          if (this.qm[c - 1])
          {
            cols.add("'" + escapeJsString(ds.row(f).field(c).asString()) + "'");
          }
          else
          {
            // Unquoted fields are also written without escaping.
            cols.add(ds.row(f).field(c).asString());
          }
        }
        else
        {
          cols.add(ds.row(f).field(c).asString());
        }
      }
      ra.addRecord(cols);
    }

    mjg.addProperty("data", mjg.getMultiJSArrayFromRecordArray(ra));
    return mjg.generateJason();
  }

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
