/*
 * Wraps the CORBA Dynamic Invocation Interface for calling remote methods by name. The no-argument
 * constructor starts an ORB and looks up the naming service; setObjectInterfaceName resolves a
 * name to an object reference; setMethodName creates a Request on it; the addParam overloads
 * append in-arguments in call order. invoke sends the request, polls for the reply up to the
 * timeout and returns the result Any, and the remoteCall variants unwrap a value from an Any
 * nested in that result and cast it. Because invoke clears the request every time, each call needs
 * its own setMethodName and addParam sequence, while the resolved object is kept.
 */
package tools;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Vector;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

public class CorbaAccess
{

  private ORB orb;
  private org.omg.CORBA.Object root;
  private NamingContextExt rc;
  /**
   * The current request; it is null before setMethodName and again after every invoke.
   */
  private Request req;
  /**
   * Reply timeout in seconds, 300 unless changed with setTimeOutInSeconds.
   */
  private int timeOut;
  private org.omg.CORBA.Object obj;
  public final int TYPE_STRING = 0;
  public final int TYPE_FLOAT = 1;
  public final int TYPE_CHAR = 2;
  public final int TYPE_ANY = 3;
  public final int TYPE_INT = 4;
  public final int TYPE_OBJECT = 5;
  public final int TYPE_DOUBLE = 6;
  public final int TYPE_LONG = 7;
  public final int TYPE_SHORT = 8;
  public final int TYPE_BYTE = 9;
  public final int TYPE_BOOLEAN = 10;

  public CorbaAccess()
  {
    this.timeOut = 300;
    init();
  }

  /**
   * Reuses an existing ORB and naming context instead of starting new ones, so init is not called.
   */
  public CorbaAccess(ORB orb, org.omg.CORBA.Object root, NamingContextExt rc)
  {
    this.timeOut = 300;
    this.orb = orb;
    this.root = root;
    this.rc = rc;
  }

  public Any createAny(Message msg)
  {
    Any any = orb.create_any();
    any.insert_Value(msg);
    return any;
  }

  public Any createAny()
  {
    return orb.create_any();
  }

  /**
   * Maps the TYPE_ codes to CORBA type codes; TYPE_INT becomes the 32-bit IDL long and TYPE_LONG
   * the 64-bit long long. Unknown codes leave the return type unchanged, and setMethodName must
   * come first because req must exist.
   */
  public void setTypeReturn(int type)
  {
    switch (type)
    {
      case TYPE_STRING:
        req.set_return_type(orb.get_primitive_tc(TCKind.tk_string));
        break;

      case TYPE_CHAR:
        req.set_return_type(orb.get_primitive_tc(TCKind.tk_char));
        break;

      case TYPE_ANY:
        req.set_return_type(orb.get_primitive_tc(TCKind.tk_any));
        break;

      case TYPE_INT:
        req.set_return_type(orb.get_primitive_tc(TCKind.tk_long));
        break;

      case TYPE_FLOAT:
        req.set_return_type(orb.get_primitive_tc(TCKind.tk_float));
        break;

      case TYPE_OBJECT:
        req.set_return_type(orb.get_primitive_tc(TCKind.tk_objref));
        break;

      case TYPE_DOUBLE:
        req.set_return_type(orb.get_primitive_tc(TCKind.tk_double));
        break;

      case TYPE_LONG:
        req.set_return_type(orb.get_primitive_tc(TCKind.tk_longlong));
        break;

      case TYPE_SHORT:
        req.set_return_type(orb.get_primitive_tc(TCKind.tk_short));
        break;

      case TYPE_BYTE:
        req.set_return_type(orb.get_primitive_tc(TCKind.tk_octet));
        break;

      case TYPE_BOOLEAN:
        req.set_return_type(orb.get_primitive_tc(TCKind.tk_boolean));
        break;
      default:
        break;
    }
  }

  public void setObjectInterfaceName(String objectInterfaceName) throws Exception
  {
    // Must run before setMethodName, which builds the request on obj; an unbound name makes
    // resolve throw.
    obj = rc.resolve(rc.to_name(objectInterfaceName));
  }

  public void setMethodName(String methodName)
  {
    req = obj._request(methodName);
    // The default return type is any, matching the remoteCall variants, which all call extract_any
    // on the result.
    req.set_return_type(orb.get_primitive_tc(TCKind.tk_any));
  }

  public void setMethodName(String methodName, TCKind tck)
  {
    req = obj._request(methodName);
    req.set_return_type(orb.get_primitive_tc(tck));
  }

  public Message remoteCall()
  {
    // The reply must be an Any holding another Any whose value is a Message; any other shape fails
    // in extract_any or in the cast.
    return (Message) invoke().extract_any().extract_Value();
  }

  public org.omg.CORBA.Object remoteCallToObj()
  {
    return (org.omg.CORBA.Object) invoke().extract_any().extract_Value();
  }

  public Vector remoteCallToVec()
  {
    return (Vector) invoke().extract_any().extract_Value();
  }

  public int remoteCallToInt()
  {
    // The unboxing casts in these variants throw NullPointerException when the remote value is
    // null.
    return (Integer) invoke().extract_any().extract_Value();
  }

  public String remoteCallToStr()
  {
    return (String) invoke().extract_any().extract_Value();
  }

  public double remoteCallToDbl()
  {
    return (Double) invoke().extract_any().extract_Value();
  }

  public float remoteCallToFlt()
  {
    return (Float) invoke().extract_any().extract_Value();
  }

  public boolean remoteCallToBool()
  {
    return (Boolean) invoke().extract_any().extract_Value();
  }

  public byte remoteCallToChr()
  {
    return (Byte) invoke().extract_any().extract_Value();
  }

  public short remoteCallToSht()
  {
    return (Short) invoke().extract_any().extract_Value();
  }

  public long remoteCallToLng()
  {
    return (Long) invoke().extract_any().extract_Value();
  }

  // Any invoke sincronized
  public synchronized Any invoke()
  {
    try
    {
      req.send_deferred();
      int cont = this.timeOut * 10; // sondeo cada 100 ms durante timeOut segundos
      while (!req.poll_response() && cont > 0)
      {
        Thread.sleep(100L);
        cont--;
      }
      if (cont <= 0)
      {
        // A timeout fails like any other error: the catch below throws it to the caller.
        throw new Exception("Sin respuesta en " + this.timeOut + " segundos");
      }
      return req.return_value();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      // Wrapping in RuntimeException lets the remoteCall variants throw without declaring checked
      // exceptions.
      throw new RuntimeException(ex);
    }
    finally
    {
      // Runs on success and failure alike, so the next call must start again with setMethodName.
      root = null;
      req = null;
    }
  }

  // Establece en segundos
  public void setTimeOutInSeconds(int timeOut)
  {
    this.timeOut = timeOut;
  }

  private void init()
  {
    try
    {
      String[] args = new String[1];
      args[0] = "";
      // If any step here throws, the error is only printed and orb or rc stay null, so later calls
      // on this instance fail with NullPointerException.
      orb = ORB.init(args, null);
      root = orb.resolve_initial_references("NameService");
      rc = NamingContextExtHelper.narrow(root);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void addParam(int p)
  {
    req.add_in_arg().insert_long(p);
  }

  public void addParam(String p)
  {
    req.add_in_arg().insert_string(p);
  }

  public void addParam(boolean p)
  {
    req.add_in_arg().insert_boolean(p);
  }

  public void addParam(float p)
  {
    req.add_in_arg().insert_float(p);
  }

  public void addParam(double p)
  {
    req.add_in_arg().insert_double(p);
  }

  public void addParam(char p)
  {
    req.add_in_arg().insert_char(p);
  }

  public void addParam(Any p)
  {
    req.add_in_arg().insert_any(p);
  }

  /**
   * Java long goes out as IDL long long, while the int overload above uses the 32-bit IDL long.
   */
  public void addParam(long p)
  {
    req.add_in_arg().insert_longlong(p);
  }

  public void addParam(short p)
  {
    req.add_in_arg().insert_short(p);
  }

  public void addParam(org.omg.CORBA.Object p)
  {
    req.add_in_arg().insert_Object(p);
  }

  public void addParam(byte p)
  {
    req.add_in_arg().insert_octet(p);
  }

  public void addParam(Serializable p)
  {
    req.add_in_arg().insert_Value(p);
  }

  public void addParam(Date p)
  {
    req.add_in_arg().insert_Value(p);
  }

  public void addParam(Timestamp p)
  {
    req.add_in_arg().insert_Value(p);
  }

  /**
   * A Vector picks this overload over the Serializable one as the more specific type, and is
   * wrapped in its own Any before being inserted as an any argument.
   */
  public void addParam(Vector p)
  {
    Any any = orb.create_any();
    any.insert_Value(p);
    req.add_in_arg().insert_any(any);
  }

  public ORB getORB()
  {
    return orb;
  }

  public NamingContextExt getNamingContextExt()
  {
    return rc;
  }

  public Request getRequest()
  {
    return req;
  }
}
