/*
 * Shows the reset-password layout with the Roboto Medium font applied and a white toolbar title
 * taken from title_activity_reset_password. All of the work happens in onCreate; the class keeps
 * no state and handles no input.
 */
package com.ralrivia.app.ongineers.Forget_Reset_Password;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ralrivia.app.ongineers.R;

import me.anwarshahriar.calligrapher.Calligrapher;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Reset_PasswordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);


        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this,"fonts/roboto_medium.otf",true);
        // Sets Calligraphy's shared default font again, with the same settings the other screens
        // use.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is a TextView inside the toolbar layout, not the toolbar's own title.
        TextView toolbarName = (TextView) toolbar.findViewById(R.id.toolbar_activity_name);
        toolbarName.setTextColor(Color.WHITE);
        toolbarName.setText(getString(R.string.title_activity_reset_password));

    }
}
