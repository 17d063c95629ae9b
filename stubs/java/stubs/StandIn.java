/*
 * Stand-in for the remote servers, which are not part of this project. One process serves the CORBA
 * name service (the ORB package's own transient name service) on the port of the system property
 * org.omg.CORBA.ORBInitialPort and binds in it the objects that the project calls, over a small
 * in-memory database made from stubs/productos.sql. Written from the calls that the project makes.
 */
package stubs;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.sql.DriverManager;
import java.util.Properties;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.TCKind;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.DynamicImplementation;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

import tools.Message;

public class StandIn
{

  public static void main(String[] args) throws Exception
  {
    start(Integer.getInteger("org.omg.CORBA.ORBInitialPort", 1050)).run();
  }

  /** Starts the name service on port and binds the stand-in objects; the caller runs the ORB. */
  public static ORB start(int port) throws Exception
  {
    Properties p = new Properties();
    p.put("org.omg.CORBA.ORBInitialPort", String.valueOf(port));
    p.put("com.sun.corba.ee.POA.ORBPersistentServerPort", String.valueOf(port));
    ORB orb = ORB.init(new String[0], p);
    NamingContextExt names = NamingContextExtHelper.narrow(
        new TransientNameService((com.sun.corba.ee.spi.orb.ORB) orb).initialNamingContext());
    POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
    poa.the_POAManager().activate();
    String[] bound = {"InterfaceObj", "DbObject#1", "SecurityObject"};
    Servant[] servants = {new InterfaceObj(orb), new DbObject(orb, DriverManager.getConnection("jdbc:h2:mem:standin"
        + port + ";DATABASE_TO_LOWER=TRUE;INIT=RUNSCRIPT FROM 'stubs/productos.sql'")), new SecurityObject(orb, bound)};
    for (int i = 0; i < bound.length; i++)
    {
      names.rebind(names.to_name(bound[i]), poa.servant_to_reference(servants[i]));
    }
    System.out.println("stand-in serving the name service on port " + port);
    return orb;
  }

  /**
   * A servant with a dynamic skeleton. Each operation names the types of its arguments, in the
   * order that CorbaAccess.addParam sends them: s for tk_string, a for tk_any (whose any holds a
   * value). The result goes back as an any holding an any that holds the value, which is what
   * CorbaAccess.remoteCall unwraps.
   */
  abstract static class Servant extends DynamicImplementation
  {

    protected final ORB orb;
    private final String[] ops;

    /** ops holds pairs of operation name and argument types. */
    Servant(ORB orb, String... ops)
    {
      this.orb = orb;
      this.ops = ops;
    }

    abstract Serializable call(String op, Object[] args) throws Exception;

    @Override
    public String[] _all_interfaces(POA poa, byte[] oid)
    {
      return new String[] {"IDL:stubs/" + getClass().getSimpleName() + ":1.0"};
    }

    @Override
    public void invoke(ServerRequest r)
    {
      String types = null;
      for (int i = 0; i < ops.length; i += 2)
      {
        if (ops[i].equals(r.operation()))
        {
          types = ops[i + 1];
        }
      }
      if (types == null)
      {
        throw new BAD_OPERATION(r.operation());
      }
      NVList list = orb.create_list(types.length());
      for (char t : types.toCharArray())
      {
        Any a = orb.create_any();
        a.type(orb.get_primitive_tc(t == 's' ? TCKind.tk_string : TCKind.tk_any));
        list.add_value(null, a, ARG_IN.value);
      }
      r.arguments(list);
      Object[] args = new Object[types.length()];
      Serializable result;
      try
      {
        for (int i = 0; i < args.length; i++)
        {
          Any a = list.item(i).value();
          if (types.charAt(i) == 's')
          {
            args[i] = a.extract_string();
          }
          else
          {
            Any value = a.extract_any();
            args[i] = value.type().kind() == TCKind.tk_null ? null : value.extract_Value();
          }
        }
        result = call(r.operation(), args);
      }
      catch (Exception ex)
      {
        result = Message.msgFactory(getClass().getSimpleName(), r.operation(), null, null, null,
            String.valueOf(ex.getMessage()), Message.PROCESS_ERR, false, null);
      }
      Any value = orb.create_any();
      value.insert_Value(result);
      Any any = orb.create_any();
      any.insert_any(value);
      r.set_result(any);
    }
  }

  /** getInterface(name): the text of that file in stubs/interfaces. */
  static class InterfaceObj extends Servant
  {

    InterfaceObj(ORB orb)
    {
      super(orb, "getInterface", "s");
    }

    @Override
    Serializable call(String op, Object[] args) throws Exception
    {
      try
      {
        String text = new String(Files.readAllBytes(Paths.get("stubs/interfaces", (String) args[0])), "UTF-8");
        return Message.msgFactory("InterfaceObj", op, (String) args[0], text, null, null, Message.PROCESS, true, null);
      }
      catch (NoSuchFileException ex)
      {
        throw new Exception("no interface file " + args[0]);
      }
    }
  }

  /** getCorbaObj(kind): the name under which the stand-in bound its object of that kind. */
  static class SecurityObject extends Servant
  {

    private final String[] bound;

    SecurityObject(ORB orb, String[] bound)
    {
      super(orb, "getCorbaObj", "s");
      this.bound = bound;
    }

    @Override
    Serializable call(String op, Object[] args) throws Exception
    {
      for (String name : bound)
      {
        if (name.split("#")[0].equals(args[0]))
        {
          return name;
        }
      }
      throw new Exception("no object of kind " + args[0]);
    }
  }
}
