/*
 * Keeps a pool of CorbaAccess instances in a Hashtable that maps each instance to an in-use flag,
 * FALSE for free and TRUE for lent. createCnnPool reads the pool sizes and object name from a
 * properties file and fills the pool with its starting count. getCnnPool lends a free instance
 * after resolving the pool name on it, growing the pool when none is free. returnCnnPool marks an
 * instance free again and discards it while the pool is larger than its starting size.
 * createCnnPool must run first, since the other methods use cnnPool, which stays null until then.
 */
package tools;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ConnectionPool
{

  private static final Logger LOG = Logger.getLogger(ConnectionPool.class);
  /**
   * Only the constants Boolean.TRUE and Boolean.FALSE are stored as values, which the identity
   * test in getCnnPool relies on.
   */
  private Hashtable<CorbaAccess, Boolean> cnnPool;
  private int pool_increase_cnn;
  private int pool_begin_cnn;
  private int pool_maximum_cnn;
  private String pool_name_cnn;
  /**
   * Counts instances added by growth in getCnnPool since the last resetCountIncrement.
   */
  private int countIncrement = 0;

  private void getCnfPool(String pathFileCnf)
  {
    Utility utility = new Utility();
    Properties p = utility.getInfArchPrt(pathFileCnf);
    if (p != null)
    {
      // A missing key makes Integer.parseInt throw NumberFormatException, which createCnnPool
      // catches and logs. Without a properties file all sizes stay 0.
      pool_begin_cnn = Integer.parseInt(p.getProperty("pool_begin_cnn"));
      pool_increase_cnn = Integer.parseInt(p.getProperty("pool_increase_cnn"));
      pool_maximum_cnn = Integer.parseInt(p.getProperty("pool_maximum_cnn"));
      pool_name_cnn = p.getProperty("pool_name_cnn");
    }
  }

  public void createCnnPool(String pathFileCnf)
  {
    int i = 0;
    try
    {
      getCnfPool(pathFileCnf);
      // The starting size is the smaller of pool_begin_cnn and pool_maximum_cnn; for example begin
      // 5 and maximum 3 give 3 instances.
      int max = pool_begin_cnn;
      if (pool_begin_cnn > pool_maximum_cnn)
      {
        max = pool_maximum_cnn;
      }
      cnnPool = new Hashtable<CorbaAccess, Boolean>(max);
      for (i = 0; i < max; i++)
      {
        cnnPool.put(new CorbaAccess(), Boolean.FALSE);
      }
      LOG.debug("POOL CORBA(createCnnPool): " + pool_name_cnn + " - POOL SIZE: " + cnnPool.size());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      LOG.error(ex.getMessage());
    }
  }

  public synchronized CorbaAccess getCnnPool()
  {
    CorbaAccess ca = null;
    Boolean b;
    Enumeration<CorbaAccess> cas = cnnPool.keys();
    while (cas.hasMoreElements())
    {
      ca = cas.nextElement();
      b = cnnPool.get(ca);
      // An identity comparison is enough because the map only ever holds the Boolean.FALSE and
      // Boolean.TRUE constants.
      if (b == Boolean.FALSE)
      {
        try
        {
          // The name is resolved again on every lend; if that throws, the instance is removed, its
          // ORB destroyed, and a new CorbaAccess is lent in its place.
          ca.setObjectInterfaceName(pool_name_cnn);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          LOG.error(ex.getMessage());
          cnnPool.remove(ca);
          ca.getORB().destroy();
          ca = new CorbaAccess();
        }
        LOG.debug("POOL CORBA(getCnnPool): " + pool_name_cnn + " - POOL SIZE: " + cnnPool.size());
        cnnPool.put(ca, Boolean.TRUE); //  El objeto es bloqueado
        return ca;
      }
    }
    // En el caso que no existan conexiones disponibles.
    if (pool_increase_cnn > 0 && (cnnPool.size() + pool_increase_cnn) <= pool_maximum_cnn)
    {
      for (int i = 0; i < pool_increase_cnn; i++)
      {
        cnnPool.put(new CorbaAccess(), Boolean.FALSE); //  incrementa el numero de objetos Conexions
        countIncrement++;
      } // para el incremento del pool
      LOG.debug("POOL CORBA(getCnnPool): " + pool_name_cnn + " - INCREMENTA - POOL SIZE: " + cnnPool.size());
    }
    else if (cnnPool.size() < pool_maximum_cnn)
    {
      int missing = pool_maximum_cnn - cnnPool.size();
      for (int i = 0; i < missing; i++)
      {
        cnnPool.put(new CorbaAccess(), Boolean.FALSE); //  incrementa hasta el numero maximo de objetos Conexions
        countIncrement++;
      }
    }
    else
    {
      LOG.debug("POOL CORBA(getCnnPool): " + pool_name_cnn + " - No existen conexiones disponibles, nivel maximo alcanzado: " + pool_maximum_cnn);
      return null;
    }
    // The recursive call finds one of the entries just added; it re-enters the same lock because
    // synchronized methods are reentrant.
    return getCnnPool();
  }

  public synchronized void returnCnnPool(CorbaAccess ca)
  {
    if (ca == null)
    {
      return;
    }
    if (this.cnnPool.containsKey(ca))
    {
      this.cnnPool.put(ca, Boolean.FALSE);
      LOG.debug("POOL CORBA(returnCnnPool): " + pool_name_cnn + " - POOL SIZE: " + cnnPool.size());
    }
    // Any returned instance is removed and its ORB destroyed while the pool exceeds
    // pool_begin_cnn; for example begin 3 and size 5 shrink to 4.
    if ((cnnPool.size() - pool_begin_cnn) > 0)
    {
      this.removeCnnPool(ca);
    }
  }

  private synchronized void removeCnnPool(CorbaAccess ca)
  {
    if (this.cnnPool.containsKey(ca))
    {
      this.cnnPool.remove(ca);
      ca.getORB().destroy();
      LOG.debug("POOL CORBA(removeCnnPool): " + pool_name_cnn + " - POOL SIZE: " + cnnPool.size());
    }
  }

  public int getPoolSize()
  {
    return this.cnnPool.size();
  }

  public int getCountIncrement()
  {
    return countIncrement;
  }

  public void resetCountIncrement()
  {
    this.countIncrement = 0;
  }

  public String getPool_name_cnn()
  {
    return pool_name_cnn;
  }

  public void setPool_name_cnn(String pool_name_cnn)
  {
    this.pool_name_cnn = pool_name_cnn;
  }
}
