package adb.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateDialogClickListener implements android.content.DialogInterface.OnClickListener {

    public final AboutClickListener about;

    public RateDialogClickListener(AboutClickListener about) {
        this.about = about;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            // The same store link as the rate preference, built from the package of settings.getContext();
            // failures are only logged.
            Uri uri = Uri.parse("market://details?id=" + about.settings.getContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            about.settings.startActivity(goToMarket);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
}
