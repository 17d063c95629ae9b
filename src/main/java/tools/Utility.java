/*
 * Groups file, properties, date, string, hashing, encryption and HTML helpers behind one class,
 * and most methods report failures by printing them and returning null, zero or an empty value
 * instead of throwing. The only instance state is prt: setPrt fills or replaces it and
 * setInfArchPrt writes it out, while getInfArchPrt loads a separate Properties object and leaves
 * prt alone. The static timeStatic is shared by every instance and drives the two-call timing
 * protocol of calcDuracionProceso. setInfArchTxt rotates its log with getDateTimeFrm and copyFile.
 */
package tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

	public class Utility {

	/**
	 * Properties that setPrt builds up and setInfArchPrt writes to disk; setPrt(Properties) swaps
	 * the whole object.
	 */
	private Properties prt = new Properties();
	/**
	 * Start mark for calcDuracionProceso; zero means no measurement is in progress, and being
	 * static it is shared across all instances.
	 */
	public static long timeStatic;
	
	/**
	 * Each call loads a new Properties object from the path, so repeated calls re-read the file;
	 * callers must check for null, returned when the file is missing or unreadable.
	 */
	public Properties getInfArchPrt(String pathFileCnf) {
		try {
			FileInputStream propFile = new FileInputStream(pathFileCnf);
			Properties p = new Properties();
			p.load(propFile);
			propFile.close();
			return p;
		} catch (java.io.FileNotFoundException e) {
			System.err.println("AVISO IMPORTANTE: ********************************************************************");
			System.err.println("Archivo properties no encontrado: "+pathFileCnf);
			System.err.println("AVISO IMPORTANTE: ********************************************************************");
			return null;
		} catch (java.io.IOException e) {
			System.err.println("I/O Falla");
			return null;
		}

	}

	/**
	 * Writes the contents of prt, not a file read earlier, and replaces the target file; prtTitulo
	 * becomes the header comment line that Properties.store writes.
	 */
	public void setInfArchPrt(String pathFileCnf, String prtTitulo) {
		try {
			FileOutputStream propFile = new FileOutputStream(pathFileCnf);
			prt.store(propFile, prtTitulo);
			propFile.close();
		} catch (java.io.FileNotFoundException e) {
			System.err.println("/------No encontro archivo de propiedades------/");
		} catch (java.io.IOException e) {
			System.err.println("I/O Falla");
		}
	}

	/**
	 * Properties rejects a null key or value with NullPointerException, which is caught here and
	 * only printed.
	 */
	public void setPrt(String clave, String valor) {
		try {
			prt.setProperty(clave, valor);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Keeps the caller's object itself, so later setPrt(clave, valor) calls change that same
	 * object.
	 */
	public void setPrt(Properties prts) {
		prt = prts;
	}

	/**
	 * Appends one line to a text log, rotating it first when it has grown beyond the limit.
	 */
	public void setInfArchTxt(String noArch, String registro) {
		FileOutputStream flujoArchSal = null;
		PrintWriter flujoSal = null;
		try {
			File file = new File(noArch);
			if (file.exists()) {
				// Files over 1 MB are copied to a timestamped backup and truncated
				if (file.length() > 1048576L) {
					File fileCopy = new File(noArch+"_"+getDateTimeFrm("yyyy-MM-dd_HH.mm.ss")+".log");
					copyFile(file, fileCopy);
					// Opening with append false truncates the file after the copy, so after
					// rotation it holds only this registro.
					flujoArchSal = new FileOutputStream(file, false);
				} else {
					flujoArchSal = new FileOutputStream(file, true);
				}

			} else {
				System.out.println("Informacion: archivo creado <" + noArch + ">");
				flujoArchSal = new FileOutputStream(file, false);
			}
			// PrintWriter uses the platform default charset, println adds the line separator, and
			// close flushes and closes the underlying stream.
			flujoSal = new PrintWriter(flujoArchSal);
			flujoSal.println(registro);
			flujoSal.close();
		} catch (IOException ex) {
			System.out.println("Alerta Importante: " + ex);
		}
	}

	public boolean getExistFile(String noArch) {
		File file = new File(noArch);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Both branches truncate or create the file, so the result is always a file containing just
	 * registro and a line separator.
	 */
	public void setOverWriteFileTxt(String noArch, String registro) {
		FileOutputStream flujoArchSal = null;
		PrintWriter flujoSal = null;
		try {
			File file = new File(noArch);
			if (file.exists()) {
				flujoArchSal = new FileOutputStream(file, false);
			} else {
				System.out.println("Informacion: archivo creado <" + noArch + ">");
				flujoArchSal = new FileOutputStream(file, false);
			}
			flujoSal = new PrintWriter(flujoArchSal);
			flujoSal.println(registro);
			flujoSal.close();
		} catch (IOException ex) {
			System.out.println("Alerta Importante: " + ex);
		}
	}

	/**
	 * Returns an open reader that the caller owns and must close; null means the file is missing
	 * or could not be opened.
	 */
	public BufferedReader getInfArchTxt(String noArch) {
		FileReader flujoArchEnt = null;
		BufferedReader flujoEnt = null;

		try {
			File file = new File(noArch);
			if (file.exists()) {
				flujoArchEnt = new FileReader(file);
				flujoEnt = new BufferedReader(flujoArchEnt);
				return flujoEnt;
			} else {
				System.out.println("Aviso: archivo no encontrado <" + noArch + ">");
				return null;
			}
		} catch (java.io.IOException ex) {
			System.out.println("Aviso Importante: " + ex);
			return null;
		} catch (java.util.NoSuchElementException e) {
			System.out.println("Aviso Importante: " + e);
			return null;
		}

	}

	public String getDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
		Date today = new Date();
		return formatter.format(today);
	}

	/**
	 * Parses with the default locale; on a parse failure the stack trace is printed and null is
	 * returned.
	 */
	public Date getDateTimeFrm(String valFecha, String frmFecha) {
		DateFormat df = new SimpleDateFormat(frmFecha);
		Date f1 = null;
		try {
			f1 = df.parse(valFecha);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return f1;
	}

	/**
	 * Normalizes a "yyyy-MM-dd HH:mm:ss" string by parsing and reformatting it; when parsing fails
	 * f1 stays null and the format call throws NullPointerException to the caller.
	 */
	public String getDateTime(String fecha) {   
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date f1 = null;
		try {
			f1 = df.parse(fecha);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return df.format(f1);
	}
	
	
	/**
	 * Returns how many days the month containing currentTime has in the default time zone, for
	 * example 31 for a January instant or 28 or 29 for February.
	 */
	public int getDayLastMonth(long currentTime) {
		int dias;
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTimeInMillis(currentTime);
		dias = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		return dias;
	}

	/**
	 * Pattern "E" with English symbols yields the abbreviated day name, such as "Mon".
	 */
	public String getDiaSemana() {
		DateFormatSymbols symbols = new DateFormatSymbols(new Locale("en", "US"));
		SimpleDateFormat formatter = new SimpleDateFormat("E", symbols);
		Date today = new Date();
		return formatter.format(today);
	}

	/**
	 * Formatting to "dd" and parsing back drops the leading zero, so the seventh gives 7.
	 */
	public int getDay() {
		SimpleDateFormat formatter = new SimpleDateFormat("dd", java.util.Locale.US);
		Date today = new Date();
		return Integer.parseInt(formatter.format(today));
	}

	public int getMonth() {
		SimpleDateFormat formatter = new SimpleDateFormat("MM", java.util.Locale.US);
		Date today = new Date();
		return Integer.parseInt(formatter.format(today));
	}

	public int getYear() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy", java.util.Locale.US);
		Date today = new Date();
		return Integer.parseInt(formatter.format(today));
	}

	/**
	 * Also used by setInfArchTxt to stamp backup file names.
	 */
	public String getDateTimeFrm(String frmFecha) {
		DateFormat df = new SimpleDateFormat(frmFecha);
		Date f1 = new Date();
		return df.format(f1);
	}

	/**
	 * Uses the 24-hour HH field yet still appends the AM/PM marker, unlike getDateTimeAMPM, which
	 * uses the 12-hour hh field.
	 */
	public String getDateTime() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a");
		Date f1 = new Date();
		return df.format(f1);
	}
	
	public String getDateTimeAMPM() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
		Date f1 = new Date();
		return df.format(f1);
	}

	/**
	 * Shifts a date by caDia days; frmFecha is matched case-insensitively, and any value other
	 * than "D-M-Y" or "M-D-Y" selects yyyy-MM-dd for both parsing and output.
	 */
	public String getDateCalc(String fecha, long caDia, char signo, String frmFecha) {
		DateFormat df = null;
		
		if (frmFecha.toUpperCase().equals("D-M-Y")) {
			df = new SimpleDateFormat("dd-MM-yyyy");
		} else if (frmFecha.toUpperCase().equals("M-D-Y")) {
			df = new SimpleDateFormat("MM-dd-yyyy");
		} else {
			df = new SimpleDateFormat("yyyy-MM-dd");
		}
		
		Date f1 = null;
		try {
			f1 = df.parse(fecha);
			Calendar cal = Calendar.getInstance();
			cal.setTime(f1);

			// Any signo other than '+' subtracts; Calendar.add rolls over month and year
			// boundaries, so adding 3 days to the last day of a 31-day month gives the third of
			// the next month.
			if (signo == '+') {
				cal.add(Calendar.DATE, (int) caDia);
			} else {
				cal.add(Calendar.DATE, (int) -caDia);
			}
			f1 = cal.getTime();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// On a parse failure f1 is null here and format throws NullPointerException.
		return df.format(f1);
	}

	public String getTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss a",java.util.Locale.US);
		Date today = new Date();
		return formatter.format(today);
	}
	
	/**
	 * 12-hour fields separated by dots with no AM/PM marker, so morning and evening times look the
	 * same.
	 */
	public String getTimeOnlyHms() {
		SimpleDateFormat formatter = new SimpleDateFormat("hh.mm.ss",java.util.Locale.US);
		Date today = new Date();
		return formatter.format(today);
	}

	public String getTimeHour() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH", java.util.Locale.US);
		Date today = new Date();
		return formatter.format(today);
	}

	public String getTimeMinute() {
		SimpleDateFormat formatter = new SimpleDateFormat("mm", java.util.Locale.US);
		Date today = new Date();
		return formatter.format(today);
	}

	/**
	 * Returns the input unchanged when every character is a digit, otherwise "0"; an empty string
	 * comes back empty, and Character.isDigit also accepts non-ASCII digits.
	 */
	public String esDigito(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return "0";
			}
		}
		return str;
	}

	/**
	 * Interval codes are 'd' days, 'h' hours, 'n' minutes and 's' seconds; any other code returns
	 * 0, and a null argument is caught and also returns 0.
	 */
	public long dateDiff(char intervalo, Timestamp fecha1, Timestamp fecha2) {
		long diff = 0;
		double calc = 0;

		try {
			diff = fecha2.getTime() - fecha1.getTime();

			switch (intervalo) {
			case 'd':
				// diff is a long, so this is integer division truncating toward zero: 90 minutes
				// gives 1 hour, and fecha2 earlier by 90 minutes gives -1.
				calc = (diff) / 86400000;
				break;
			case 'h':
				calc = (diff) / 3600000;
				break;
			case 'n':
				calc = (diff) / 60000;
				break;
			case 's':
				calc = (diff) / 1000;
				break;
			default:
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (long) (calc);
	}

	/**
	 * Same as dateDiff for Timestamps, with 'm' added to return the raw millisecond difference.
	 */
	public long dateDiffm(char intervalo, Timestamp fecha1, Timestamp fecha2) {
		long diff = 0;
		double calc = 0;

		try {
			diff = fecha2.getTime() - fecha1.getTime();

			switch (intervalo) {
			case 'd':
				calc = (diff) / 86400000;
				break;
			case 'h':
				calc = (diff) / 3600000;
				break;
			case 'n':
				calc = (diff) / 60000;
				break;
			case 's':
				calc = (diff) / 1000;
				break;
			case 'm':
				calc = (diff);
				break;
			default:
			}
		
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return (long) (calc);
	}

	/**
	 * Here diff is a double, so the division keeps fractions and the final long cast truncates
	 * them; 90 minutes with 'h' is 1.5, returned as 1.0.
	 */
	public double dateDiff(char intervalo, String fecha1, String fecha2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date f1 = null;
		Date f2 = null;
		double diff = 0;
		double calc = 0;
		try {
			f1 = df.parse(fecha1);
			f2 = df.parse(fecha2);
			// For days both times are reset to midnight, so the count follows calendar dates:
			// 23:00 to 01:00 on the next day gives 1 day, where 's' would give 7200; both strings
			// need at least 10 characters.
			if (intervalo == 'd') {
				f1 = df.parse(fecha1.substring(0, 10) + " 00:00:00");
				f2 = df.parse(fecha2.substring(0, 10) + " 00:00:00");
			}

			diff = f2.getTime() - f1.getTime();

			switch (intervalo) {
			case 'd':
				calc = (diff) / 86400000;
				break;
			case 'h':
				calc = (diff) / 3600000;
				break;
			case 'n':
				calc = (diff) / 60000;
				break;
			case 's':
				calc = (diff / 1000);
				break;
			default:
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return (long) (calc);
	}

	/**
	 * Like the three-argument dateDiff but with a caller-supplied pattern, plus 'm' for raw
	 * milliseconds.
	 */
	public double dateDiff(char intervalo, String fecha1, String fecha2, String frmFecha) {
		DateFormat df = new SimpleDateFormat(frmFecha);
		Date f1 = null;
		Date f2 = null;
		double diff = 0;
		double calc = 0;
		try {
			f1 = df.parse(fecha1);
			f2 = df.parse(fecha2);
			
			if (intervalo == 'd') {
				// Assumes the first 10 characters of the pattern are the date part and rebuilds it
				// with seconds, so "dd-MM-yyyy HH:mm" becomes "dd-MM-yyyy HH:mm:ss" before the
				// midnight strings are parsed.
				df = new SimpleDateFormat(frmFecha.substring(0, 10) + " HH:mm:ss");
				f1 = df.parse(fecha1.substring(0, 10) + " 00:00:00");
				f2 = df.parse(fecha2.substring(0, 10) + " 00:00:00");
			}

			diff = f2.getTime() - f1.getTime();

			switch (intervalo) {
			case 'd':
				calc = (diff) / 86400000;
				break;
			case 'h':
				calc = (diff) / 3600000;
				break;
			case 'n':
				calc = (diff) / 60000;
				break;
			case 's':
				calc = (diff / 1000);
				break;
			case 'm':
				calc = diff;
				break;
			default:
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return (long) (calc);
	}
	
	/**
	 * Inputs must carry milliseconds ("yyyy-MM-dd HH:mm:ss.SSS"), and unlike dateDiff the 'd' case
	 * does not reset the times to midnight.
	 */
	public double dateDiffm(char intervalo, String fecha1, String fecha2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date f1 = null;
		Date f2 = null;
		double diff = 0;
		double calc = 0;
		try {
			f1 = df.parse(fecha1);
			f2 = df.parse(fecha2);

			diff = f2.getTime() - f1.getTime();

			switch (intervalo) {
			case 'd':
				calc = (diff) / 86400000;
				break;
			case 'h':
				calc = (diff) / 3600000;
				break;
			case 'n':
				calc = (diff) / 60000;
				break;
			case 's':
				calc = (diff / 1000);
				break;
			case 'm':
				calc = (diff);
				break;
			default:
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return (long) (calc);
	}

	/**
	 * Keeps only characters present in vStrFiltro and drops the rest; '<', '&', the apostrophe,
	 * tabs and line breaks are not in the list, so they are removed while '>' and double quotes
	 * survive.
	 */
	public String filtrarCadenaXml(String vStrIn) {
		String vStrFiltro = "!#$%()*+-./0123456789:;,=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_abcdefghijklmnopqrstuvwxyz{}~ !?#?YEI?OUaei?o?u\"";
		String vStrOut = "";
		for (int i = 0; i < vStrIn.length(); i++) {
			if (vStrFiltro.indexOf(vStrIn.charAt(i)) > -1) {
				vStrOut += vStrIn.charAt(i);
			}
		}
		return vStrOut;
	}

	/**
	 * buscar is a regular expression and reemplazar uses replacement syntax, so '$' and '\' in it
	 * are treated specially.
	 */
	public String filtrarCadena(String cadena,String buscar, String reemplazar) {  
		cadena = cadena.replaceAll(buscar, reemplazar); 
		return cadena;
	}

	/**
	 * Replaces every apostrophe with an acute accent character.
	 */
	public String filtrarCadena(String cadena) {  
		cadena = cadena.replaceAll("'", "´");  

		return cadena;
	}
	
	/**
	 * Checks only the shape of yyyy-mm-dd: the three fixed slices must be digits or dots, the
	 * characters at positions 4 and 7 are not checked, and month and day ranges are not validated.
	 */
	public String validarFechaMain(String fecha) throws Exception { 
		try {
			String yy = fecha.substring(0, 4);
			String mm = fecha.substring(5, 7);
			String dd = fecha.substring(8, 10);

			if (!esDigitoBoolean(yy) || !esDigitoBoolean(mm)
					|| !esDigitoBoolean(dd)) {
				throw new Exception();
			}

			if (yy.length() != 4 || mm.length() != 2 || dd.length() != 2) {
				throw new Exception("Fecha incorrecta..... Debe ingresar Ejm : yyyy-mm-dd");
			}
			return fecha;
		} catch (Exception ex) {
			throw new Exception("Fecha incorrecta..... Debe ingresar Ejm : yyyy-mm-dd");
		}
	}
	
	/**
	 * Accepts digits and dots, so "1.5" and the empty string both return true.
	 */
	public boolean esDigitoBoolean(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i)) && (str.charAt(i) != '.'))
				return false;
		} 
		return true;
	}

	/**
	 * Must be called in pairs: the first call records the start and returns null, the second
	 * returns the elapsed time as days, hours, minutes, seconds and milliseconds and resets the
	 * mark for the next pair.
	 */
	public String calcDuracionProceso(long timeMlseg) {
		try {
			if (timeStatic == 0) {
				timeStatic = timeMlseg;
				return null;
			}
			// Each step divides by the next unit and keeps the fractional part: 3723456 ms gives
			// 3723.456 s, so 456 ms, then 62.0576 min giving 3 s, 1.0343 h giving 2 min, then 1 h
			// and 0 days, printed as "000 01:02:03.456".
			double timeCalc = (timeMlseg - timeStatic) / 1000.0;
			String mlseg = "" + ((long) ((timeCalc - (long) timeCalc) * 1000));
			timeCalc = (timeCalc / 60.0);
			String seg = "" + ((long) ((timeCalc - (long) timeCalc) * 60));
			timeCalc = (timeCalc / 60.0);
			String min = "" + ((long) ((timeCalc - (long) timeCalc) * 60));
			timeCalc = (timeCalc / 24.0);
			String hr = "" + ((long) ((timeCalc - (long) timeCalc) * 24));
			timeCalc = (timeCalc / 365.0);
			String dd = "" + ((long) ((timeCalc - (long) timeCalc) * 365));
			// Left-pads milliseconds and days to three digits and the other fields to two.
			mlseg = mlseg.length() == 2 ? "0" + mlseg : (mlseg.length() == 1 ? "00" + mlseg	: (mlseg.length() == 0 ? "000" : mlseg));
			seg = seg.length() == 1 ? "0" + seg : (seg.length() == 0 ? "00"	: seg);
			min = min.length() == 1 ? "0" + min : (min.length() == 0 ? "00": min);
			hr = hr.length() == 1 ? "0" + hr : (hr.length() == 0 ? "00": hr);
			dd = dd.length() == 2 ? "0" + dd : (dd.length() == 1 ? "00" + dd : (dd.length() == 0 ? "000" : dd));
			if (timeStatic != 0) { timeStatic = 0; }
			return "\nDia hh:mm:ss.mls\n"+dd + " " + hr + ":" + min + ":" + seg + "." + mlseg;
		} catch (Exception ex) {
			return ex.getMessage();
		}
	}
	
	/**
	 * Scales by 10 to the power caDec, rounds with Math.round and scales back: roundNum(1.25, 1)
	 * gives 12.5, then 13, then 1.3; halves round toward positive infinity, so -1.25 gives -1.2.
	 */
	public double roundNum(double num, int caDec) throws Exception {
		int decima = 1;
		for (int i = 0; i < caDec; i++) {
			decima *= 10;
		}
		double valor = num * decima;
		valor = Math.round(valor);
		valor /= decima;
		return valor;
	}
	
	/**
	 * comodin is matched as a plain suffix, not a wildcard pattern, so ".txt" matches "a.txt" and
	 * an empty comodin matches every entry; only names are returned, in the order File.list gives
	 * them.
	 */
	public List<String> getListFiles(String src, String comodin) throws Exception {
		File dir = new File(src);
		List<String> lista = new ArrayList<String>();
		if (dir.isDirectory()) {
			if (!dir.exists()) {
				throw new Exception("Error: El directorio no existe");
			}
			String[] archivos = dir.list();
			for (int i = 0; i < archivos.length; i++)
				if (archivos[i].endsWith(comodin))
					lista.add(archivos[i]);
			return lista;
		} else {
			throw new Exception("Error: El directorio no existe");
		}
	}
	
	/**
	 * Copies in 1 KB chunks and overwrites dst if it exists.
	 */
	public void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}
	
	/**
	 * Recurses through the tree; mkdir creates only the last path level, so dstDir's parent must
	 * already exist.
	 */
	public void copyDirectory(File srcDir, File dstDir) throws IOException {
		if (srcDir.isDirectory()) {
			if (!dstDir.exists()) {
				dstDir.mkdir();
			}
			String[] children = srcDir.list();
			for (int i = 0; i < children.length; i++) {
				copyDirectory(new File(srcDir, children[i]), new File(dstDir,
						children[i]));
			}
		} else {
			copyFile(srcDir, dstDir);
		}
	}

	/**
	 * The result of delete is ignored, so a missing or locked file goes unnoticed.
	 */
	public void deleteFile(String src) {
		File file = new File(src);
		file.delete();
	}
	
	public String hex(byte[] array) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; ++i) {
			// ORing with 0x100 forces three hex digits so the substring always yields two,
			// zero-padded and lowercase: byte 0x0A becomes "10a" and then "0a", and byte -1
			// becomes "1ff" and then "ff".
			sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
		}
		return sb.toString();
	}

	/**
	 * Hashes the CP1252 bytes of the message into 32 lowercase hex characters; null is returned if
	 * MD5 or CP1252 is unavailable.
	 */
	public String cifrarMD5(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return hex(md.digest(message.getBytes("CP1252")));
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}
	
	/**
	 * Builds a page whose onload handler calls Alert.show; message, title and action pass through
	 * jg.singleQuotMark, but typeInfo is inserted as is and must already be a valid JavaScript
	 * expression.
	 */
	public String alertWindowOpen(String message, String title, String typeInfo, String action) {
		JasonGenerator jg = new JasonGenerator();
		StringBuffer rspXml = new StringBuffer("<!DOCTYPE HTML PUBLIC'-//W3C//DTDHTML4.01//EN' 'http://www.w3.org/TR/html4/strict.dtd'>");
		rspXml.append("<html>");
		rspXml.append("<head>");
		rspXml.append("<link rel='shortcut icon' href='images/carrera_1.png'/>");
		rspXml.append("<meta http-equiv='Cache-Control' content='no-cache'>");
		rspXml.append("<meta http-equiv='Cache-Control' content='no-store'>");
		rspXml.append("<meta http-equiv='Expires' content=0>");
		rspXml.append("<meta http-equiv='Pragma' content='no-cache'>");
	    rspXml.append("<meta http-equiv='Content-Type' content='text/html; charset=ISO-8859-1' />");
		rspXml.append("<script language='JavaScript' type='text/javascript' src='js/com/attrib.js'></script>");
		rspXml.append("<script language='JavaScript' type='text/javascript' src='js/com/dialogs.js'></script>");
		rspXml.append("<script language='JavaScript' type='text/javascript' src='js/com/imgButtons.js'></script>");
		rspXml.append("<script language='JavaScript' type='text/javascript' src='js/com/Alert.js'></script>");
		rspXml.append("<script language='JavaScript' type='text/javascript'>");
		rspXml.append("var ambiente = attrib.LLUVIA;");
		rspXml.append("var Stop = {");
		rspXml.append("init: function() {");
		rspXml.append("Alert.show("+jg.singleQuotMark(message)+", "+jg.singleQuotMark(title)+", "+typeInfo+", "+jg.singleQuotMark(action)+");");
		rspXml.append("}");
		rspXml.append("}");
		rspXml.append("</script>");
		rspXml.append("</head>");
		rspXml.append("<body onload = 'Stop.init();' background='images/desktop.jpg' repeat = 'no-repeat' oncontextmenu='return false;'>");
		rspXml.append("</body>");
		rspXml.append("</html>");
		return rspXml.toString();
	}
	
	/**
	 * The day of the month has no zero padding, so on the fifth the name becomes "5_name".
	 */
	public String getNameFile(String name) {	
	    Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        return day+ "_" + name;
	}

	/**
	 * Reads the whole file as text, ending every line, including the last, with "\n".
	 */
	public String readFile(String fullPath) {
		File archivo = null;
        FileReader fr = null;
        BufferedReader br = null;
        StringBuffer sout = new StringBuffer();
        try {
        	archivo = new File (fullPath);
        	// Wait up to 30 seconds for the file to appear
        	for (int i=0; i<30; i++) {
				if (!archivo.exists()) {
					System.out.print(".");
					Thread.sleep(1000);
				} else {
					// Setting i to 30 ends the polling loop early once the file exists; if it
					// never appears, FileReader throws and null is returned.
					i=30;
				}
			}

        	fr = new FileReader (archivo);
            br = new BufferedReader(fr);

            String linea;
            while((linea=br.readLine())!=null) {
            	sout.append(linea+"\n");
  		  	}
            return sout.toString();
        }
        catch(Exception e) {
           	e.printStackTrace();
           	return null;
        } finally {
            try {                    
            	if (br != null) br.close();
                if (fr != null) fr.close();
                archivo = null;
            } catch(IOException e) {
           		e.printStackTrace();
            }
        }
	}
	
	/**
	 * Replaces the file's contents with content plus a trailing line separator; errors are only
	 * printed.
	 */
	public void writeFile(String fullPath, String content) {
		FileWriter fichero = null;
        PrintWriter pw = null;
        try {
            fichero = new FileWriter(fullPath);
            pw = new PrintWriter(fichero);
            pw.println(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
           try {
           if (pw != null) pw.close();
           if (fichero != null) fichero.close();
           } catch (IOException e2) {
              e2.printStackTrace();
           }
        }		
	}

	public String encriptar(String texto) {
		String secretKey = "<SECRET_KEY>";
		String base64EncryptedString = "";

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digestOfPassword = md.digest(secretKey.getBytes("utf-8"));
			// Arrays.copyOf extends the 16-byte MD5 digest to the 24 bytes DESede expects, filling
			// the tail with zeros.
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);

			SecretKey key = new SecretKeySpec(keyBytes, "DESede");
			// Without an explicit mode and padding, the provider's defaults for DESede apply.
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, key);

			byte[] plainTextBytes = texto.getBytes("utf-8");
			byte[] buf = cipher.doFinal(plainTextBytes);
			byte[] base64Bytes = Base64.encodeBase64(buf);
			base64EncryptedString = new String(base64Bytes);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returns the Base64 ciphertext, or an empty string if any step failed.
		return base64EncryptedString;
	}
}
