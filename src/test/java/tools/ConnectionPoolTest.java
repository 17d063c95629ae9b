/*
 * Checks ConnectionPool and CorbaAccess against the CORBA server that StandInServer.start brings
 * up before the class runs. Lending past the pool's size grows it, and returning the lent ones
 * shrinks it back and destroys the ORB of each one dropped. A configured maximum, or settings that
 * cannot be read, make getCnnPool answer null. A zero timeout turns a call into a
 * RuntimeException, and a CorbaAccess built on another's ORB and naming context can run a remote
 * getJson.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;

import stubs.StandInServer;

public class ConnectionPoolTest
{

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * StandInServer.start binds a port only on its first call and sets org.omg.CORBA.ORBInitialPort,
   * so every class that calls it shares one server and the CorbaAccess objects below find it.
   */
  @BeforeClass
  public static void standIn() throws Exception
  {
    StandInServer.start();
  }

  @Test
  public void poolGrowsByItsIncreaseAndShrinksBackWhenReturned()
  {
    ConnectionPool pool = new ConnectionPool();
    pool.createCnnPool("src/main/resources/pool.properties");
    // The settings file is expected to start the pool at 2. Lending a third one makes it grow, so
    // the size then reads 4 and getCountIncrement reads 2.
    assertEquals(2, pool.getPoolSize());
    List<CorbaAccess> lent = new ArrayList<>();
    for (int i = 0; i < 3; i++)
    {
      lent.add(pool.getCnnPool());
    }
    assertEquals(4, pool.getPoolSize());
    assertEquals(2, pool.getCountIncrement());
    // each one lent is resolved to pool_name_cnn, SecurityObject
    CorbaAccess ca = lent.get(2);
    ca.setMethodName("getCorbaObj");
    ca.addParam("DbObject");
    // The remote getCorbaObj is expected to answer "DbObject" with the name "DbObject#1", the same
    // name corbaAccessOnAnOrbTheCallerHas calls directly.
    assertEquals("DbObject#1", ca.remoteCallToStr());
    for (CorbaAccess c : lent)
    {
      pool.returnCnnPool(c);
    }
    // With all three back, the size is the starting 2 again, so the pool keeps no more than it
    // began with.
    assertEquals(2, pool.getPoolSize());
    // the two dropped on return have their ORB destroyed
    int destroyed = 0;
    for (CorbaAccess c : lent)
    {
      try
      {
        // create_any throws BAD_OPERATION on a CorbaAccess whose ORB was destroyed. Those kept by
        // the pool still answer, so exactly two of the three are counted.
        c.getORB().create_any();
      }
      catch (BAD_OPERATION ex)
      {
        destroyed++;
      }
    }
    assertEquals(2, destroyed);
  }

  @Test
  public void poolGrowsNoFurtherThanItsMaximum() throws Exception
  {
    File cnf = tmp.newFile("pool.properties");
    try (FileWriter w = new FileWriter(cnf))
    {
      // Worked numbers: the pool starts with 1. On the second lend a growth of 3 would pass the
      // maximum of 2, so only one is added, giving a size of 2 and a getCountIncrement of 1.
      w.write("pool_begin_cnn=1\npool_increase_cnn=3\npool_maximum_cnn=2\npool_name_cnn=InterfaceObj\n");
    }
    ConnectionPool pool = new ConnectionPool();
    pool.createCnnPool(cnf.getPath());
    CorbaAccess first = pool.getCnnPool();
    CorbaAccess second = pool.getCnnPool();
    // The two lent must be different objects, or the same connection would be handed to two
    // callers.
    assertFalse(first == second);
    assertEquals(2, pool.getPoolSize());
    assertEquals(1, pool.getCountIncrement());
    // at its maximum, or with no settings at all, the pool has none to lend
    assertNull(pool.getCnnPool());
    ConnectionPool none = new ConnectionPool();
    // The file does not exist, so the pool is never filled and has nothing to lend.
    none.createCnnPool(tmp.getRoot() + "/missing.properties");
    assertNull(none.getCnnPool());
  }

  @Test
  public void aCallWithNoAnswerInTimeFailsWithTheReason() throws Exception
  {
    CorbaAccess ca = new CorbaAccess();
    ca.setObjectInterfaceName("SecurityObject");
    ca.setMethodName("getCorbaObj");
    ca.addParam("DbObject");
    // A timeout of 0 seconds leaves no time for any answer, so the call is always refused.
    ca.setTimeOutInSeconds(0);
    try
    {
      ca.remoteCallToStr();
      fail();
    }
    catch (RuntimeException ex)
    {
      // A RuntimeException built around a cause takes the cause's toString as its message, hence
      // the "java.lang.Exception: " prefix before the timeout text.
      assertEquals("java.lang.Exception: Sin respuesta en 0 segundos", ex.getMessage());
    }
  }

  @Test
  public void corbaAccessOnAnOrbTheCallerHas() throws Exception
  {
    CorbaAccess base = new CorbaAccess();
    // The null second argument leaves the ORB and naming context of base as the only shared state.
    CorbaAccess ca = new CorbaAccess(base.getORB(), null, base.getNamingContextExt());
    ca.setObjectInterfaceName("DbObject#1");
    ca.setMethodName("getJson");
    // In the order DbObject.call reads them, the arguments are a Message, the grid name, the query
    // name, the bound values as an Any holding a Vector, the SQL piece for the query's {0}, and a
    // final string.
    ca.addParam(ca.createAny(new Message()));
    ca.addParam("grid");
    ca.addParam("querysDemoProductos.productos");
    Any params = ca.createAny();
    params.insert_Value(new Vector<>(List.of("P01")));
    ca.addParam(params);
    ca.addParam(new Vector<>(List.of("item")));
    ca.addParam("edu");
    Message m = ca.remoteCall();
    // On failure the assertion shows the remote detail error.
    assertTrue(m.getDetailErr(), m.getSts());
    assertTrue(m.getResponse(), m.getResponse().startsWith("var grid = \n"));
    assertTrue(m.getResponse(), m.getResponse().contains("  data : [['A001','A002','A003'],['Arroz','Azucar','Cafe'],"));
  }
}
