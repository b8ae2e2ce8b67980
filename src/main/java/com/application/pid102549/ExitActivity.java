/*
 * Finishes itself right after setting its layout, so launching it closes it at once.
 */
package com.application.pid102549;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exit);
        finish();
    }
}
