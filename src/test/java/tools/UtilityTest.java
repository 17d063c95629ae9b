/*
 * Checks Utility's file helpers, date helpers, string filters, digests and HTML alert page. The
 * files are written under a temporary folder that JUnit removes after each test.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilityTest
{

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  private final Utility u = new Utility();

  @Test
  public void propertiesFilesAreWrittenAndRead() throws Exception
  {
    String path = tmp.getRoot() + "/a.properties";
    // The property stored by setPrt is written by setInfArchPrt and read back by getInfArchPrt,
    // which answers null when the file is missing.
    u.setPrt("pool_name_cnn", "DbObject");
    u.setInfArchPrt(path, "title");
    assertEquals("DbObject", u.getInfArchPrt(path).getProperty("pool_name_cnn"));
    assertNull(u.getInfArchPrt(tmp.getRoot() + "/missing.properties"));
  }

  @Test
  public void logFileIsAppendedAndRotatedPastOneMegabyte() throws Exception
  {
    String log = tmp.getRoot() + "/app.log";
    u.setInfArchTxt(log, "one");
    u.setInfArchTxt(log, "two");
    // Each setInfArchTxt call appends its text plus a newline.
    assertEquals("one\ntwo\n", u.readFile(log));
    // 1048577 characters is one more than 1048576, so the log is just past one megabyte.
    char[] big = new char[1048577];
    Arrays.fill(big, 'x');
    u.setOverWriteFileTxt(log, new String(big));
    // Because the file is over the limit, this write starts a fresh log. The old content is kept
    // in a second .log file, so two are listed.
    u.setInfArchTxt(log, "three");
    assertEquals("three\n", u.readFile(log));
    assertEquals(2, u.getListFiles(tmp.getRoot().toString(), ".log").size());
  }

  @Test
  public void textFilesAreWrittenCopiedListedAndDeleted() throws Exception
  {
    File dir = tmp.newFolder("d");
    u.writeFile(dir + "/a.txt", "hola");
    u.setOverWriteFileTxt(dir + "/b.txt", "x");
    // setOverWriteFileTxt replaces the contents, so only "y" remains.
    u.setOverWriteFileTxt(dir + "/b.txt", "y");
    BufferedReader br = u.getInfArchTxt(dir + "/b.txt");
    assertEquals("y", br.readLine());
    assertNull(br.readLine());
    br.close();
    // getInfArchTxt answers null for a missing file instead of throwing.
    assertNull(u.getInfArchTxt(dir + "/none.txt"));
    File copy = new File(tmp.getRoot(), "copy");
    u.copyDirectory(dir, copy);
    assertEquals("hola\n", u.readFile(copy + "/a.txt"));
    assertEquals(2, u.getListFiles(copy.toString(), ".txt").size());
    u.deleteFile(copy + "/a.txt");
    assertFalse(u.getExistFile(copy + "/a.txt"));
    assertTrue(u.getExistFile(copy + "/b.txt"));
    try
    {
      // getListFiles is expected to throw when the path is a file, not a folder.
      u.getListFiles(copy + "/b.txt", ".txt");
      fail();
    }
    catch (Exception expected)
    {
    }
  }

  @Test
  public void dateAndTimeHelpers() throws Exception
  {
    // 2024 is a leap year, so two days after the 28th of February is the 1st of March.
    assertEquals("2024-03-01", u.getDateCalc("2024-02-28", 2, '+', "Y-M-D"));
    // The lower-case pattern is read day first. One day before the 1st of March 2024 is the 29th
    // of February.
    assertEquals("29-02-2024", u.getDateCalc("01-03-2024", 1, '-', "d-m-y"));
    assertEquals("12-31-2023", u.getDateCalc("01-01-2024", 1, '-', "M-D-Y"));
    TimeZone tz = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
    try
    {
      // the day the clocks go back has 25 hours
      assertEquals("2026-10-26", u.getDateCalc("2026-10-25", 1, '+', "Y-M-D"));
    }
    finally
    {
      TimeZone.setDefault(tz);
    }
    // The Timestamp form counts whole 24-hour spans. From the 1st at 10:00 to the 4th at 09:00 is
    // 71 hours, which gives 2, not 3.
    assertEquals(2, u.dateDiff('d', Timestamp.valueOf("2024-01-01 10:00:00"), Timestamp.valueOf("2024-01-04 09:00:00")));
    // Minutes are truncated: 1 hour 30 minutes 59 seconds gives 90.
    assertEquals(90, u.dateDiff('n', Timestamp.valueOf("2024-01-01 10:00:00"), Timestamp.valueOf("2024-01-01 11:30:59")));
    assertEquals(30.0, u.dateDiff('h', "2024-01-01 00:00:00", "2024-01-02 06:00:00"), 0);
    // The string form with 'd' counts calendar days. Here 26 hours spans three dates, so it gives
    // 2.0, and in the next line two minutes across midnight gives 1.0.
    assertEquals(2.0, u.dateDiff('d', "2024-01-01 23:00:00", "2024-01-03 01:00:00"), 0);
    assertEquals(1.0, u.dateDiff('d', "31-12-2023 23:59:00", "01-01-2024 00:01:00", "dd-MM-yyyy HH:mm:ss"), 0);
    // dateDiffm with 'm' gives milliseconds, so 1.5 seconds is 1500.
    assertEquals(1500.0, u.dateDiffm('m', "2024-01-01 00:00:00.000", "2024-01-01 00:00:01.500"), 0);
    assertEquals("2024-05-01 13:04:05", u.getDateTime("2024-05-01 13:04:05"));
    // The month of the 10th of February 2024 ends on the 29th.
    assertEquals(29, u.getDayLastMonth(Timestamp.valueOf("2024-02-10 00:00:00").getTime()));
    assertEquals(u.getDate(), u.getDateTimeFrm("yyyy-MM-dd"));
  }

  @Test
  public void validarFechaMainRefusesABadDate() throws Exception
  {
    // A valid date comes back unchanged.
    assertEquals("2024-05-01", u.validarFechaMain("2024-05-01"));
    // One date holds a letter and the other lacks a four-digit year; both must throw the same
    // message.
    for (String bad : new String[] {"2024/0a/01", "24-5-1"})
    {
      try
      {
        u.validarFechaMain(bad);
        fail(bad);
      }
      catch (Exception ex)
      {
        assertEquals("Fecha incorrecta..... Debe ingresar Ejm : yyyy-mm-dd", ex.getMessage());
      }
    }
  }

  @Test
  public void stringFiltersAndNumbers() throws Exception
  {
    // filtrarCadena turns the apostrophe into the acute accent U+00B4.
    assertEquals("it\u00b4s", u.filtrarCadena("it's"));
    assertEquals("b-b", u.filtrarCadena("a-a", "a", "b"));
    // filtrarCadenaXml drops & and < but keeps >.
    assertEquals("abc>", u.filtrarCadenaXml("a&b<c>"));
    // Text with any non-digit gives "0".
    assertEquals("0", u.esDigito("12a"));
    assertEquals("12", u.esDigito("12"));
    assertEquals(3.14, u.roundNum(3.14159, 2), 0);
    // The half is rounded up: 2.5 to 0 places is 3.0.
    assertEquals(3.0, u.roundNum(2.5, 0), 0);
  }

  @Test
  public void calcDuracionProcesoMeasuresFromTheFirstCall()
  {
    // The first call only records its time and returns null.
    assertNull(u.calcDuracionProceso(1000));
    // 3661500 ms is 1 hour, 1 minute, 1 second and 500 ms, so zero days give 000 01:01:01.500.
    assertEquals("\nDia hh:mm:ss.mls\n000 01:01:01.500", u.calcDuracionProceso(1000 + 3661500));
    // A call after a result returns null again, as the first one did.
    assertNull(u.calcDuracionProceso(5));
  }

  @Test
  public void digestsAndCipher()
  {
    // This is the well-known MD5 of "abc", in lower-case hex.
    assertEquals("900150983cd24fb0d6963f7d28e17f72", u.cifrarMD5("abc"));
    // The same input always gives the same 12 characters, and a different input gives a different
    // text.
    String enc = u.encriptar("texto");
    assertEquals(12, enc.length());
    assertEquals(enc, u.encriptar("texto"));
    assertNotEquals(enc, u.encriptar("texto2"));
  }

  @Test
  public void alertWindowOpenShowsTheMessage()
  {
    String html = u.alertWindowOpen("Hola", "Aviso", "1", "close");
    assertTrue(html.contains("Alert.show('Hola', 'Aviso', 1, 'close');"));
    assertTrue(html.endsWith("</body></html>"));
    // The apostrophe in the message is backslash-escaped inside the single-quoted Alert.show
    // argument.
    assertTrue(u.alertWindowOpen("No existe l'item", "Aviso", "1", "close").contains("Alert.show('No existe l\\'item', 'Aviso', 1, 'close');"));
  }
}
