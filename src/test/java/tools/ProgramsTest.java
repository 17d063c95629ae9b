/*
 * Runs the programs testCorbaAccess and CliJasonGenerator with their standard output captured and
 * checks the text they print against the CORBA server from StandInServer. It also checks that a
 * request for an interface file that does not exist comes back as a failed Message with its
 * reason.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StandInServer;

public class ProgramsTest
{

  @BeforeClass
  public static void standIn() throws Exception
  {
    StandInServer.start();
  }

  /**
   * Gives what program printed to System.out while it ran.
   */
  private static String run(Runnable program)
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Auto-flush is on, so each println reaches buf before the text is read.
    System.setOut(new PrintStream(buf, true));
    try
    {
      program.run();
    }
    finally
    {
      // Restored in finally, so a program that throws does not leave System.out captured for later
      // tests.
      System.setOut(out);
    }
    return buf.toString();
  }

  @Test
  public void testCorbaAccessPrintsTheInterfaceText()
  {
    String out = run(() -> testCorbaAccess.main(new String[0]));
    assertTrue(out, out.contains("var autentica =\n"));
  }

  @Test
  public void cliJasonGeneratorPrintsTheSelectedProducts()
  {
    String out = run(() -> CliJasonGenerator.main(new String[0]));
    // These lines come from data the program builds itself: names in two columns and numbers in a
    // third, each column bare.
    assertTrue(out, out.contains("  data : [[juan2,pedro2,pablo2],[garcia2,ruiz2,paz2],[2123,2456,2789]],\n"));
    assertTrue(out, out.contains("var org = \n{\n  data : [['A001','A002','A003'],['Arroz','Azucar','Cafe']]\n}\n"));
    assertTrue(out, out.contains("var myJasonGrid = \n{\n  itemPage : 0,\n  pageSize : 3,\n  offsetPage : 0,\n"
        + "  fields : ['item','producto'],\n  data : [['A001','A002','A003'],['Arroz','Azucar','Cafe']]\n}\n"));
    // "ERROR..." in the output would mean the program hit an error.
    assertFalse(out, out.contains("ERROR..."));
  }

  @Test
  public void aMissingInterfaceFileGivesAnErrorMessage() throws Exception
  {
    CorbaAccess ca = new CorbaAccess();
    ca.setObjectInterfaceName("InterfaceObj");
    ca.setMethodName("getInterface");
    ca.addParam("none.js");
    // The server's answer is expected as a Message with status false and the missing file named in
    // the detail error.
    Message m = ca.remoteCall();
    assertFalse(m.getSts());
    assertEquals("no interface file none.js", m.getDetailErr());
  }
}
