/*
 * Shows the about screen: HTML about text with tappable links, an app-name line from an HTML
 * string resource, the date of the last dealer database update, and a toggle that stores the
 * chosen distance unit. onCreate must run first, because it opens the "MyPrefs" preferences that
 * onActivityCreated and formatLastUpdateDate read. The unit is kept under the int key "UNIT" and
 * the update stamp under "lastUpdateTime".
 */
package com.torvaro.dealerlocator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvaro.locator.R;
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutUsFragment extends Fragment {
	private View rootView;
	/**
	 * Markup parsed by Html.fromHtml in onActivityCreated, so the tags and the &copy; entity are
	 * not shown literally.
	 */
	String aboutText = "<p>Frostline Systems is an industry leader in advanced, "
			+ "energy-efficient and environmentally sustainable truck, trailer and "
			+ "rail refrigeration systems and service. No other dealer network is better "
			+ "trained or equipped to deliver the professional and technical "
			+ "expertise to support your Frostline Systems fleet. Use the Frostline Systems Dealers "
			+ "app and your mobile device to experience the Frostline Systems dealer"
			+ " network advantage.</p>\n" +
			"<p>No warranty, either expressed or implied, is given with respect to "
			+ "the accuracy or the sufficiency of the information provided herby, and " +
			"the user must assume all risks and responsibility in connection with " +
			"the use thereof.</p>\n" +
			"<span " + "style=\"color: #1f497d;\">" + "&copy; Frostline Group 2020</span>";

	private TextView appNameText;
	private TextView updateDateText;
	private SharedPreferences prefs;
	private TextView aboutUsText;

	public AboutUsFragment() {
	}


	/**
	 * Turns the stored 14-digit "yyyyMMddHHmmss" stamp into day, abbreviated month name and
	 * four-digit year, with the month name in the device's default locale. If parsing fails, the
	 * trace is printed and an empty string is returned, so the label then ends right after the
	 * colon.
	 */
	private String formatLastUpdateDate() {
		String formattedDate = "";
		try {
			// With no stored value the fallback is the current time, written as such a stamp.
			String dateInString = prefs.getString("lastUpdateTime",
					new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse(dateInString);

			SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
			formattedDate = formatter.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formattedDate;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appNameText = rootView.findViewById(R.id.appName);
		appNameText.setText(Html.fromHtml(getResources().getString(R.string.text_containerLink)));
		updateDateText = rootView.findViewById(R.id.updateDate);
		ToggleSwitch ts= rootView.findViewById(R.id.distanceUnit);
		// Defaults to 1 when nothing has been stored yet.
		int unit = prefs.getInt("UNIT",1);

		ts.setOnChangeListener(new ToggleSwitch.OnChangeListener() {
			@Override
			public void onToggleSwitchChanged(int i) {
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("UNIT", i);
				// commit writes synchronously, so the new unit is stored before the callback
				// returns.
				edit.commit();

				Log.i("Position of unit", "..."+i);
			}
		});
		// A value of 1, which is also the default, is written back so the key exists afterwards;
		// any other stored position is just applied to the toggle.
		if (unit==1){
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("UNIT", 1);
			edit.commit();
			ts.setCheckedPosition(1);
		}else {
			ts.setCheckedPosition(unit);
		}
		// Any exception while the label is built is swallowed, and the view keeps the text it
		// already had.
		try {
			String updateTime = "Dealer database updated : " + formatLastUpdateDate();
			updateDateText.setText(updateTime);
		} catch (Exception e) {
		}
		aboutUsText = rootView.findViewById(R.id.aboutUsText);
		aboutUsText.setText(Html.fromHtml(aboutText));
		// Without LinkMovementMethod, links in the rendered HTML would show but would not respond
		// to taps.
		aboutUsText.setMovementMethod(LinkMovementMethod.getInstance());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once per instance; later calls return the same view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
		}
		return rootView;
	}
	
	
}
