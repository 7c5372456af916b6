package com.fenvivia.encrypter;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Facade which is responsible for encrypting
 * a given String with FenviVia public key.
 */
public class FenviViaEncrypter {
	/**
	 * The modulus and public exponent of FenviVia public key.
	 */
	private BigInteger modulus = null;
	private BigInteger publicExponent = null;

	/*
	 * Symmetric encryption properties.
	 */
	private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";
	/**
	 * 256-bit AES keys may need a provider that allows that key length, or generation fails.
	 */
	private static final int AES_KEY_SIZE = 256;
	private static final int IV_LENGTH = 16;

	/*
	 * Asymmetric encryption properties.
	 */
	private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/*
	 * HMAC properties
	 */
	private static final String HMAC_ALGORITHM = "HmacSHA256";
	private static final int HMAC_KEY_SIZE = 256;

	private static final int BASE = 16;

	private static final String REGEX = "\\$";

	private static final char DELIMITER = '$';
	private static final String CLIENT_ID = "bsandroid";
	private static final String VERSION = "0.0.1";

	/**
	 * Creates a new instance with the given FenviVia public key.
	 * 
	 * @param publicKey
	 *            FenviVia public key
	 */
	public FenviViaEncrypter(String publicKey) {
		// Parsing happens once here, so a malformed key fails at construction rather than on
		// encrypt.
		extractPublicKeyParts(publicKey);
	}

	/**
	 * Encrypts the given plain text.
	 * 
	 * The following are the different steps of the encryption procedure:
	 * <ul>
	 * <li>generate AES and HMAC keys and concatenate them</li>
	 * <li>encrypt plain text with the AES key (using AES CBC)</li>
	 * <li>calculate HMAC signature of cipher text (using SHA 256)</li>
	 * <li>encrypt concatenated AES and HMAC keys with FenviVia public key
	 * (RSA)</li>
	 * <li>calculate cipher text prefix</li>
	 * </ul>
	 * The parts of the result are joined with a $ delimiter; all parts except
	 * the prefix are Base64 encoded.
	 * 
	 * @param plainText
	 *            the text want to encrypt
	 * @return the encoded string result, or null when the text or the key could
	 *         not be encrypted
	 */
	public String encrypt(String plainText) {
		/*
		 * Generate the AES key
		 */
		Key aesKey = generateAesKey();

		/*
		 * Encrypt the plain text with AES
		 */
		String cipherText = encryptPlainText(aesKey, plainText);

		/*
		 * Generate the HMAC key
		 */
		Key hmacKey = generateHmacKey();

		/*
		 * Combine both keys to a single byte array
		 */
		byte[] combinedKey = combineKeys(aesKey, hmacKey);

		/*
		 * Base64 encode the concatenated key
		 */
		String encodedCombinedKey = Base64.encodeBase64String(combinedKey);

		/*
		 * Encrypt the concatenated keys with FenviVia's public key (RSA)
		 */
		String encryptedCombinedKey = encryptCombinedKey(encodedCombinedKey);

		/*
		 * Calculate the signature
		 */
		String signature = generateSignature(hmacKey, cipherText);

		/*
		 * Calculate the prefix
		 */
		String prefix = generatePrefix();

		/*
		 * A part that failed to encrypt fails the whole result
		 */
		if (cipherText == null || encryptedCombinedKey == null) {
			return null;
		}

		/*
		 * Join all together with $ delimiter between each part
		 */
		return joinCipherParts(prefix, encryptedCombinedKey, cipherText, signature);
	}

	/**
	 * Generates a 256-bit AES key.
	 * 
	 * @return the generated symmetric key
	 */
	private Key generateAesKey() {
		Key aesKey = null;
		try {
			KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
			keyGenerator.init(AES_KEY_SIZE);
			aesKey = keyGenerator.generateKey();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returns null when the key cannot be generated; encrypt then calls getEncoded on it and
		// fails with a NullPointerException.
		return aesKey;
	}

	/**
	 * Generates a 256-bit Hmac key.
	 * 
	 * @return the generated Hmac key
	 */
	private Key generateHmacKey() {
		Key hmacKey = null;
		try {
			KeyGenerator keyGenerator = KeyGenerator.getInstance(HMAC_ALGORITHM);
			keyGenerator.init(HMAC_KEY_SIZE);
			hmacKey = keyGenerator.generateKey();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returns null when the key cannot be generated, which later fails in combineKeys.
		return hmacKey;
	}

	/**
	 * Generates Initial Vector for symmetric encryption using
	 * {@link SecureRandom}
	 * 
	 * @return generated initial vector
	 */
	private byte[] generateIV() {
		// A fresh random IV per call makes equal plain texts encrypt differently under CBC.
		SecureRandom random = new SecureRandom();
		byte[] keyBytes = new byte[IV_LENGTH];
		random.nextBytes(keyBytes);
		return keyBytes;
	}

	/**
	 * Concatenates the given symmetric and Hmac keys into a single byte array.
	 * 
	 * @param aesKey
	 * @param hmacKey
	 * @return concatenated key
	 */
	private byte[] combineKeys(Key aesKey, Key hmacKey) {
		byte[] aesKeyBytes = aesKey.getEncoded();
		byte[] hmacKeyBytes = hmacKey.getEncoded();
		// Order matters: AES key bytes first, then HMAC key bytes, each 32 bytes for 256-bit keys,
		// so the receiver splits the 64 bytes at offset 32.
		ByteArrayOutputStream stream = new ByteArrayOutputStream(aesKeyBytes.length + hmacKeyBytes.length);
		stream.write(aesKeyBytes, 0, aesKeyBytes.length);
		stream.write(hmacKeyBytes, 0, hmacKeyBytes.length);
		return stream.toByteArray();
	}

	/**
	 * Generates the string Prefix. The format is:
	 * {clientId}_{version}, with the dots of the version replaced by
	 * underscores
	 * 
	 * @return the calculated prefix
	 */
	private String generatePrefix() {
		// Yields "bsandroid_0_0_1"; dots are replaced so the prefix holds no characters beyond
		// letters, digits and underscores.
		return String.format("%s_%s", CLIENT_ID, VERSION.replace('.', '_'));
	}

	/**
	 * Encrypts the plain text with the given symmetric key.
	 * 
	 * Symmetric encryption is performed using AES CBC with the following
	 * properties:<br/>
	 * 1. Algorithm - AES/CBC/PKCS5Padding<br/>
	 * 2. Initial vector length - 16<br/>
	 * 3. Key size - 256<br/>
	 * 
	 * @param aesKey
	 * @param plainText
	 * @return Base64 encoded string of the cipher text (concatenation of 16
	 *         bytes of IV and the cipher text bytes)
	 */
	private String encryptPlainText(Key aesKey, String plainText) {
		byte[] encryptedBytes = null;
		try {
			byte[] aesKeyBytes = aesKey.getEncoded();

			/*
			 * 16 random bytes used as the Initial Vector
			 */
			byte[] iv = generateIV();
			SecretKeySpec aesSecretKey = new SecretKeySpec(aesKeyBytes, "AES");
			Cipher cipherAes = Cipher.getInstance(AES_TRANSFORMATION);
			IvParameterSpec ivParamSpec = new IvParameterSpec(iv);

			cipherAes.init(Cipher.ENCRYPT_MODE, aesSecretKey, ivParamSpec);

			// Uses the platform default charset, so the bytes encrypted for non-ASCII text depend
			// on the device setting.
			byte[] plainTextBytes = plainText.getBytes();
			encryptedBytes = cipherAes.doFinal(plainTextBytes);

			// Output layout is the 16 IV bytes followed by the cipher text; with PKCS5 padding the
			// cipher text is the plain text length rounded up to the next multiple of 16, e.g. 20
			// bytes become 32, so the total is 48.
			ByteArrayOutputStream stream = new ByteArrayOutputStream(encryptedBytes.length + iv.length);
			stream.write(iv, 0, iv.length);
			stream.write(encryptedBytes, 0, encryptedBytes.length);
			encryptedBytes = stream.toByteArray();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// If any step above throws, the exception is only printed and encryptedBytes stays null,
		// so null is returned and encrypt returns null.
		return Base64.encodeBase64String(encryptedBytes);
	}

	/**
	 * Calculates signature of the CipherText with the given HMAC key.
	 * 
	 * @param hmacKey
	 * @param cipherText
	 * @return Base 64 encoded String of the signature bytes
	 */
	private String generateSignature(Key hmacKey, String cipherText) {
		byte[] hashedBytes = null;
		try {
			Mac sha256Hmac = Mac.getInstance(HMAC_ALGORITHM);

			byte[] hmacKeyBytes = hmacKey.getEncoded();

			SecretKeySpec hmacSecretKey = new SecretKeySpec(hmacKeyBytes, HMAC_ALGORITHM);

			sha256Hmac.init(hmacSecretKey);
			// The MAC covers the decoded bytes of IV plus cipher text, not the Base64 string, so
			// the receiver must decode before verifying; the IV is part of the signed data.
			byte[] decodedCipherTextBytes = Base64.decodeBase64(cipherText);
			hashedBytes = sha256Hmac.doFinal(decodedCipherTextBytes);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// On failure hashedBytes stays null and is passed to the encoder as is.
		return Base64.encodeBase64String(hashedBytes);
	}

	/**
	 * Encrypts the given concatenated keys with FenviVia public key. Encryption
	 * is performed using RSA with the following properties:<br/>
	 * 1. Algorithm - RSA/ECB/PKCS1Padding<br/>
	 * 
	 * @param encodedCombinedKey
	 * @return Base64 encoded string of the cipher text.
	 */
	private String encryptCombinedKey(String encodedCombinedKey) {
		byte[] encryptedCombinedKeyBytes = null;
		try {
			Cipher cipherRsa = Cipher.getInstance(RSA_TRANSFORMATION);
			RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, publicExponent);
			KeyFactory factory = KeyFactory.getInstance("RSA");
			PublicKey publicKey = factory.generatePublic(spec);

			cipherRsa.init(Cipher.ENCRYPT_MODE, publicKey);
			// RSA encrypts the Base64 text of the 64 combined key bytes, 88 ASCII bytes, not the
			// raw bytes; with PKCS1 padding this needs a modulus of at least 99 bytes, e.g. any
			// 1024-bit key's 128 bytes.
			encryptedCombinedKeyBytes = cipherRsa.doFinal(encodedCombinedKey.getBytes());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// On failure encryptedCombinedKeyBytes stays null, so null is returned and encrypt returns
		// null.
		return Base64.encodeBase64String(encryptedCombinedKeyBytes);
	}

	/**
	 * Extracts the modulus and public exponent of FenviVia public key. The
	 * public key has the following pattern:
	 * {publicExponent(Hexadecimal)}${modulus(Hexadecimal)}
	 * 
	 * @param publicKey
	 */
	private void extractPublicKeyParts(String publicKey) {
		// Split takes a regex, so '$' must be escaped; trailing empty parts are dropped, so "a$"
		// gives one part and is rejected.
		String[] publicKeyParts = publicKey.split(REGEX);

		// Exactly one '$' is required; extra parts or none throw before any field is set.
		if (publicKeyParts == null || publicKeyParts.length != 2) {
			String error = "Invalid public key";
			throw new IllegalStateException(error);
		}

		// Both parts are parsed as base-16; a non-hex or empty part throws NumberFormatException.
		publicExponent = new BigInteger(publicKeyParts[0], BASE);
		modulus = new BigInteger(publicKeyParts[1], BASE);
	}

	/**
	 * Joins all the parts of the cipher text. Format is:
	 * $prefix$secretKeyEncryptedAesAesAndHmacKey$aesEncryptedPanAndCvv$signature
	 * 
	 * @param prefix
	 * @param secretKeyEncryptedAesAesAndHmacKey
	 * @param aesEncryptedPanAndCvv
	 * @param signature
	 * 
	 * @return the joined string
	 */
	private String joinCipherParts(String prefix, String secretKeyEncryptedAesAesAndHmacKey,
			String aesEncryptedPanAndCvv, String signature) {
		// Leading delimiter means the output starts with '$', so splitting on '$' yields an empty
		// first field before the prefix, five fields in total.
		return new StringBuilder().append(DELIMITER).append(prefix).append(DELIMITER)
				.append(secretKeyEncryptedAesAesAndHmacKey).append(DELIMITER).append(aesEncryptedPanAndCvv)
				.append(DELIMITER).append(signature).toString();
	}

}
