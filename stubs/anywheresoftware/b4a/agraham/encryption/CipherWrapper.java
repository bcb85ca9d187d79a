// Stand-in for the Encryption library's Cipher, KeyGenerator and MessageDigest wrappers (written for
// this project from its callers), through javax.crypto and java.security.
package anywheresoftware.b4a.agraham.encryption;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypt and Decrypt build a new javax.crypto Cipher on each call from Initialize's
 * transformation, with the IV set earlier when useIV is true; the nested wrappers call
 * KeyGenerator, SecretKeySpec and MessageDigest directly.
 */
public class CipherWrapper {
	private String transformation;
	private byte[] iv;

	public void Initialize(String transformation) {
		this.transformation = transformation;
	}

	public void setInitialisationVector(byte[] iv) {
		this.iv = iv;
	}

	public byte[] Encrypt(byte[] data, Key key, boolean useIV) throws GeneralSecurityException {
		return run(Cipher.ENCRYPT_MODE, data, key, useIV);
	}

	public byte[] Decrypt(byte[] data, Key key, boolean useIV) throws GeneralSecurityException {
		return run(Cipher.DECRYPT_MODE, data, key, useIV);
	}

	private byte[] run(int mode, byte[] data, Key key, boolean useIV) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(transformation);
		if (useIV)
			cipher.init(mode, key, new IvParameterSpec(iv));
		else
			cipher.init(mode, key);
		return cipher.doFinal(data);
	}

	public static class KeyGeneratorWrapper {
		private String algorithm;
		private Key key;

		public void Initialize(String algorithm) {
			this.algorithm = algorithm;
		}

		public void GenerateKey() throws GeneralSecurityException {
			key = KeyGenerator.getInstance(algorithm).generateKey();
		}

		public byte[] KeyToBytes() {
			return key.getEncoded();
		}

		public void KeyFromBytes(byte[] data) {
			key = new SecretKeySpec(data, algorithm);
		}

		public Key getKey() {
			return key;
		}
	}

	public static class MessageDigestWrapper {
		public byte[] GetMessageDigest(byte[] data, String algorithm) throws GeneralSecurityException {
			return MessageDigest.getInstance(algorithm).digest(data);
		}
	}
}
