package com.lanvonor.adbwireless;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import b.a.a.C;
import b.a.a.m;

public class InstructionActivity extends m {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookup returns null.
        setContentView(R.layout.activity_instruction);

        ((TextView)findViewById(R.id.textIpComand)).setText(C.a((Context) this));
    }

}
