/*
 * Turns strings into hexadecimal digests: SHA-1 as 40 uppercase hex digits, which signs the REST
 * parameters, and MD5 as 32 lowercase hex digits.
 */
package dorlebex.library.serverconnect;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import dorlebex.library.code.utils.AppLogger;

public class EncoderUtils
{

	final static String HEXES = "0123456789ABCDEF";

	public static String SHA1(String text) throws NoSuchAlgorithmException,
			UnsupportedEncodingException
	{
		MessageDigest md;
		md = MessageDigest.getInstance("SHA-1");
		// ISO-8859-1 gives one byte per Latin-1 character, so for such text text.length() equals
		// the byte count.
		md.update(text.getBytes("iso-8859-1"), 0, text.length());
		byte[] sha1hash = md.digest();
		return getHex(sha1hash);
	}

	private static String getHex(byte[] raw)
	{
		final StringBuilder hex;

		if (raw != null)
		{
			hex = new StringBuilder(2 * raw.length);
			for (final byte b : raw)
			{
				// Writes the high nibble and then the low one, e.g. byte 0x3A becomes "3A";
				// masking before the shift keeps a negative byte from sign-extending.
				hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(
						HEXES.charAt((b & 0x0F)));
			}

			return hex.toString();
		}
		else
			return null;
	}

	public static String encryptWithMD5(String email, String password)
	{
		String concat = email + password;

		return encryptWithMD5(concat);
	}

	public static String encryptWithMD5(String toEncypt)
	{
			String result = null;
			try
			{
				if (toEncypt != null)
				{
					MessageDigest messageDigest = MessageDigest.getInstance("MD5");
					messageDigest.reset();
					// Uses the platform default charset; a null input skips hashing and returns
					// null, and so does any exception.
					messageDigest.update(toEncypt.getBytes());
					byte[] resultByte = messageDigest.digest();
					BigInteger bigInt = new BigInteger(1, resultByte);
					String encriptedResult = bigInt.toString(16);

					// BigInteger drops leading zeros, so a digest starting with byte 0x0F prints
					// as 31 digits and gets one "0" added back.
					while (encriptedResult.length() < 32)
					{
						encriptedResult = "0" + encriptedResult;
					}

					result = encriptedResult;
				}
			}
			catch (Exception ex)
			{
				AppLogger.printErrorLog("Can't create MD5: " + ex.getMessage());
			}

			return result;
	}

}
