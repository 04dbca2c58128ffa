/*
 * Shows a page made of a title and a body text, both given as string resource ids. A subclass sets
 * the two fields in its constructor, which runs before onCreate reads them.
 */
package com.telnevan.bravevel.privacyview;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnevan.bravevel.huawei.R;

/**
 * A title and a text, both string resources: the terms of use.
 */
public class TermsActivity extends AppCompatActivity {
    public int titleRes = R.string.opt_terms;
    public int textRes = R.string.terms_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.pageTitle)).setText(titleRes);
        ((TextView) findViewById(R.id.pageText)).setText(textRes);
    }
}
