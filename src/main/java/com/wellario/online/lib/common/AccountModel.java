/*
 * Plain holder for the signed-in account's id, token and email; the setters store values as given
 * without checks, and each field stays null until set.
 */
package com.wellario.online.lib.common;

/**
 * The signed-in account: id, token and email.
 */
public class AccountModel {
	private String idFb;
	private String tokenFb;
	private String emailFb;

	public String getIdFb() {
		return idFb;
	}

	public void setIdFb(String idFb) {
		this.idFb = idFb;
	}

	public String getTokenFb() {
		return tokenFb;
	}

	public void setTokenFb(String tokenFb) {
		this.tokenFb = tokenFb;
	}

	public String getEmailFb() {
		return emailFb;
	}

	public void setEmailFb(String emailFb) {
		this.emailFb = emailFb;
	}
}
