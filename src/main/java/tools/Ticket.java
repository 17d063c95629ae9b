package tools;

import java.io.Serializable;

/**
 * The caller's ticket for a remote request. CoreDbConnection carries it in a CORBA any as a value
 * and as the general object of the request Message, so it is serializable.
 */
public class Ticket implements Serializable
{

  private static final long serialVersionUID = 1L;
}
