/*
 * Encrypts and decrypts preference strings with a symmetric cipher. The key is derived from the
 * app's own signing certificate, so it is the same on every install signed with that certificate
 * and is never stored. The single instance computes the key once in its constructor. The
 * transformation, key algorithm, digest algorithm and certificate factory type all come from
 * ProjectSettings. Ciphertext is carried as Base64 text without line breaks.
 */
package com.ixbelio.android.kral.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.ixbelio.android.kral.constant.ProjectSettings;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A helper class for encrypting and decrypting app-wide settings.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class SecurityHelper {

	private static SecurityHelper instance;
	private Context context;
	private byte[] keyBytes;
	private String cipherTransformation = ProjectSettings.CRYPTO_TRANSFORMATION_TYPE;
	private String keyAlgorithm = ProjectSettings.CRYPTO_ALGORITHM;
	private String certificateAlgorithm = ProjectSettings.CRYPTO_CERTIFICATE_ALGORITHM;
	private String certificateFactoryType = ProjectSettings.CRYPTO_CERTIFICATE_FACTORY_TYPE;

	private SecurityHelper(Context context) {
		this.context = context;
		// The certificate digest in colon hex, such as 0A:FF:..., loses its colons, and its first
		// 16 hex characters become the 16 ASCII key bytes. The digest must therefore be at least 8
		// bytes long, or substring throws.
		keyBytes = computeSignatureDigest().replace(":", "").substring(0, 16).getBytes();
	}

	// Integer.toHexString sign-extends negative bytes, so -128 gives ffffff80, which is cut to its
	// last two characters, 80. A single digit such as 5 is padded to 05. Pairs are upper-cased and
	// joined with colons, with none after the last.
	private String toColonHex(byte[] bytes) {
		StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);

		for (int i = 0; i < bytes.length; i++) {
			String hexString = Integer.toHexString(bytes[i]);
			final int length = hexString.length();

			if (length == 1) {
				hexString = "0" + hexString;
			}

			if (length > 2) {
				hexString = hexString.substring(length - 2, length);
			}

			stringBuilder.append(hexString.toUpperCase());

			if (i < bytes.length - 1) {
				stringBuilder.append(':');
			}
		}

		return stringBuilder.toString();
	}

	// Reads the first signing certificate reported for this package and parses it as X.509. It
	// hashes the encoded certificate with the configured digest algorithm and returns the result
	// as colon hex.
	private String computeSignatureDigest() {
		String resultHash = null;
		PackageInfo pinfo = null;
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();

		try {
			pinfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		byte[] certByteArray = pinfo.signatures[0].toByteArray();
		InputStream input = new ByteArrayInputStream(certByteArray);
		CertificateFactory cf = null;

		try {
			cf = CertificateFactory.getInstance(certificateFactoryType);
		} catch (CertificateException e) {
			e.printStackTrace();
		}

		X509Certificate c = null;

		try {
			c = (X509Certificate) cf.generateCertificate(input);
		} catch (CertificateException e) {
			e.printStackTrace();
		}

		try {
			MessageDigest md = MessageDigest.getInstance(certificateAlgorithm);
			byte[] publicKey = md.digest(c.getEncoded());
			resultHash = toColonHex(publicKey);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}

		return resultHash;

	}

	// Lazily creates one shared instance. The context from the first call is the one kept; later
	// contexts are ignored.
	public static SecurityHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SecurityHelper(context);
		}

		return instance;
	}

	/**
	 * Creates a Base64-encoded SHA-256 hash of the given string.
	 */
	public static String toSHA256(String variable) {
		MessageDigest messageDigest = null;
		String digestString = null;

		try {
			messageDigest = MessageDigest.getInstance("SHA-256");
			messageDigest.update(variable.getBytes("UTF-8"));
			// Base64.DEFAULT ends its output with a newline. A 32-byte SHA-256 digest encodes to
			// 44 characters on one line, so dropping that one newline leaves the whole hash. The
			// method returns null if the digest or the encoding is unavailable.
			digestString = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);

			//Strip the trailing new line character
			if (digestString.endsWith("\n")) {
				digestString = digestString.substring(0, digestString.length() - 1);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return digestString;
	}

	// The single-argument forms pass the key bytes as the IV as well, so encrypt and decrypt pair
	// up without storing an IV.
	public String decrypt(String cipherText) {
		return decrypt(cipherText, keyBytes);
	}

	public String encrypt(String plainText) {
		return encrypt(plainText, keyBytes);
	}

	// The key is always keyBytes; only the IV comes from the argument. Any failure, such as
	// malformed Base64 or a cipher error, is printed and yields null.
	public String decrypt(String cipherText, byte[] ivBytes) {
		String textDecrypted = null;

		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, keyAlgorithm);
			IvParameterSpec iv = new IvParameterSpec(ivBytes);
			Cipher cipher = Cipher.getInstance(cipherTransformation);
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);

			byte[] textDecoded = Base64.decode(cipherText, Base64.DEFAULT);
			byte[] resultBytes = cipher.doFinal(textDecoded);
			// new String uses the platform default charset, UTF-8 on Android, which matches the
			// UTF-8 bytes that encrypt takes.
			textDecrypted = new String(resultBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return textDecrypted;
	}

	public String encrypt(String plainText, byte[] ivBytes) {
		String textEncrypted = null;

		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, keyAlgorithm);
			IvParameterSpec iv = new IvParameterSpec(ivBytes);
			Cipher cipher = Cipher.getInstance(cipherTransformation);
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
			byte[] plainTextBytes = plainText.getBytes("UTF-8");

			byte[] encryptedBytes = cipher.doFinal(plainTextBytes);
			String returnValue = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
			// Base64.DEFAULT wraps lines every 76 characters. Dropping the newlines keeps the
			// stored value on one line, and Base64.decode with DEFAULT still accepts it.
			returnValue = returnValue.replace("\n", "");
			textEncrypted = returnValue;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return textEncrypted;
	}
}
