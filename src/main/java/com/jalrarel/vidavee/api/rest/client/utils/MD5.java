package com.jalrarel.vidavee.api.rest.client.utils;

import java.security.MessageDigest;

public class MD5
{
	private static MD5 instance = new MD5();

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * Gets the shared instance of this class.
	 *
	 * @return the MD5 instance
	 */
	public static MD5 getInstance()
	{
		return instance;
	}

	/**
	 * Computes the MD5 digest of a string (its UTF-8 bytes) as a hex string.
	 *
	 * @param data the string to hash
	 * @param lowerCase true for lowercase hex digits (as the API signature wants),
	 *                  false for uppercase
	 * @return the 32 hex digits of the digest
	 */
	public String hashData(String data, boolean lowerCase)
	{
		byte[] digest;
		try
		{
			digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
		}
		catch (Exception ex)
		{
			throw new IllegalStateException("MD5 is not available: " + ex);
		}

		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < digest.length; i++)
		{
			hex.append(HEX_DIGITS[(digest[i] >> 4) & 0xf]).append(HEX_DIGITS[digest[i] & 0xf]);
		}
		return lowerCase ? hex.toString() : hex.toString().toUpperCase();
	}
}
