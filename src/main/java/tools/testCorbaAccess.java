/*
 * Manual run that calls getInterface on InterfaceObj with the argument "autentica.js", allows 120
 * seconds, and prints the response text.
 */
package tools;

public class testCorbaAccess 
{

	public static void main(String[] args) {
		try
		{
			CorbaAccess ca=new CorbaAccess();
			
			ca.setObjectInterfaceName("InterfaceObj");
			ca.setMethodName("getInterface");
			ca.addParam("autentica.js");
			
			ca.setTimeOutInSeconds(20*6);//espera mas de un minuto
			
			Message resp=ca.remoteCall();
			
			System.out.println(resp.getResponse());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

}
