package com.wellario.online.lib;

/**
 * The host app's listener: the library reports each finished request through it.
 */
public interface IAtxiOnline {
	void requestResult(int requestCode, int resultCode, String message);
}
