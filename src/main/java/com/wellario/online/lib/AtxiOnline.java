/*
 * Keeps one lazily created shared instance that holds the host app's result listener and the
 * signed-in account; callers read and replace both through its getters and setters.
 */
package com.wellario.online.lib;

import com.wellario.online.lib.common.AccountModel;

/**
 * The library's singleton: holds the host's listener and the signed-in account.
 */
public class AtxiOnline {
	private static AtxiOnline instance;
	private IAtxiOnline iAtxiId;
	private AccountModel account;

	/**
	 * Synchronized so that two threads making the first call cannot each create an instance.
	 */
	public static synchronized AtxiOnline getInstance() {
		if (instance == null) {
			instance = new AtxiOnline();
		}
		return instance;
	}

	public IAtxiOnline getIAtxiId() {
		return iAtxiId;
	}

	public void setIAtxiId(IAtxiOnline iAtxiId) {
		this.iAtxiId = iAtxiId;
	}

	public AccountModel getAccount() {
		return account;
	}

	public void setAccount(AccountModel account) {
		this.account = account;
	}
}
