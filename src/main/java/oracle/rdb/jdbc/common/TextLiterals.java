package oracle.rdb.jdbc.common;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads text literals for error messages
 */

public final class TextLiterals {

public final static int ORA_ERROR = 17000;
public final static int RDB_ERROR = 99000;

static ResourceBundle literalResources=null;
static String literalResourcesBundleName;

// The driver's own bundle is loaded before any literal is asked for.
static {
  loadLiterals("oracle.rdb.jdbc.common.Literals");
}

/**
 * Reloads only when nothing is loaded yet or the bundle name changes. A missing bundle ends the
 * JVM with exit code 1.
 */
public static void loadLiterals(String literalResourcesBundleNameIn) {
  if ((literalResources==null) ||
      !(literalResourcesBundleNameIn.equals(literalResourcesBundleName))){
    try {
      literalResourcesBundleName=literalResourcesBundleNameIn;
	  literalResources =
		ResourceBundle.getBundle(literalResourcesBundleName, 
								 Locale.getDefault());
	  } catch (MissingResourceException mre) {
		  mre.printStackTrace();
		  System.exit(1);
	  }
  }
}


/**
 * Get ORA error text
 */
public static String getOraMsg(int errNum) {
	String  res;

	res =  getLiteral("ORA-"+errNum);
	if(res.equals("ORA-"+errNum))
		return(getLiteral("ORA-17034")+errNum);
	else
		return(res);
}


/**
 * Get formatted ORA error text
 */
public static String getOraMsg(int errNum, String rep[]) {
	String  res;

	res =  getLiteral("ORA-"+errNum, rep);
	if(res.equals("ORA-"+errNum))
		return(getLiteral("ORA-17034")+errNum);
	else
		return(res);
}

/**
 * Get RDB error text
 */
public static String getRdbJMsg(int errNum) {
	String  res;

	res =  getLiteral("RDB-"+errNum);
	if(res.equals("RDB-"+errNum))
		return(getLiteral("ORA-17034")+errNum);
	else
		return(res);
}


/**
 * Get formatted RDB error text
 */
public static String getRdbJMsg(int errNum, String rep[]) {
	String  res;

	res =  getLiteral("RDB-"+errNum, rep);
	if(res.equals("RDB-"+errNum))
		return(getLiteral("ORA-17034")+errNum);
	else
		return(res);
}

/**
 * Get a text literal
 */
public static String getTextLiteral(int num) {
	String  res;

	// Literal numbers are offset by 10000, e.g. 25 looks up "LIT-10025".
	num += 10000;
	res =  getLiteral("LIT-"+num);
	if(res.equals("LIT-"+num))
		return(getLiteral("LIT-10025")+(num-10000));
	else
		return(res);
}

/**
 * Get a formatted text literal
 */
public static String getTextLiteral(int num, String rep[]) {
	// The resolved text is looked up again as a key. When no such key exists it comes back
	// unchanged, and substitution runs on it.
	return(getLiteral(getTextLiteral(num), rep));
}

/**
 * Get a literal with {n} placeholders replaced
 */
public static String getLiteral(String lit, String rep[]) {
	int numRep = 0;
	int v;

	if(rep != null)
		numRep = rep.length;
	String res = getLiteral(lit);
	// The replacement cuts exactly three characters, so this holds for {1}..{9}. Only the first
	// occurrence of each placeholder is replaced.
	for(int i=1; i<=numRep; i++) {
		String sv = "{"+i+"}";
		if((v=res.indexOf(sv)) != -1)
			res = res.substring(0, v)+rep[i-1]+res.substring(v+3);
	}
	return(res);
}

/**
 * Get a literal, or the key itself if it is missing
 */
public static String getLiteral(String lit) {
	// loadLiterals must have been called first; a null bundle is not caught here.
	try {
  	  return(literalResources.getString(lit));
	} catch(MissingResourceException mre) {
		return(lit);
	}
}

private TextLiterals() {}

}
