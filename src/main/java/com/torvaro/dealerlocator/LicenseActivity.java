/*
 * Shows the license text and records that the user accepted it. The text comes from an HTML string
 * resource. Accept stores LICENSE_ACCEPT as true in the private "MyPrefs" preferences, opens
 * UserPreferencesActivity and finishes this screen. A floating button jumps to the end of the
 * text.
 */
package com.torvaro.dealerlocator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvaro.locator.R;

public class LicenseActivity extends AppCompatActivity {
    private SharedPreferences preferences;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);

        // The same file name and key must be used wherever acceptance is read, or the stored flag
        // will not be found.
        preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        TextView textView = findViewById(R.id.licenseText);
        scrollView = findViewById(R.id.scrollView);

        // fromHtml turns the markup tags in the resource into styled text before it is set on the
        // view.
        textView.setText(Html.fromHtml(getResources().getString(R.string.text_license)));

        Button accept = findViewById(R.id.accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("LICENSE_ACCEPT", true);
                // commit writes synchronously and returns only after the value is stored, so the
                // flag is saved before the next screen starts.
                editor.commit();

                Intent intent = new Intent(LicenseActivity.this, UserPreferencesActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from the preferences
                // screen does not return to the license.
                finish();

            }
        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FOCUS_DOWN scrolls to the very bottom of the ScrollView's content in one step.
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

    }

}
