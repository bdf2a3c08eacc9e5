/*
 * Declares one callback, onAdFailed, which is passed a boolean status.
 */
package com.veldenia.advertisementlibrary;

/**
 * Handed in by the library's caller through IdcAd.setOnAdListener; told when no ad can be shown.
 */
public interface IdcAdListener {
	void onAdFailed(boolean status);
}
