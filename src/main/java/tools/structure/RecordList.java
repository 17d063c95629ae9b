package tools.structure;

import java.util.ArrayList;

import tools.db.Record;

/**
 * A list of records used to insert or update several rows, for example the rows of a DataSet. It
 * goes to the remote side in a CORBA any as a value (CoreDbConnection.toAny).
 */
public class RecordList extends ArrayList<Record>
{

  private static final long serialVersionUID = 1L;
}
