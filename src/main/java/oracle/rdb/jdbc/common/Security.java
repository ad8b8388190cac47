/*
 * Wraps the crypto used by a client-server link: a Diffie-Hellman key exchange over paired data
 * streams that yields a shared secret key for a symmetric cipher, plus message digests, password
 * checks against MD5 hex strings, a small password scrambler, Blowfish helpers and SSL socket
 * factory builders. An instance built with the six-argument constructor generates its key pair at
 * once, but encrypt and decrypt need secretKey, which only receivePublicKey sets, so each side
 * must exchange keys first. The single cipher object is re-initialized by every encrypt or
 * decrypt, so one instance should not be shared across threads. The static helpers keep no state.
 */
package oracle.rdb.jdbc.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.sql.SQLException;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import oracle.rdb.jdbc.util.Util;

public class Security implements ConstantsImp{

    /**
     * Leaves cipher and secretKey null, so only the digest methods are usable on an instance made
     * this way.
     */
    public Security() throws Exception {
        digestAlgorithm = DEFAULT_DIGEST;
    }

    public Security(int lev, String agreeAlg, String inCipher, String secretAlg, DataOutputStream os, DataInputStream is) throws Exception {
        init(lev, agreeAlg, inCipher, secretAlg, os, is);
    }

    /**
     * Null algorithm names fall back to the defaults, and the key pair is generated here so
     * sendPublicKey can run right after construction.
     */
    private void init(int lev, String agreeAlg, String inCipher, String secretAlg, DataOutputStream os, DataInputStream is) throws Exception {
        level = lev;
        out = os;
        in = is;
        if(agreeAlg == null)
            agreeAlgorithm = DEFAULT_AGREE;
        else
            agreeAlgorithm = agreeAlg;
        // agreeSpec is set only for the default DH algorithm, from the fixed prime and generator
        // built in the static block.
        if(agreeAlgorithm.equals(DEFAULT_AGREE))
            agreeSpec = new DHParameterSpec(dhPrime, dhGenerator);
        if(inCipher == null)
            cipherAlgorithm = DEFAULT_CIPHER;
        else
            cipherAlgorithm = inCipher;
        if(secretAlg == null) {
            // When no secret key algorithm is given, the cipher transformation up to the first
            // slash is used, so "DES/ECB/PKCS5Padding" gives "DES"; a slash at index 0 keeps the
            // whole string.
            int slashPos = cipherAlgorithm.indexOf('/');
            if(slashPos > 0)
                secretKeyAlgorithm = cipherAlgorithm.substring(0, slashPos);
            else
            secretKeyAlgorithm = cipherAlgorithm;
        } else{
            secretKeyAlgorithm = secretAlg;
        }
        cipher = Cipher.getInstance(cipherAlgorithm);
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(agreeAlgorithm);
        kpg.initialize(agreeSpec);
        keyPair = kpg.genKeyPair();
        ourPublicKey = keyPair.getPublic();
        ourPrivateKey = keyPair.getPrivate();

        digestAlgorithm = DEFAULT_DIGEST;
    }

    /**
     * Frames the X.509-encoded public key as a four-byte big-endian length followed by the bytes,
     * which is exactly what receivePublicKey reads.
     */
    public void sendPublicKey() throws Exception {
        byte pk[] = ourPublicKey.getEncoded();
        out.writeInt(pk.length);
        out.write(pk);
    }

    /**
     * Rebuilds the peer key with the agreement algorithm's KeyFactory and runs a single-phase
     * agreement with our private key; both ends must use the same parameters and secret key
     * algorithm for their derived keys to match.
     */
    public void receivePublicKey() throws Exception {
        // A negative length from the stream makes this allocation throw.
        byte kb[] = new byte[in.readInt()];
        in.readFully(kb);
        KeyFactory kf = KeyFactory.getInstance(agreeAlgorithm);
        X509EncodedKeySpec x509spec = new X509EncodedKeySpec(kb);
        theirPublicKey = kf.generatePublic(x509spec);
        KeyAgreement ka = KeyAgreement.getInstance(agreeAlgorithm);
        ka.init(ourPrivateKey);
        ka.doPhase(theirPublicKey, true);
        secretKey = ka.generateSecret(secretKeyAlgorithm);
    }

    public byte[] encrypt(String str) throws Exception {
        // Uses the platform default charset, so both ends must share it.
        return encrypt(str.getBytes());
    }

    public String encryptString(String str) throws Exception {
        // ISO-8859-1 maps each byte 0-255 to one char and back, so ciphertext survives the trip
        // through a String; decryptString reverses this.
        return new String(encrypt(str.getBytes()), "ISO-8859-1");
    }

    /**
     * Re-initializing before each call resets the cipher, so every message is encrypted on its
     * own.
     */
    public byte[] encrypt(byte[] ba) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(ba);
    }

    public byte[] decrypt(byte[] ba) throws Exception {
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(ba);
    }

    public String decryptString(String str) throws Exception {
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        // The recovered bytes are decoded with the platform default charset.
        return new String(cipher.doFinal(str.getBytes("ISO-8859-1")));
    }

    public String getKeyAgreeAlgorithm(){
        return agreeAlgorithm;
    }

    public String getCipherAlgorithm(){
        return cipherAlgorithm;
    }
    public String getSecretKeyAlgorithm(){
        return secretKeyAlgorithm;
    }

    public AlgorithmParameterSpec getAgreeSpec(){
        return agreeSpec;
    }
    /**
     * Affects only the instance digest and hexDigest methods.
     */
    public void setDigestAlgorithm(String dig)  {
        digestAlgorithm = dig;
    }
    public String getDigestAlgorithm(){
        return digestAlgorithm;
    }

    // Scrambles the password with a pseudo-random stream seeded from both strings
    public static String simpleCrypt(String Passwd, String Seed){
	long[] seedA, PwdA;
  	long seed1, seed2;
	long msb1 = 1073741823L; // 0x3fffffff
	long msb2 = 31;

	char[] strChars;
	long rval;
	double dos;
	// A null or empty password is returned unchanged.
	if (Passwd == null || Passwd.length() == 0) 
		return Passwd;
	seedA = hash(Seed);
	PwdA = hash(Passwd);
	// The pairwise XOR of both hashes, reduced below msb1, seeds two linked generators.
	seed1 = (seedA[0] ^ PwdA[0]) % msb1;
	seed2 = (seedA[1] ^ PwdA[1]) % msb1;
	strChars = new char[Passwd.length()];  
	// Each step advances both seeds and scales seed1/msb1, which lies in [0,1), by 31 and adds 64,
	// giving rval from 64 to 94; for example seed1 equal to half of msb1 gives floor(15.5)+64 =
	// 79. strChars is freshly allocated with zero chars, so after this loop each char equals its
	// rval.
	for (int i = 0; i < Passwd.length(); i++) {
        	// crypt
        	seed1 = (seed1 * 3 + seed2) % msb1;
        	seed2 = (seed1 + seed2 + 33) % msb1;
        	dos = seed1 ;
        	dos /= msb1;
        	rval = (long)  Math.floor(dos * msb2) + 64;
        	strChars[i] = (char) (strChars[i] ^ rval);
	}
    // One further step gives a single rval from 0 to 30 that is XORed into every char.
    seed1 = (seed1 * 3 + seed2) % msb1;
    seed2 = (seed1 + seed2 + 33) % msb1;
    dos = seed1;
    dos /= msb1;
    rval = (long)  Math.floor(dos * msb2);
    for (  int i = 0; i < Passwd.length(); i++) {
        strChars[i] = (char) ((strChars[i] ^ rval ));
    }

    Passwd = new String(strChars);
    return Passwd;
	}     

    /**
     * Folds the string into two 31-bit values, skipping spaces and tabs, so "a b" and "ab" hash
     * alike; only the low 8 bits of each char count. An empty string returns the two start values
     * unchanged, 0x50305735 and 0x12345671.
     */
    static long[] hash(String P)
    {
        long nr=0x50305735L;
        long add=7;
        long nr2=0x12345671L;
        long tmp;
        for( int i=0; i<P.length(); i++) {
            if ( P.charAt(i) != ' ' && P.charAt(i) != '\t' ) {
                tmp=0xff & P.charAt(i);
                // Long overflow wraps silently, so the result stays deterministic; the masks below
                // then keep both values non-negative.
                nr ^= ( ( (nr & 63) + add) * tmp + (nr << 8));
                nr2 += (nr2 << 8 ) ^ nr;
                add += tmp;
            }
        }

        long[] result;
        result = new long[2];
        result[0] = nr & 0x7FFFFFFF;
        result[1] = nr2 & 0x7FFFFFFF;
        return result;
    }

    /**
     * A null SSLInfo becomes seven nulls, which works only when useSSLDefault is set, since the
     * explicit path calls toCharArray on the passphrase. Entries map in order to context protocol,
     * manager factory type, key store type, key file, key passphrase, trust file and trust
     * passphrase.
     */
    public static ServerSocketFactory getServerSocketFactory(ConnectContext cc)  throws Exception{
        ServerInfo si = cc.SI;
        String[] SSLInfo = si.SSLInfo;
        if (SSLInfo == null) SSLInfo = new String[7];
        return getServerSocketFactory(si.useSSLDefault,SSLInfo[0],SSLInfo[1],SSLInfo[2],SSLInfo[3],SSLInfo[4],SSLInfo[5],SSLInfo[6]);
    }

    /**
     * Either the JVM default SSL server factory, or one from an SSLContext built from the given
     * key store and trust store; one factory type and store type serve both stores, and a null
     * SecureRandom lets the context pick its own.
     */
    public static ServerSocketFactory getServerSocketFactory(boolean useSSLDefault,
            String contextIn,String keyManagerFactoryTypeIn, String keyStoreTypeIn,
            String keyFileIn,String keyPassIn,String trustFileIn,String trustPassIn) throws Exception {
        ServerSocketFactory ssf = null;
        if(useSSLDefault){
            ssf=SSLServerSocketFactory.getDefault();
        } else {
            KeyManagerFactory kmf = getKeyManager(keyManagerFactoryTypeIn,keyStoreTypeIn,keyFileIn,keyPassIn);
            TrustManagerFactory tmf = getTrustManager(keyManagerFactoryTypeIn,keyStoreTypeIn,trustFileIn,trustPassIn);
            SSLContext ssctx = SSLContext.getInstance(contextIn);
            ssctx.init(kmf.getKeyManagers(),tmf.getTrustManagers(),null);
            ssf=ssctx.getServerSocketFactory();
        }
        return ssf;
    }

    public static SocketFactory getSocketFactory(ConnectContext cc) throws Exception {
        ServerInfo si = cc.SI;
        String[] SSLInfo = si.SSLInfo;
        if (SSLInfo == null) SSLInfo = new String[7];
        return getSocketFactory(si.useSSLDefault,SSLInfo[0],SSLInfo[1],SSLInfo[2],SSLInfo[3],SSLInfo[4],SSLInfo[5],SSLInfo[6]);
    }

    /**
     * Client-side twin of the server factory builder, with the same argument order and fallback.
     */
    public static SocketFactory getSocketFactory(boolean useSSLDefault,
            String contextIn,String keyManagerFactoryTypeIn, String keyStoreTypeIn,
            String keyFileIn,String keyPassIn,String trustFileIn,String trustPassIn) throws Exception {
        SocketFactory ssf = null;
        if(useSSLDefault){
            ssf=SSLSocketFactory.getDefault();
        } else {
            KeyManagerFactory kmf = getKeyManager(keyManagerFactoryTypeIn,keyStoreTypeIn,keyFileIn,keyPassIn);
            TrustManagerFactory tmf = getTrustManager(keyManagerFactoryTypeIn,keyStoreTypeIn,trustFileIn,trustPassIn);
            SSLContext ssctx = SSLContext.getInstance(contextIn);
            ssctx.init(kmf.getKeyManagers(),tmf.getTrustManagers(),null);
            ssf=ssctx.getSocketFactory();
        }
        return ssf;
    }

    /**
     * The passphrase only unlocks the store; a null passphraseIn throws before any file is opened.
     */
    public static TrustManagerFactory getTrustManager(String managerFactoryTypeIn,String keyStoreTypeIn,String keyFileIn,String passphraseIn) throws Exception {
        char[] passphrase = passphraseIn.toCharArray();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(managerFactoryTypeIn);
        KeyStore ts = KeyStore.getInstance(keyStoreTypeIn);
        ts.load(new FileInputStream(keyFileIn), passphrase);
        tmf.init(ts);
        return tmf;
    }

    /**
     * The store passphrase is also passed as the key password to kmf.init, so private keys in the
     * store must share it.
     */
    public static KeyManagerFactory getKeyManager(String managerFactoryTypeIn,String keyStoreTypeIn,String keyFileIn,String passphraseIn) throws Exception {
        char[] passphrase = passphraseIn.toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(managerFactoryTypeIn);
        KeyStore ks = KeyStore.getInstance(keyStoreTypeIn);
        ks.load(new FileInputStream(keyFileIn), passphrase);
        kmf.init(ks, passphrase);
        return kmf;
    }
    public Cipher getCipher(){
            return cipher;
    }
    /**
     * Replaces the cipher used by encrypt and decrypt; the secret key from the exchange is kept.
     */
    public void setCipher(Cipher newCipher){
            cipher=newCipher;
    }

    /**
     * Turns the input into bytes with the platform default charset, so the same text can digest
     * differently under another default.
     */
    public byte[] digest(String inp)throws IOException,NoSuchAlgorithmException{
        MessageDigest messagedigest = MessageDigest.getInstance(digestAlgorithm);
        messagedigest.update(inp.getBytes());
        return messagedigest.digest();
    }

    public static byte[] digest(String alg,String inp)throws IOException,NoSuchAlgorithmException{
        MessageDigest messagedigest = MessageDigest.getInstance(alg);
        messagedigest.update(inp.getBytes());
        return messagedigest.digest();
    }
    /**
     * Returns the digest as upper-case hex with a "0x" prefix; pwOK tests stored passwords against
     * this form by length and prefix.
     */
    public String hexDigest(String inp)throws IOException,NoSuchAlgorithmException{
        byte bb[]=digest(inp);
        if(bb != null)
             return "0x"+Util.toHex(bb).toUpperCase();
        else return "";
    }

    public static String hexDigest(String alg,String inp)throws IOException,NoSuchAlgorithmException{
        byte bb[]=digest(alg,inp);
        if(bb != null)
             return "0x"+Util.toHex(bb).toUpperCase();
        else return "";
    }

    public static void checkLocalPassword(String dbPass,String cp) throws SQLException{
        checkPw(dbPass,cp);
    }
    public static void checkLocalPassword(String dbPass,String cp,String cp2 ) throws SQLException{
        checkPw(dbPass,cp,cp2);
    }
    private final static void checkPw(String dbPass,String cp) throws SQLException{
        if(!pwOK(dbPass,cp))
            throw new RdbException(99009,"<CONTROL>");//Authorization failure
    }

    /**
     * cp is tried first, then cp2 if it is not null; failing both throws the authorization
     * failure.
     */
    private final static void checkPw(String dbPass,String cp,String cp2) throws SQLException{
        if(pwOK(dbPass,cp))
            return;
        if(cp2 != null && pwOK(dbPass,cp2))
            return;
        throw new RdbException(99009,"<CONTROL>");//Authorization  failure
    }

    /**
     * An empty array always throws.
     */
    private final static void checkPw(String dbPass,String[] cp) throws SQLException{
        for(int i=0;i<cp.length;i++)
            if(pwOK(dbPass,cp[i]))
                return;
        throw new RdbException(99009,"<CONTROL>");//Authorization  failure
    }

    /**
     * Accepts when cp equals the MD5 hex of dbPass, when both hash alike, or when dbPass equals
     * the MD5 hex of cp; for example dbPass "secret" and cp "secret" pass through the second test.
     * A null dbPass or cp, or a dbPass of exactly 34 chars starting with "0x", is never accepted
     * here, and any exception from hashing counts as a mismatch.
     */
    private final static boolean pwOK(String dbPass,String cp) throws SQLException {
        String dp1=null;
        String dp2=null;
        try{
            if( cp != null){
                if( dbPass != null && (dbPass.length() != 34 ||  ! dbPass.startsWith("0x")) ) {
                    dp1=hexDigest("MD5",dbPass);
                    dp2=hexDigest("MD5",cp);
                    if( cp.equals(dp1) || dp1.equals(dp2) || dbPass .equals(dp2))
                        return true;
                }
            }

        }catch(Exception e){ return false;}
        return false;
    }
    public static SecretKey bfGenKey() throws java.lang.Exception {
    KeyGenerator kg = KeyGenerator.getInstance("Blowfish");
    // Fixes the Blowfish key at 128 bits, so generated keys are 16 bytes.
    kg.init( 128); //always 128 bit encryption
    return kg.generateKey();
  }

  /**
   * Generates a fresh key and returns its raw bytes as hex text, the form bfGetEncodedKey reads
   * back.
   */
  public static  String bfGenEncodedKey() throws java.lang.Exception {
    SecretKey skey = bfGenKey();
    byte[] raw = skey.getEncoded();
    SecretKeySpec skeySpec = new SecretKeySpec(raw, "Blowfish");
    return Util.toHex(skeySpec.getEncoded());

  }

  /**
   * Inverse of bfGenEncodedKey: parses hex text into a Blowfish key spec.
   */
  public static SecretKeySpec  bfGetEncodedKey(String sin)
  {
      byte[] bb =  Util.fromHex(sin);
      return new SecretKeySpec(bb, "Blowfish");
  }

  public static byte[] bfEncrypt(String inVal, String bfk) throws java.lang.Exception {
      return bfEncrypt(inVal, bfGetEncodedKey(bfk));
  }

  public static byte[] bfEncrypt(byte[] inVal, String bfk) throws java.lang.Exception {
    return bfEncrypt(inVal, bfGetEncodedKey(bfk));
  }

  public static byte[] bfEncrypt(String inVal, SecretKeySpec skspec) throws java.lang.Exception {
      // Plaintext strings are encoded as UTF-8, independent of the platform default.
      byte[] plaintext = inVal.getBytes("UTF8");
      return bfEncrypt(plaintext,skspec);
  }

  public static byte[] bfEncrypt(byte[] inVal, SecretKeySpec skspec) throws java.lang.Exception {
    // A new Cipher per call keeps the static helpers independent of each other and of any
    // instance; ECB with PKCS5 padding pads output to a multiple of the 8-byte block.
    Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, skspec);
    return cipher.doFinal(inVal);
  }

  public static byte[] bfDecrypt(String inVal, String bfk) throws java.lang.Exception {
      return bfDecrypt(inVal, bfGetEncodedKey(bfk));
  }

  public static byte[] bfDecrypt(byte[] inVal, String bfk) throws java.lang.Exception {
      return bfDecrypt(inVal, bfGetEncodedKey(bfk));
  }

  public static byte[] bfDecrypt(String inVal, SecretKeySpec skspec) throws java.lang.Exception {
      // Ciphertext is taken as the string's UTF-8 bytes, so it must be carried in a string whose
      // UTF-8 encoding gives back the exact encrypted bytes.
      byte[] ciphertext = inVal.getBytes("UTF8");
      return bfDecrypt(ciphertext,skspec);
  }

  public static byte[] bfDecrypt(byte[] inVal, SecretKeySpec skspec) throws java.lang.Exception {

    Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
    cipher.init(Cipher.DECRYPT_MODE, skspec);
    // Returns raw plaintext bytes; callers choose how to decode them.
    return cipher.doFinal(inVal);
  }

    public static final String DEFAULT_AGREE = "DH";
    /**
     * Its prefix before the slash, "DES", becomes the secret key algorithm when none is given.
     */
    public static final String DEFAULT_CIPHER = "DES/ECB/PKCS5Padding";
    public static final String DEFAULT_DIGEST = "MD5";
    private PublicKey ourPublicKey;
    private PrivateKey ourPrivateKey;
    /**
     * Set by receivePublicKey, together with secretKey, which stays null until then.
     */
    private PublicKey theirPublicKey;
    private SecretKey secretKey;
    private KeyPair keyPair;
    private String cipherAlgorithm;
    private String agreeAlgorithm;
    private String secretKeyAlgorithm;
    private AlgorithmParameterSpec agreeSpec;
    private DataOutputStream out;
    private DataInputStream in;
    private Cipher cipher;
    private int level;
    private String digestAlgorithm;
    /**
     * Hex text of the fixed Diffie-Hellman prime, parsed once in the static block.
     */
    private static final String primeHex = "F488FD584E49DBCD20B49DE49107366B336C380D" + "451D0F7C88B31C7C5B2D8EF6F3C923C043F0A55B" + "188D8EBB558CB85D38D334FD7C175743A31D186C" + "DE33212CB52AFF3CE1B1294018118D7C84A70A72" + "D686C40319C807297ACA950CD9969FABD00A509B" + "0246D3083D66A45D419F9C7CBD894B221926BAAB" + "A25EC355E92F78C7";
    private static final BigInteger dhPrime;
    private static final BigInteger dhGenerator;

    /**
     * Builds the shared DH parameters once per class load, using generator 2 with the fixed prime.
     */
    static 
    {
        dhPrime = new BigInteger(primeHex, 16);
        dhGenerator = BigInteger.valueOf(2L);
    }
}
