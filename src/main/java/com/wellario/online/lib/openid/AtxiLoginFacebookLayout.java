/*
 * Builds a full-screen vertical invitation screen in code and exposes its interactive widgets as
 * public fields for a caller to wire up. The constructor stacks three parts on the root: a header
 * row with an image slot, a name text field and a search button; a weighted middle section whose
 * innermost form holds a single-column grid; and a footer with a pre-checked select-all box and an
 * invite button. createHeader and createFooter set txtCardCode, btnSearch, chkAll and btnInvite as
 * side effects, so those fields are filled only after the constructor has run. No listeners or
 * adapters are attached here.
 */
package com.wellario.online.lib.openid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellario.online.lib.common.AtxiIdStyle;
import com.wellario.online.lib.data.ImgInput1;

/**
 * Friend invitation layout: search header, friend grid and invite footer.
 */
public class AtxiLoginFacebookLayout {
	/**
	 * Root view holding header, content and footer in that top-to-bottom order; callers place this
	 * view on screen.
	 */
	public LinearLayout layout;
	public Button btnSearch;
	public CheckBox chkAll;
	/**
	 * Created empty; the caller supplies the adapter that fills it.
	 */
	public GridView gridInvite;

	public AtxiLoginFacebookLayout(Context context) {
		layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params;
		layout.setBackgroundColor(AtxiIdStyle.COLOR_WHITE);
		String title = "Mời Bạn Bè    ";
		// The header must be added before createContent runs, because createContent appends its
		// own section to layout and the order of addView calls is the order on screen.
		LinearLayout layoutHeader = createHeader(context, title);
		layout.addView(layoutHeader);

		// createContent adds its outer container to layout itself and returns the innermost form,
		// so views added to layoutContent land inside the weighted middle section.
		LinearLayout layoutContent = createContent(context, layout);

		LinearLayout layoutGrid = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutGrid.setLayoutParams(params);
		layoutGrid.setBackgroundColor(AtxiIdStyle.COLOR_GRAY);
		layoutContent.addView(layoutGrid);

		gridInvite = new GridView(context);
		LinearLayout.LayoutParams paramsGrid = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gridInvite.setGravity(Gravity.CENTER);
		gridInvite
				.setHorizontalSpacing(AtxiIdStyle.dpToPixel(8, context));
		// With one column each item spans the full width, and the horizontal spacing set above
		// only applies between columns.
		gridInvite.setNumColumns(1);
		gridInvite.setLayoutParams(paramsGrid);
		layoutGrid.addView(gridInvite);

		// Added last so the footer sits below the middle section.
		layout.addView(createFooter(context));
	}

	/**
	 * Returns a vertical container holding one horizontal row, and assigns txtCardCode and
	 * btnSearch along the way. The row's fixed widths add up as 20 dp left margin + 80 dp image +
	 * 5 + 180 + 5 dp text field + 50 + 5 dp button = 345 dp.
	 */
	public LinearLayout createHeader(Context context, String title) {
		LinearLayout layoutHeader = new LinearLayout(context);
		LinearLayout.LayoutParams paramsHeader = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// These margins go on the inner row, not on the returned container, so the header's
		// background colour shows around the row.
		paramsHeader.setMargins(AtxiIdStyle.dpToPixel(20, context),
				AtxiIdStyle.dpToPixel(5, context), 0,
				AtxiIdStyle.dpToPixel(5, context));
		layoutHeader.setOrientation(LinearLayout.VERTICAL);

		LinearLayout layoutLogo = new LinearLayout(context);
		layoutLogo.setLayoutParams(paramsHeader);
		layoutLogo.setOrientation(LinearLayout.HORIZONTAL);
		layoutHeader.addView(layoutLogo);
		ImageView imgVtcLogo = new ImageView(context);
		LinearLayout.LayoutParams paramsVtcLogo = new LinearLayout.LayoutParams(
				AtxiIdStyle.dpToPixel(80, context),
				AtxiIdStyle.dpToPixel(50, context));
		paramsVtcLogo.gravity = Gravity.BOTTOM | Gravity.LEFT;
		imgVtcLogo.setLayoutParams(paramsVtcLogo);
		layoutLogo.addView(imgVtcLogo);

		LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(
				AtxiIdStyle.dpToPixel(180, context),
				LinearLayout.LayoutParams.MATCH_PARENT);
		paramsTitle.setMargins(AtxiIdStyle.dpToPixel(5, context),
				AtxiIdStyle.dpToPixel(5, context),
				AtxiIdStyle.dpToPixel(5, context),
				AtxiIdStyle.dpToPixel(5, context));
		// 180 dp wide and as tall as the row, with 5 dp margins on every side.
		txtCardCode = AtxiIdStyle.createEditText(context);
		txtCardCode.setLayoutParams(paramsTitle);
		txtCardCode.setHint("Nhập tên");
		txtCardCode.setTextColor(AtxiIdStyle.COLOR_BLUE);
		txtCardCode.setBackgroundDrawable(ImgInput1.img);
		txtCardCode.setHintTextColor(AtxiIdStyle.COLOR_GRAY);		
		layoutLogo.addView(txtCardCode);

		btnSearch = AtxiIdStyle.createButton(context,
				AtxiIdStyle.COLOR_BUTTON_BLUE, AtxiIdStyle.COLOR_WHITE);
		LinearLayout.LayoutParams paramsTitleButton = new LinearLayout.LayoutParams(
				AtxiIdStyle.dpToPixel(50, context),
				LinearLayout.LayoutParams.MATCH_PARENT);
		// A zero left margin puts the button right after the text field's 5 dp right margin.
		paramsTitleButton.setMargins(AtxiIdStyle.dpToPixel(0, context),
				AtxiIdStyle.dpToPixel(5, context),
				AtxiIdStyle.dpToPixel(5, context),
				AtxiIdStyle.dpToPixel(5, context));
		btnSearch.setLayoutParams(paramsTitleButton);
		btnSearch.setText("Tìm");
		btnSearch.setTextSize(14);
		layoutLogo.addView(btnSearch);

		layoutHeader.setBackgroundColor(Color.parseColor("#00C4EE"));
		return layoutHeader;
	}

	/**
	 * Static because it touches no fields. Its weight of 1.0 is the only weight among the root's
	 * children, so this section is the one that stretches to take the height the header and footer
	 * leave.
	 */
	public static LinearLayout createContent(Context context,
			LinearLayout layout) {
		LinearLayout.LayoutParams params;

		LinearLayout layoutParentScroll = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		layoutParentScroll.setLayoutParams(params);
		layoutParentScroll.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutParentScroll.setOrientation(LinearLayout.VERTICAL);
		layout.addView(layoutParentScroll);

		LinearLayout layoutChildScroll = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutChildScroll.setLayoutParams(params);
		layoutChildScroll.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutChildScroll.setOrientation(LinearLayout.VERTICAL);
		layoutParentScroll.addView(layoutChildScroll);

		LinearLayout layoutForm = new LinearLayout(context);
		LinearLayout.LayoutParams paramsForm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutForm.setLayoutParams(paramsForm);
		layoutForm.setOrientation(LinearLayout.VERTICAL);
		layoutChildScroll.addView(layoutForm);
		// Only this innermost form is returned; the two outer containers are reachable only
		// through the view tree.
		return layoutForm;
	}

	public EditText txtCardCode;

	/**
	 * Builds a horizontal footer row and assigns chkAll and btnInvite. Both children use weight 1
	 * with wrap-content width, so any leftover width is split equally between them.
	 */
	public LinearLayout createFooter(Context context) {
		LinearLayout layoutFoot = new LinearLayout(context);
		RelativeLayout.LayoutParams paramsFoot = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsFoot.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutFoot.setGravity(Gravity.LEFT);
		layoutFoot.setOrientation(LinearLayout.HORIZONTAL);
		layoutFoot.setLayoutParams(paramsFoot);
		layoutFoot.setBackgroundColor(AtxiIdStyle.COLOR_INPUT);
		
		LinearLayout.LayoutParams paramsFootChild = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		paramsFootChild.setMargins(AtxiIdStyle.dpToPixel(15, context),
				AtxiIdStyle.dpToPixel(2, context),
				AtxiIdStyle.dpToPixel(15, context),
				AtxiIdStyle.dpToPixel(2, context));
		
		chkAll = new CheckBox(context);
		chkAll.setTextColor(AtxiIdStyle.COLOR_WHITE);
		chkAll.setGravity(Gravity.LEFT);
		chkAll.setText("Chọn tất cả");
		// Starts checked, so a caller reading chkAll before the user touches it sees true.
		chkAll.setChecked(true);
		chkAll.setLayoutParams(paramsFootChild);
		layoutFoot.addView(chkAll);		
		
		// The same params object was already given to chkAll, and a view keeps a reference to its
		// params, so these 5 dp vertical margins replace the 2 dp ones for the checkbox as well.
		paramsFootChild.setMargins(AtxiIdStyle.dpToPixel(15, context),
				AtxiIdStyle.dpToPixel(5, context),
				AtxiIdStyle.dpToPixel(15, context),
				AtxiIdStyle.dpToPixel(5, context));
		btnInvite = AtxiIdStyle.createButton(context,
				AtxiIdStyle.COLOR_BUTTON_BLUE, AtxiIdStyle.COLOR_WHITE);
		btnInvite.setLayoutParams(paramsFootChild);
		btnInvite.setText("Mời bạn");
		btnInvite.setTextSize(14);
		layoutFoot.addView(btnInvite);
		return layoutFoot;
	}
	public Button btnInvite;
}
