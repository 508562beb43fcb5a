/*
 * Salted, iterated hashing of text values with hex output, and checking a value against a stored
 * hash. The secret's UTF-8 bytes act as the salt, are prepended to the value's UTF-8 bytes, and
 * the result is run through SHA-256 1024 times. encode returns the final digest as lowercase hex;
 * matches decodes a stored hex string and compares it with a fresh hash of the candidate value.
 * The nested helpers do the byte joining, UTF-8 conversion, repeated digesting and hex conversion.
 */
package app.image;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encoder
{
private final ByteArrayUtils byteArrayUtils;
private final Utf8Codec utf8Codec;
private final HexCodec hexCodec;
private final byte[] salt;
private final DigestHasher digester;

public class ByteArrayUtils {

	/**
	 * The first loop sizes the result, the second copies pieces in order: lengths 3 and 2 give a
	 * 5-byte array.
	 */
	public byte[] concatenate(byte[]... pieces) {
		int length = 0;
		for (byte[] piece : pieces) {
			length += piece.length;
		}
		byte[] combined = new byte[length];
		int pos = 0;
		for (byte[] piece : pieces) {
			System.arraycopy(piece, 0, combined, pos, piece.length);
			pos += piece.length;
		}
		return combined;
	}

	/**
	 * endIndex is exclusive, so subArray(a, 1, 4) copies three bytes.
	 */
	public byte[] subArray(byte[] array, int startIndex, int endIndex) {
		int length = endIndex - startIndex;
		byte[] result = new byte[length];
		System.arraycopy(array, startIndex, result, 0, length);
		return result;
	}
}

final class Utf8Codec {
	private final Charset charset = Charset.forName("UTF-8");

	public String decode(byte[] bytes) {
		try {
			return this.charset.newDecoder()
					.decode(ByteBuffer.wrap(bytes)).toString();
		} catch (CharacterCodingException ex) {
			throw new IllegalArgumentException("Decoding failed", ex);
		}
	}

	public byte[] encode(CharSequence string) {
		try {
			ByteBuffer bytes = this.charset.newEncoder().encode(
					CharBuffer.wrap(string));

			byte[] bytesCopy = new byte[bytes.limit()];
			// The encoder's backing array can be longer than the encoded content, so only limit()
			// bytes are copied.
			System.arraycopy(bytes.array(), 0, bytesCopy, 0, bytes.limit());
			return bytesCopy;
		} catch (CharacterCodingException ex) {
			throw new IllegalArgumentException("Encoding failed", ex);
		}
	}
}

final class DigestHasher {
	private final MessageDigest messageDigest;
	private final int iterations;

	public DigestHasher(String algorithm, int iterations) {
		try {
			this.messageDigest = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException("No such hashing algorithm", ex);
		}
		this.iterations = iterations;
	}

	public byte[] digest(byte[] value) {
		// One MessageDigest instance is shared, so calls are serialised to keep concurrent digests
		// from mixing state.
		synchronized (this.messageDigest) {
			for (int i = 0; i < this.iterations; i++) {
				// Each round digests the previous round's output, not the original input.
				value = this.messageDigest.digest(value);
			}
			return value;
		}
	}
}

final class HexCodec {
	final private char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public byte[] decode(CharSequence hex) {
		int length = hex.length();
		if (length % 2 != 0) {
			throw new IllegalArgumentException(
					"Hex-encoded string must have an even number of characters");
		}

		byte[] out = new byte[length / 2];

		// Each pair of characters gives one byte: "a7" gives high 10 and low 7, so (10 << 4) | 7 =
		// 167, stored as byte -89.
		for (int i = 0; i < length; i += 2) {
			int high = Character.digit(hex.charAt(i), 16);
			int low = Character.digit(hex.charAt(i + 1), 16);
			if ((high < 0) || (low < 0)) {
				throw new IllegalArgumentException(
						"Non-hex character in input: " + hex);
			}
			byte value = (byte) (high << 4 | low);
			out[(i / 2)] = value;
		}
		return out;
	}

	public char[] encode(byte[] bytes) {
		int nBytes = bytes.length;
		char[] result = new char[2 * nBytes];

		int j = 0;
		for (int i = 0; i < nBytes; i++) {
			// High nibble first, then low nibble: byte 0xA7 becomes 'a', '7'.
			result[(j++)] = this.HEX_DIGITS[((bytes[i] & 0xF0) >>> 4)];
			result[(j++)] = this.HEX_DIGITS[(bytes[i] & 0xF)];
		}
		return result;
	}
}

public Encoder()
{
	this("");
}

public Encoder(CharSequence secret) {
	this("SHA-256", secret);
}

private Encoder(String algorithm, CharSequence secret) {
	this.digester = new DigestHasher(algorithm, 1024);
	this.utf8Codec = new Utf8Codec();
	this.hexCodec = new HexCodec();
	this.byteArrayUtils = new ByteArrayUtils();
	// The salt is fixed at construction and reused for every hash.
	this.salt = this.utf8Codec.encode(secret);
}

private byte[] hexDecode(CharSequence hex)
{
	return this.hexCodec.decode(hex);
}

// Compares without returning early, so the time taken does not depend on where the arrays differ
private boolean safeEquals(byte[] expected, byte[] actual)
{
	int i = 0;
	// A length mismatch returns at once; only equal-length arrays are compared in full.
	if (expected.length != actual.length) {
		return false;
	}

	for (int j = 0; j < expected.length; j++) {
		// Any differing byte leaves a nonzero bit in i, so i stays 0 only if every byte matches.
		i |= expected[j] ^ actual[j];
	}
	return i == 0;
}

private byte[] hash(CharSequence rawValue) {
	return this.digester.digest(this.byteArrayUtils.concatenate(this.salt, this.utf8Codec.encode(rawValue)));
}

public String encode(CharSequence rawValue) {
	byte[] digest = hash(rawValue);
	// With SHA-256 the 32-byte digest yields a 64-character hex string.
	return new String(this.hexCodec.encode(digest));
}

public boolean matches(CharSequence rawValue, String encodedValue)
{
	// hexDecode throws IllegalArgumentException for an odd-length or non-hex encodedValue rather
	// than returning false.
	return safeEquals(hexDecode(encodedValue), hash(rawValue));
}
}
