/*
 * Checks CoreDbConnection's query, XML query, update and batch requests and its toAny wrapping.
 * All go through one pool built in standIn against the DbObject#1 answers of the server from
 * StandInServer. A pool with nothing to lend, or a query that does not exist, gives a failed
 * Message instead of an exception.
 */
package tools.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.Any;

import stubs.StandInServer;
import tools.ConnectionPool;
import tools.Message;
import tools.Ticket;
import tools.structure.RecordList;

public class CoreDbConnectionTest
{

  /**
   * Shared by every test and built once in standIn, so the tests also share the server's database.
   */
  private static CoreDbConnection core;

  @BeforeClass
  public static void standIn() throws Exception
  {
    StandInServer.start();
    ConnectionPool pool = new ConnectionPool();
    pool.createCnnPool("src/main/resources/pool.properties");
    core = new CoreDbConnection(pool);
  }

  private static Vector<Object> vector(Object... values)
  {
    return new Vector<>(Arrays.asList(values));
  }

  /**
   * Each core request answers with an Any holding a Message as a value.
   */
  private static Message message(Any any)
  {
    return (Message) any.extract_Value();
  }

  /**
   * Runs the productos query for one product group with "item" as its SQL piece and returns the
   * XML response.
   */
  private static String xml(String group)
  {
    return message(core.coreQueryXml(core.toAny(new Ticket()), "querysDemoProductos", "productos",
        core.toAny(vector(group)), vector("item"), Message.SQL_PROCESS)).getResponse();
  }

  @Test
  public void toAnyCarriesEachValue()
  {
    RecordList rl = new RecordList();
    rl.add(new Record());
    // Each kind of value carried (RecordList, Ticket, Vector and Message) comes back out of its
    // Any as the same type with the same content.
    assertEquals(1, ((RecordList) core.toAny(rl).extract_Value()).size());
    assertTrue(core.toAny(new Ticket()).extract_Value() instanceof Ticket);
    assertEquals(vector("a", 1), core.toAny(vector("a", 1)).extract_Value());
    assertEquals("r", message(core.toAny(Message.msgFactory("o", "m", "p", "r", null, null, 0, true, null))).getResponse());
  }

  @Test
  public void coreQueryGivesTheGridObjectOfTheRows()
  {
    Vector<Object> values = new Vector<>();
    values.add("P01");
    Vector<String> pieces = new Vector<>();
    // "precio DESC" replaces the query's mark, so the rows come sorted by price: 6.20, 2.50, then
    // 1.80.
    pieces.add("precio DESC");
    Message m = (Message) core.coreQuery(core.toAny(new Ticket()), "querysDemoProductos", "productos",
        core.toAny(values), pieces, Message.SQL_PROCESS).extract_Value();
    String js = m.getMessageToClient();
    // The grid is named after the query, its pageSize 3 equals the row count, and every column is
    // quoted. The grid text comes before the stsResponse object.
    assertTrue(js, js.startsWith("var productos = \n{\n  itemPage : 0,\n  pageSize : 3,\n  offsetPage : 0,\n"
        + "  fields : ['item','producto','precio'],\n"
        + "  data : [['A003','A001','A002'],['Cafe','Arroz','Azucar'],['6.20','2.50','1.80']]\n}\n\n"
        + "var stsResponse = \n{\n  sts            : true,\n"));
    assertTrue(js, js.contains("  response \t: [productos],\n"));
  }

  @Test
  public void coreQueryXmlGivesTheRowsEscaped()
  {
    assertEquals("<rows><row><item>B001</item><producto>Jabon</producto><precio>1.10</precio></row>"
        + "<row><item>B002</item><producto>Detergente</producto><precio>4.75</precio></row>"
        + "<row><item>B003</item><producto>Cloro &amp; Lejia</producto><precio>2.30</precio></row></rows>", xml("P02"));
  }

  @Test
  public void coreUpdateGivesTheRowsChanged()
  {
    // This writes 4.75 for B002, the price that coreQueryXmlGivesTheRowsEscaped expects, so the
    // two tests pass in either order.
    Message m = message(core.coreUpdate(core.toAny(new Ticket()), "querysDemoProductos", "precio",
        core.toAny(vector("4.75", "B002")), new Vector<>(), Message.SQL_PROCESS));
    assertTrue(m.getSts());
    // One row matched B002, so the response is the count "1".
    assertEquals("1", m.getResponse());
  }

  @Test
  public void coreBatchCommitsAndGivesTheKeys()
  {
    Vector<Transaction> batch = new Vector<>();
    // The four-argument Transaction asks for the generated key. The second transaction does not
    // ask, so exactly one key comes back, with no comma, matching \d+.
    batch.add(new Transaction("querysDemoProductos.nuevo", vector("C001", "Leche", "P03", "1.00"), new Vector<>(), true));
    batch.add(new Transaction("querysDemoProductos.precio", vector("1.20", "C001"), null, false));
    Message m = message(core.coreBatch(core.toAny(new Ticket()), "querysDemoProductos", "alta", core.toAny(batch), 3));
    assertTrue(m.getDetailErr(), m.getSts());
    assertTrue(m.getResponse(), m.getResponse().matches("\\d+"));
    // The price of 1.20 set by the second transaction is seen afterwards, so the whole batch was
    // committed.
    assertEquals("<rows><row><item>C001</item><producto>Leche</producto><precio>1.20</precio></row></rows>", xml("P03"));
  }

  @Test
  public void coreBatchRollsBackWhenATransactionChangesNoRow()
  {
    Vector<Transaction> batch = new Vector<>();
    batch.add(new Transaction("querysDemoProductos.nuevo", vector("D001", "Pan", "P04", "0.90"), null, true));
    // The fifth argument false lets this update change no row. The next one, built without it,
    // must change a row, so it fails the batch.
    batch.add(new Transaction("querysDemoProductos.precio", vector("1.00", "NONE"), null, false, false));
    batch.add(new Transaction("querysDemoProductos.precio", vector("1.00", "NONE"), null, false));
    Message m = message(core.coreBatch(core.toAny(new Ticket()), "querysDemoProductos", "alta", core.toAny(batch), 3));
    assertFalse(m.getSts());
    assertEquals("no row changed by querysDemoProductos.precio", m.getDetailErr());
    // The rollback also undoes the insert of D001, so group P04 has no rows.
    assertEquals("<rows></rows>", xml("P04"));
  }

  @Test
  public void withNothingLentByThePoolEachRequestGivesAnErrorMessage()
  {
    ConnectionPool empty = new ConnectionPool();
    empty.createCnnPool("missing.properties");
    CoreDbConnection none = new CoreDbConnection(empty);
    // With nothing lent, toAny has no ORB to make an Any and gives null. The arguments below are
    // therefore made by core.
    assertNull(none.toAny(new Ticket()));
    Any tk = core.toAny(new Ticket());
    Any params = core.toAny(vector("P01"));
    // coreBatch receives a plain Vector of values here. The error is expected whatever the
    // arguments, because no connection is lent.
    for (Any any : new Any[] {none.coreQuery(tk, "querysDemoProductos", "productos", params, vector("item"), Message.SQL_PROCESS),
        none.coreQueryXml(tk, "querysDemoProductos", "productos", params, vector("item"), Message.SQL_PROCESS),
        none.coreUpdate(tk, "querysDemoProductos", "precio", params, new Vector<>(), Message.SQL_PROCESS),
        none.coreBatch(tk, "querysDemoProductos", "alta", params, 3)})
    {
      Message m = message(any);
      assertFalse(m.getSts());
      assertEquals("Proceso incompletado", m.getShortInfo());
    }
  }

  @Test
  public void aFailedQueryGivesTheRemoteError()
  {
    Message m = message(core.coreQuery(core.toAny(new Ticket()), "querysDemoProductos", "nada",
        core.toAny(vector()), new Vector<>(), Message.SQL_PROCESS));
    assertFalse(m.getSts());
    assertEquals("info", m.getObjName());
    // DbObject.query throws this text when the XML file has no query of that name, and it comes
    // back as the detail error under the object name "info".
    assertEquals("no query nada in querysDemoProductos.xml", m.getDetailErr());
  }
}
