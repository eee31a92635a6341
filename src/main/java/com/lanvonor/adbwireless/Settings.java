package com.lanvonor.adbwireless;

import android.os.Bundle;

import adb.ui.AboutClickListener;
import adb.ui.RateClickListener;
import adb.ui.ShareClickListener;

import b.l.q;

public class Settings extends q {

    @Override
    public void a(Bundle savedInstanceState, String rootKey) {
        // The XML is loaded first so the share, rate and about keys can be looked up.
        a(R.xml.prefrences, rootKey);
        a((CharSequence) "share").setOnPreferenceClickListener(new ShareClickListener(this));
        a((CharSequence) "rate").setOnPreferenceClickListener(new RateClickListener(this));
        a((CharSequence) "about").setOnPreferenceClickListener(new AboutClickListener(this));
    }

}
