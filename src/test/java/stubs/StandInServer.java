package stubs;

import java.net.ServerSocket;

/** Starts the stand-in servers of stubs/ once for the test run, on a free port. */
public class StandInServer
{

  private static int port;

  /** The stand-in's port, also set as org.omg.CORBA.ORBInitialPort for CorbaAccess. */
  public static synchronized int start() throws Exception
  {
    if (port == 0)
    {
      try (ServerSocket s = new ServerSocket(0))
      {
        port = s.getLocalPort();
      }
      StandIn.start(port);
      System.setProperty("org.omg.CORBA.ORBInitialPort", String.valueOf(port));
    }
    return port;
  }
}
