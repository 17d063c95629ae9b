/*
 * Stand-in for the remote database object DbObject#1, part of the stand-in servers in stubs/ (see
 * StandIn). It runs the queries of the XML files in stubs/querys on the stand-in's database.
 */
package stubs;

import java.io.File;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.omg.CORBA.ORB;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tools.Message;
import tools.db.DataSet;

class DbObject extends StandIn.Servant
{

  private final Connection db;

  DbObject(ORB orb, Connection db)
  {
    super(orb, "getDataSet", "ssss");
    this.db = db;
  }

  @Override
  synchronized Serializable call(String op, Object[] args) throws Exception
  {
    String sql = query((String) args[0], (String) args[1]);
    DataSet ds = new DataSet(prepare(sql, new Vector<Object>(Arrays.asList(args[2], args[3]))).executeQuery());
    return Message.msgFactory("DbObject#1", op, (String) args[1], null, null, null, Message.PROCESS_DATASET, true, ds);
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
  private PreparedStatement prepare(String sql, Object values) throws Exception
  {
    PreparedStatement ps = db.prepareStatement(sql);
    List<?> list = values instanceof Vector ? (Vector<?>) values : values == null ? List.of() : List.of(values);
    for (int i = 0; i < list.size(); i++)
    {
      ps.setObject(i + 1, list.get(i));
    }
    return ps;
  }
}
