/*
 * Stand-in for the remote database object DbObject#1, part of the stand-in servers in stubs/ (see
 * StandIn). It runs the queries of the XML files in stubs/querys on the stand-in's database. A
 * query is named <file>.<query>; the SQL pieces of a Vector replace its marks {0}, {1}, ... and the
 * values are bound to its ? in order.
 */
package stubs;

import java.io.File;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.omg.CORBA.ORB;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tools.JasonGrid;
import tools.Message;
import tools.db.DataSet;
import tools.db.Transaction;

class DbObject extends StandIn.Servant
{

  private final Connection db;

  DbObject(ORB orb, Connection db)
  {
    super(orb, "getDataSet", "ssss", "getJson", "assaas", "getDataSourceXml", "assaas",
        "execUpdatePS", "asaas", "execBatchPS", "aas");
    this.db = db;
  }

  @Override
  synchronized Serializable call(String op, Object[] args) throws Exception
  {
    switch (op)
    {
      case "getDataSet":
      {
        String sql = query((String) args[0], (String) args[1]);
        DataSet ds = new DataSet(prepare(sql, new Vector<Object>(Arrays.asList(args[2], args[3])), false).executeQuery());
        return result(op, (String) args[1], null, ds);
      }
      case "getJson":
      case "getDataSourceXml":
      {
        ResultSet rs = prepare(sql((String) args[2], (Vector<?>) args[4]), args[3], false).executeQuery();
        ResultSetMetaData md = rs.getMetaData();
        String[] names = new String[md.getColumnCount()];
        for (int c = 0; c < names.length; c++)
        {
          names[c] = md.getColumnLabel(c + 1);
        }
        DataSet ds = new DataSet(rs);
        return result(op, (String) args[2], op.equals("getJson") ? json((String) args[1], names, ds) : xml(names, ds), ds);
      }
      case "execUpdatePS":
        return result(op, (String) args[1], String.valueOf(prepare(sql((String) args[1], (Vector<?>) args[3]), args[2], false).executeUpdate()), null);
      default:
        return batch((Vector<?>) args[1]);
    }
  }

  /** Runs each Transaction of the batch within one database transaction; the response holds the keys asked for. */
  private Message batch(Vector<?> transactions) throws Exception
  {
    StringBuilder keys = new StringBuilder();
    db.setAutoCommit(false);
    try
    {
      for (Object o : transactions)
      {
        Transaction t = (Transaction) o;
        PreparedStatement ps = prepare(sql(t.getQueryName(), t.getVecInj()), t.getStrucList(), t.isReturnKey());
        if (ps.executeUpdate() == 0 && t.getChkAffRow())
        {
          throw new Exception("no row changed by " + t.getQueryName());
        }
        if (t.isReturnKey())
        {
          ResultSet rs = ps.getGeneratedKeys();
          rs.next();
          keys.append(keys.length() == 0 ? "" : ",").append(rs.getString(1));
        }
      }
      db.commit();
      return result("execBatchPS", null, keys.toString(), null);
    }
    catch (Exception ex)
    {
      db.rollback();
      throw ex;
    }
    finally
    {
      db.setAutoCommit(true);
    }
  }

  private static Message result(String op, String query, String response, DataSet ds)
  {
    return Message.msgFactory("DbObject#1", op, query, response, null, null, Message.SQL_PROCESS, true, ds);
  }

  /** The JavaScript grid object named name, with the values quoted and the column names as fields. */
  private static String json(String name, String[] names, DataSet ds)
  {
    String[] fields = new String[names.length];
    boolean[] quoted = new boolean[names.length];
    for (int c = 0; c < names.length; c++)
    {
      fields[c] = "'" + names[c] + "'";
      quoted[c] = true;
    }
    JasonGrid grid = new JasonGrid();
    grid.setQuotationMarkArray(quoted);
    return grid.createJasonGrid(name, 0, 0, (int) ds.rowCount(), ds, fields);
  }

  /** The rows as {@code <rows><row><column>value</column>...</row>...</rows>}, values escaped. */
  private static String xml(String[] names, DataSet ds)
  {
    StringBuilder sb = new StringBuilder("<rows>");
    for (int r = 1; r <= ds.rowCount(); r++)
    {
      sb.append("<row>");
      for (int c = 0; c < names.length; c++)
      {
        String v = ds.row(r).field(c + 1).asString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;");
        sb.append('<').append(names[c]).append('>').append(v).append("</").append(names[c]).append('>');
      }
      sb.append("</row>");
    }
    return sb.append("</rows>").toString();
  }

  /** The query named <file>.<query>, with the SQL pieces put in place of its marks {0}, {1}, ... */
  private String sql(String queryName, Vector<?> pieces) throws Exception
  {
    int dot = queryName.lastIndexOf('.');
    String sql = query(queryName.substring(0, dot) + ".xml", queryName.substring(dot + 1));
    for (int i = 0; pieces != null && i < pieces.size(); i++)
    {
      sql = sql.replace("{" + i + "}", String.valueOf(pieces.get(i)));
    }
    return sql;
  }

  /** The text of query name in the file of stubs/querys: {@code <query name="...">sql</query>}. */
  private String query(String file, String name) throws Exception
  {
    NodeList queries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File("stubs/querys", file)).getElementsByTagName("query");
    for (int i = 0; i < queries.getLength(); i++)
    {
      if (((Element) queries.item(i)).getAttribute("name").equals(name))
      {
        return queries.item(i).getTextContent().trim();
      }
    }
    throw new Exception("no query " + name + " in " + file);
  }

  /** sql with values bound to its ? in order: a Vector's elements, else the one value. */
  private PreparedStatement prepare(String sql, Object values, boolean keys) throws Exception
  {
    PreparedStatement ps = keys ? db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS) : db.prepareStatement(sql);
    List<?> list = values instanceof Vector ? (Vector<?>) values : values == null ? List.of() : List.of(values);
    for (int i = 0; i < list.size(); i++)
    {
      ps.setObject(i + 1, list.get(i));
    }
    return ps;
  }
}
