/*
 * Checks the JavaScript that Message.getMessageToClient returns. A success writes the response
 * text, then a stsResponse object listing the registered names. An error writes the object with
 * its details escaped.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageTest
{

  @Test
  public void successMessageCarriesTheResponseAndItsNames()
  {
    Message m = new Message();
    m.setResponse("var a = 1;");
    m.setLongInfo("it's \"long\"");
    m.setNameJSONObj("a");
    m.setNameJSONObj("b");
    String js = m.getMessageToClient();
    // The long info has its quotes escaped, the unset short info is written as the string "null",
    // and the two names appear both bare in response and quoted in listName.
    assertTrue(js, js.startsWith("var a = 1;\nvar stsResponse = \n{\n  sts            : true,\n"
        + "  longInfo       : \"it\\'s \\\"long\\\"\",\n  shortInfo      : \"null\",\n  response \t: [a,b],\n"));
    assertTrue(js, js.endsWith("  listName  \t: ['a','b']\n}\n"));
    // After getMessageToClient the response reads null.
    assertEquals(null, m.getResponse());
  }

  @Test
  public void errorMessageCarriesItsDetail()
  {
    Message m = Message.msgFactory("obj", "run", "p", null, "proc", "bad <input>", Message.PROCESS_ERR, false, null);
    String js = m.getMessageToClient();
    assertTrue(js, js.startsWith("var stsResponse = \n{\n  sts            : false,\n  objectName     : \"obj\",\n"
        + "  methodName     : \"run\",\n  params         : \"p\",\n  detailErr      : \"bad \\u003cinput\\u003e\",\n"
        + "  detailProccess : \"proc\",\n  msgType \t: \"1\",\n"));
    // An error message ends at the closing brace, without the newline that a success ends with.
    assertTrue(js, js.endsWith("  shortInfo      : \"null\"\n}"));
  }
}
