package com.wellario.online.lib.openid;

/**
 * The app-activity types asked for at sign-in, and the sign-in screen's texts.
 */
public class MomentUtil {
	public static final String[] ACTIONS = {
			"http://schemas.google.com/AddActivity",
			"http://schemas.google.com/BuyActivity" };
	public static final String plus_generic_error = "Không thể dùng dịch vụ Google Play trên thiết bị này.";
	public static final String signing_in_status = "Đang đăng nhập...";
}
