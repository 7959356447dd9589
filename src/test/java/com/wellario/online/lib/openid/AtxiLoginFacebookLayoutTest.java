/*
 * Checks under Robolectric the view tree that AtxiLoginFacebookLayout builds in code: a header
 * with the name field and search button, a weighted content area holding the invite grid on a gray
 * strip, and a footer with the select-all box and invite button, together with their texts and
 * defaults.
 */
package com.wellario.online.lib.openid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellario.online.lib.common.AtxiIdStyle;
import com.wellario.online.lib.data.ImgInput1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtxiLoginFacebookLayoutTest {
	@Test
	public void buildsHeaderWeightedGridAreaAndFooterInOrder() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AtxiLoginFacebookLayout screen = new AtxiLoginFacebookLayout(activity);
		activity.setContentView(screen.layout);
		// Idling the main looper runs work posted while the views attached, so the checks below
		// see the settled tree.
		shadowOf(getMainLooper()).idle();

		assertEquals(3, screen.layout.getChildCount());
		// The header is a wrapper whose first child is the row; the row's child at index 0 comes
		// before the field and is not checked.
		ViewGroup headerRow = (ViewGroup) ((ViewGroup) screen.layout.getChildAt(0)).getChildAt(0);
		assertSame(screen.txtCardCode, headerRow.getChildAt(1));
		assertSame(screen.btnSearch, headerRow.getChildAt(2));
		assertEquals("Nhập tên", screen.txtCardCode.getHint().toString());
		// Checking non-null first stops the identity check below from passing with both sides
		// null; the field must use the shared static drawable itself.
		assertNotNull(ImgInput1.img);
		assertSame(ImgInput1.img, screen.txtCardCode.getBackground());
		assertEquals("Tìm", screen.btnSearch.getText().toString());

		View content = screen.layout.getChildAt(1);
		// Weight 1 gives the content area the room that the header and footer leave.
		assertEquals(1.0f, ((LinearLayout.LayoutParams) content.getLayoutParams()).weight, 0);
		View strip = (View) screen.gridInvite.getParent();
		assertEquals(AtxiIdStyle.COLOR_GRAY, ((ColorDrawable) strip.getBackground()).getColor());
		// The strip sits three containers below the content area.
		assertSame(content, strip.getParent().getParent().getParent());
		assertEquals(1, screen.gridInvite.getNumColumns());

		ViewGroup footer = (ViewGroup) screen.layout.getChildAt(2);
		assertSame(screen.chkAll, footer.getChildAt(0));
		assertSame(screen.btnInvite, footer.getChildAt(1));
		assertTrue(screen.chkAll.isChecked());
		assertEquals("Chọn tất cả", screen.chkAll.getText().toString());
		assertEquals("Mời bạn", screen.btnInvite.getText().toString());
	}
}
