/*
 * Shows the license text, an HTML string resource, in a scroll view with the accept control
 * hidden, plus a floating button that jumps to the end of the text. The view is inflated once in
 * onCreateView and wired up in onActivityCreated.
 */
package com.torvaro.dealerlocator.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvaro.locator.R;

public class LicenseAgreementFragment extends Fragment {

	private View rootView;
    private TextView licenseText;
    ScrollView scrollView;

    public LicenseAgreementFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		licenseText = rootView.findViewById(R.id.licenseText);
        scrollView = rootView.findViewById(R.id.scrollView);
		licenseText.setText(Html.fromHtml(getActivity().getResources().getString(R.string.text_license)));
		// Hidden here, so this screen only displays the text.
		rootView.findViewById(R.id.accept).setVisibility(View.GONE);
		FloatingActionButton fab = rootView.findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// FOCUS_DOWN scrolls to the bottom of the scroll view's content.
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once per instance and reused on later calls.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_license_agreement, container, false);
		}
		return rootView;
	}

}
