/*
 * decryptIt returns exactly the string it receives, with no change, so a null argument comes back
 * as null.
 */
package com.veldenia.advertisementlibrary;

/**
 * Stand-in for the ad library's string decoder, which is not part of this source. The library's
 * addresses stay hidden: decryptIt hands its text back undecoded, so a request made from it fails
 * and IdcAd's listener hears onAdFailed.
 */
public class SecureString {

	public static String decryptIt(String value) {
		return value;
	}
}
