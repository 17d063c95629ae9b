/*
 * Wraps remote database calls in CORBA Any values, using CorbaAccess objects lent by a shared
 * ConnectionPool. Each public method borrows an access object, uses it, and in a finally block
 * hands back whatever the local variable holds at that point. The toAny overloads only pack a
 * value into a fresh Any. The core methods build a request Message around the caller's Ticket,
 * look up the remote object's interface name, and call a remote method. They then return an Any
 * holding either the request enriched with the remote response or the remote reply itself.
 */
package tools.db;

import java.util.Vector;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

import tools.ConnectionPool;
import tools.CorbaAccess;
import tools.Message;
import tools.Ticket;
import tools.structure.RecordList;

public class CoreDbConnection {

    private static final Logger LOG = Logger.getLogger(CoreDbConnection.class);
    /**
     * Shared pool supplying CorbaAccess objects; every method here borrows from it and gives the
     * object back before returning.
     */
    private ConnectionPool cnnPool;

    /**
     * Constructor core de conexion y conversiones
     *
     *
     * @param cnnPool
     *
      */
     public CoreDbConnection(ConnectionPool cnnPool) {
        this.cnnPool = cnnPool;
     }


    /**
     * Obtiene un texto con el nombre del objeto base de datos.
     * @param cnnP CorbaAccess
     * @return String
     * @throws java.lang.Exception
     */
    private String getObjInterfaceName(CorbaAccess cnnP)throws Exception{
        // Runs the lookup on the caller's own access object, so callers must take the returned
        // name before setting their own method name and parameters; otherwise "getCorbaObj" would
        // overwrite their method name.
        cnnP.setObjectInterfaceName("SecurityObject");
        cnnP.setMethodName("getCorbaObj");
        cnnP.addParam("DbObject");
        return cnnP.remoteCallToStr();
    }

    /**
     * The pooled object is borrowed only to create the Any. On any exception the error is logged
     * and null is returned. The finally block still runs after a successful return, so the object
     * goes back to the pool on both paths.
     */
    public Any toAny(Ticket tk) {
        CorbaAccess corbaAccess = null;

        try {
            corbaAccess = cnnPool.getCnnPool();
            Any any = corbaAccess.createAny();

            any.insert_Value(tk);

            return any;

        } catch (Exception ex) {
            ex.printStackTrace();

            LOG.error(ex.getMessage());
        }finally{
            cnnPool.returnCnnPool(corbaAccess);
            corbaAccess=null;
        }
        return null;
    }

    /**
     * Same borrow, insert, return pattern as the Ticket overload; yields null when creating or
     * filling the Any throws.
     */
    public Any toAny(Vector vecInyParam) {
        CorbaAccess corbaAccess = null;

        try {
            corbaAccess = cnnPool.getCnnPool();
            Any any = corbaAccess.createAny();

            any.insert_Value(vecInyParam);

            return any;

        } catch (Exception ex) {
            ex.printStackTrace();
            LOG.error(ex.getMessage());
        }finally{
            cnnPool.returnCnnPool(corbaAccess);
            corbaAccess=null;
        }
        return null;
    }

    /**
     * Same pattern for a RecordList; null on failure.
     */
    public Any toAny(RecordList rl) {
        CorbaAccess corbaAccess = null;

        try {
            corbaAccess = cnnPool.getCnnPool();
            Any any = corbaAccess.createAny();

            any.insert_Value(rl);

            return any;

        } catch (Exception ex) {
            ex.printStackTrace();

            LOG.error(ex.getMessage());
        }finally{
            cnnPool.returnCnnPool(corbaAccess);
            corbaAccess=null;
        }
        return null;
    }

    /**
     * Same pattern for a Message. coreUpdate and coreBatch call it while they still hold their own
     * pooled object, so two objects are out at once.
     */
    public Any toAny(Message res) {
        CorbaAccess corbaAccess = null;

        try {
            corbaAccess = cnnPool.getCnnPool();
            Any any = corbaAccess.createAny();

            any.insert_Value(res);

            return any;

        } catch (Exception ex) {
            ex.printStackTrace();

            LOG.error(ex.getMessage());
        }finally{
            cnnPool.returnCnnPool(corbaAccess);
            corbaAccess=null;
        }
        return null;
    }

    /**
     * tk must hold a Ticket. The extraction and cast run before the try, so a failure there
     * reaches the caller as an exception and no pool object has been borrowed yet. Unlike
     * coreUpdate, the request's params text is left empty here.
     */
    public Any coreQuery(Any tk, String objName,
                         String methodName, Any params, Vector addParam,int msgType) {
        CorbaAccess corbaAccess = null;
        Message req = new Message();
        Message res = new Message();

        req.setObjName(objName);
        req.setMethodName(methodName);
        req.setParams("");
        req.setMsgType(msgType);
        req.setSts(true);
        req.setNameJSONObj(methodName);
        req.setGeneralObj((Ticket)tk.extract_Value());


        try {
            corbaAccess = cnnPool.getCnnPool();
            // The interface name is resolved remotely on every call rather than cached.
            corbaAccess.setObjectInterfaceName(getObjInterfaceName(corbaAccess));
            corbaAccess.setMethodName("getJson");
            // The remote call takes positional arguments in this order: the request Any, the
            // method name, the qualified name, params, addParam and the fixed "edu". For example,
            // objName "user" with methodName "list" gives "user.list".
            corbaAccess.addParam(corbaAccess.createAny(req));
            corbaAccess.addParam(methodName);
            corbaAccess.addParam(objName+"."+methodName);
            corbaAccess.addParam(params);
            corbaAccess.addParam(addParam);
            corbaAccess.addParam("edu");
            // Only coreQuery sets a timeout: 1200 seconds, that is 20 minutes. The other methods
            // keep whatever the access object already has.
            corbaAccess.setTimeOutInSeconds(1200);
            res = corbaAccess.remoteCall();

            // On success the caller's own request goes back, with the remote response and general
            // object copied in. On failure the remote reply is returned, relabelled with objName
            // "info" and a no-information text.
            if(res.getSts()){
                req.setResponse(res.getResponse());
                req.setGeneralObj(res.getGeneralObj());
                req.setShortInfo("Proceso satisfactorio...");
                return corbaAccess.createAny(req);
            }else{
                res.setObjName("info");
                res.setShortInfo("No existe informaci\u00f3n.");
                res.setLongInfo("No existe informaci\u00f3n.");
                return corbaAccess.createAny(res);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
           LOG.error(ex.getMessage());
           // Errors come back as a Message with sts false and msgType PROCESS_ERR, not as an
           // exception. When the pool lent no access object, one on the ORB singleton builds that Any.
           req.setMsgType(Message.PROCESS_ERR);
           req.setSts(false);
           req.setShortInfo("Proceso incompletado");
           req.setLongInfo("Fallo en la obtencion del JSON Object "+methodName);
           req.setDetailErr(ex.getMessage());
           if (corbaAccess == null) corbaAccess = new CorbaAccess(ORB.init(), null, null);
            return corbaAccess.createAny(req);
        }finally{
            cnnPool.returnCnnPool(corbaAccess);
            req=null;
            res=null;
            corbaAccess=null;
        }
    }

    /**
     * Retorna un Any con el mensaje de respuesta de la actualizacion
     *
     * @param tk Any con el Ticket
     * @param objName String
     * @param methodName String
     * @param params Any
     * @param addParam Vector
     * @param msgType int
     * @return Any
     */
    public Any coreUpdate(Any tk, String objName,String methodName,
                         Any params,Vector addParam, int msgType) {
        // params is turned into text before the try, so a null params fails with an exception to
        // the caller rather than an error Message. The remote method called is "execUpdatePS".
        CorbaAccess corbaAccess = null;
        Message req = new Message();
        Message res = new Message();

        req.setObjName(objName);
        req.setMethodName(methodName);
        req.setMsgType(msgType);
        req.setParams(params.toString());
        req.setSts(true);
        req.setGeneralObj((Ticket)tk.extract_Value());

        try {
            corbaAccess = cnnPool.getCnnPool();
            corbaAccess.setObjectInterfaceName(getObjInterfaceName(corbaAccess));
            corbaAccess.setMethodName("execUpdatePS");
            // The request is packed through toAny, which borrows and returns a second pool object
            // while this one is still held.
            corbaAccess.addParam(toAny(req));
            corbaAccess.addParam(objName+"."+methodName);
            corbaAccess.addParam(params);
            corbaAccess.addParam(addParam);
            corbaAccess.addParam("edu");
            res = corbaAccess.remoteCall();
            // When the remote status is false, its Message is returned unchanged, with no
            // relabelling as in coreQuery.
            if(res.getSts()){
                req.setResponse(res.getResponse());
                req.setShortInfo("Proceso satisfactorio");
                return corbaAccess.createAny(req);
            }else{
                return corbaAccess.createAny(res);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LOG.error(ex.getMessage());
            // Builds the same kind of error Message as coreQuery; only the long text differs,
            // naming an insert failure.
            req.setMsgType(Message.PROCESS_ERR);
            req.setSts(false);
            req.setShortInfo("Proceso incompletado");
            req.setLongInfo("Fallo proceso agregar en la base de datos.");
            req.setDetailErr(ex.getMessage());
            if (corbaAccess == null) corbaAccess = new CorbaAccess(ORB.init(), null, null);
            return corbaAccess.createAny(req);
        }finally{
            cnnPool.returnCnnPool(corbaAccess);
            req=null;
            res=null;
            corbaAccess=null;
        }
    }
     /**
      * Calls "execBatchPS" with only the request, params and "edu". Unlike coreUpdate, there is no
      * qualified name and no addParam vector. As in coreUpdate, tk and params are read before the
      * try.
      */
     public Any coreBatch(Any tk, String objName,String methodName,
                         Any params, int msgType) {
        CorbaAccess corbaAccess = null;
        Message req = new Message();
        Message res = new Message();

        req.setObjName(objName);
        req.setMethodName(methodName);
        req.setMsgType(msgType);
        req.setParams(params.toString());
        req.setSts(true);
        req.setGeneralObj((Ticket)tk.extract_Value());

        try {
            corbaAccess = cnnPool.getCnnPool();
            corbaAccess.setObjectInterfaceName(getObjInterfaceName(corbaAccess));
            corbaAccess.setMethodName("execBatchPS");
            // As in coreUpdate, toAny holds a second pooled object for a moment while packing the
            // request.
            corbaAccess.addParam(toAny(req));
            corbaAccess.addParam(params);
            corbaAccess.addParam("edu");
            res = corbaAccess.remoteCall();
            // The success and failure branches match coreUpdate: either the enriched request or
            // the remote Message as it came back.
            if(res.getSts()){
                req.setResponse(res.getResponse());
                req.setShortInfo("Proceso satisfactorio");
                return corbaAccess.createAny(req);
            }else{
                return corbaAccess.createAny(res);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LOG.error(ex.getMessage());
            req.setMsgType(Message.PROCESS_ERR);
            req.setSts(false);
            req.setShortInfo("Proceso incompletado");
            req.setLongInfo("Fallo proceso transaccional en la base de datos.");
            req.setDetailErr(ex.getMessage());
            if (corbaAccess == null) corbaAccess = new CorbaAccess(ORB.init(), null, null);
            return corbaAccess.createAny(req);
        }finally{
            cnnPool.returnCnnPool(corbaAccess);
            req=null;
            res=null;
            corbaAccess=null;
        }
    }


    /**
     * Mirrors coreQuery but calls "getDataSourceXml". It sets no timeout and does not copy the
     * general object back on success.
     */
    public Any coreQueryXml(Any tk, String objName,
                         String methodName, Any params,
                         Vector addParam,int msgType) {
        CorbaAccess corbaAccess = null;
        Message req = new Message();
        Message res = new Message();

        req.setObjName(objName);
        req.setMethodName(methodName);
        req.setParams("");
        req.setMsgType(msgType);
        req.setSts(true);
        req.setNameJSONObj(methodName);
        req.setGeneralObj((Ticket)tk.extract_Value());


        try {
            corbaAccess = cnnPool.getCnnPool();
            corbaAccess.setObjectInterfaceName(getObjInterfaceName(corbaAccess));
            corbaAccess.setMethodName("getDataSourceXml");
            corbaAccess.addParam(corbaAccess.createAny(req));
            corbaAccess.addParam(methodName);
            corbaAccess.addParam(objName+"."+methodName);
            corbaAccess.addParam(params);
            corbaAccess.addParam(addParam);
            corbaAccess.addParam("edu");
            res = corbaAccess.remoteCall();

            // On failure only the long text is replaced; the short text stays as the remote side
            // sent it.
            if(res.getSts()){
                req.setResponse(res.getResponse());
                req.setShortInfo("Proceso satisfactorio...");
                return corbaAccess.createAny(req);
            }else{
                res.setObjName("info");
                res.setLongInfo("No existe informaci\u00f3n.");
                return corbaAccess.createAny(res);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
           LOG.error(ex.getMessage());
           req.setMsgType(Message.PROCESS_ERR);
           req.setSts(false);
           req.setShortInfo("Proceso incompletado");
           req.setLongInfo("Fallo en la obtencion del JSON Object "+methodName);
           req.setDetailErr(ex.getMessage());
           // As in the other core methods, an access object is built on the ORB when the pool lent
           // none, so an error Any can still be returned.
           if (corbaAccess == null) corbaAccess = new CorbaAccess(ORB.init(), null, null);
            return corbaAccess.createAny(req);
        }finally{
            cnnPool.returnCnnPool(corbaAccess);
            req=null;
            res=null;
            corbaAccess=null;
        }
    }

   

}
