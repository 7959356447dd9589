package com.wellario.online.lib.data;

import android.graphics.drawable.Drawable;

/**
 * The background of the name field, loaded from ImgInput1.png beside this class.
 */
public class ImgInput1 {
	public static Drawable img = Drawable.createFromStream(
			ImgInput1.class.getResourceAsStream("ImgInput1.png"), "ImgInput1");
}
