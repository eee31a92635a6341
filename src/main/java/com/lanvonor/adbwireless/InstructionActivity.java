/*
 * Shows the instructions screen and fills its command text view with the connect command that
 * Device builds for this context.
 */
package com.lanvonor.adbwireless;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class InstructionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        ((TextView)findViewById(R.id.textIpComand)).setText(Device.connectCommand(this));
    }

}
