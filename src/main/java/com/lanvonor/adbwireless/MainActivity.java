/*
 * Main screen for switching adb over TCP: a radio group starts a root command task, after which
 * the image, text and notifications are refreshed from the service.adb.tcp.port property. Two
 * notifications share one builder: id 1 is a persistent shortcut icon, id 2 shows the connect
 * command while the port reads 5555. The preferences keep_icon, notify_active and low_priority
 * drive them and are watched from onCreate to onDestroy. onCreate must assign prefs and set the
 * layout before any notification update, since createNotification reads prefs and the update
 * methods write to a view.
 */
package com.lanvonor.adbwireless;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import adb.shell.Shell;
import adb.shell.ShellResult;
import adb.ui.AdListenerStub;
import adb.ui.DismissClickListener;
import adb.ui.InstructionsClickListener;
import adb.ui.ModeChangeListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Requested once in onCreate; shown by showInterstitial only after it has finished loading.
     */
    public InterstitialAd interstitial;
    public RadioGroup toggle;
    public ImageView adbImage;
    /**
     * Single builder reused by both notifications; null until createNotification runs, which each
     * update method checks for first.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManagerCompat notifier;

    public SharedPreferences prefs;

    /**
     * Posts or cancels notification id 1; title and text are set just before building because
     * updateActiveNotification overwrites them on the same builder.
     */
    public final void updateKeepIcon(boolean withKeepIcon){
        if (notificationBuilder == null) {
            createNotification();
        }
        notifier = NotificationManagerCompat.from(this);
        if(withKeepIcon){
            notificationBuilder.setContentTitle("Adb wireless");
            notificationBuilder.setContentText(getString(R.string.tapHere));
            notifier.notify(1, notificationBuilder.build());
        }else{
            notifier.cancel(1);
        }
    }
    /**
     * Example: with notify true and the property at 5555, id 2 shows the connect command and the
     * view gets the instruction; with notify false or any other value, the view shows the disabled
     * text and id 2 is cancelled.
     */
    public final void updateActiveNotification(boolean notify){
        if (notificationBuilder == null) {
            createNotification();
        }
        notifier = NotificationManagerCompat.from(this);
        if(notify && Device.getProp("service.adb.tcp.port",this).equals("5555")){
            notificationBuilder.setContentTitle(getString(R.string.theAdbIsActiveAlert));
            notificationBuilder.setContentText(Device.connectCommand(this));
            ((TextView)findViewById(R.id.textAdb)).setText(getString(R.string.AdbActiveInstruction) + Device.connectCommand(this));
            notifier.notify(2, notificationBuilder.build());
        }else{
            ((TextView)findViewById(R.id.textAdb)).setText(R.string.adbIsDisabled);
            notifier.cancel(2);
        }

    }
    /**
     * Reads low_priority from prefs, so prefs must already be assigned; the builder posts to
     * channel id 1, the one onCreate registers on API 26 and above, and tapping reopens this
     * activity in a fresh task because of the NEW_TASK and CLEAR_TASK flags.
     */
    public void createNotification(){
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                MainActivity.this, 0, intent, 0);

        boolean low = prefs.getBoolean("low_priority", false);
        notificationBuilder = new NotificationCompat.Builder(this,"1");
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setPriority(low?Notification.PRIORITY_MIN:Notification.PRIORITY_DEFAULT);
        notificationBuilder.setContentIntent(pendingIntent);
        // No auto cancel: tapping does not remove the notification.
        notificationBuilder.setAutoCancel(false);

    }
    /**
     * Does nothing while the ad has not loaded; called on every mode change.
     */
    public void showInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Runs the command array in a root shell off the main thread and updates the screen when it
     * ends; AsyncTask allows execute only once, so each change builds a new instance.
     */
    public class AdbCommandTask extends AsyncTask<Void,Void,Void> {
        public String[] commands;
        public ShellResult result;
        public AdbCommandTask(String mode,String[] commandsArr) {
            commands = commandsArr;
        }
        @Override public void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * result stays null when root is unavailable or the call throws, and onPostExecute then
         * skips the notification update.
         */
        @Override public Void doInBackground(Void... params) {
            try {
                if(Shell.Root.isAvailable()){
                    result = Shell.Root.run(commands);
                }
            }catch (Throwable c){
                c.printStackTrace();
            }
            return null;
        }
        @Override public void onPostExecute(Void nothing) {
            super.onPostExecute(nothing);
            // Notification id 2 is refreshed only on exit code 0; the image and text are refreshed
            // from the property either way.
            if (result != null && result.exitCode == 0) {
                setActiveNotification(MainActivity.this,prefsOf(MainActivity.this).getBoolean("notify_active", false));
            }
            MainActivity.this.refreshAdbState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, new AdListenerStub(this));
        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId(getString(R.string.idIntersticial));
        this.interstitial.loadAd(new AdRequest.Builder().build());


        // Must come before any notification update, because createNotification reads low_priority
        // from here.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Undone in onDestroy, so changes are only handled while this activity exists.
        this.prefs.registerOnSharedPreferenceChangeListener(this);


        // You only need to create the channel on API 26+ devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("1", "name", importance);
            mChannel.setDescription("Description");
            getSystemService(NotificationManager.class).createNotificationChannel(mChannel);
        }


        toggle = findViewById(R.id.toggle);
        adbImage = findViewById(R.id.adbImg);

        // Attached before the enable button is checked below, so that setChecked also fires the
        // listener, showing the interstitial and running the enable commands again.
        toggle.setOnCheckedChangeListener(new ModeChangeListener(this));


        // The root dialog is shown but setup still continues below it.
        if(!Device.hasRoot()){
            showRootDialog();
        }

        // 5555 is the value the enable command writes, so it marks TCP mode as on; any other value
        // leaves the default unchecked state and image.
        if(Device.getProp("service.adb.tcp.port",this).equals("5555")){
            RadioButton rad = toggle.findViewById(R.id.enable);
            rad.setChecked(true);
            updateActiveNotification(prefs.getBoolean("notify_active", false));
            ((TextView)findViewById(R.id.textAdb)).setText(getString(R.string.AdbActiveInstruction) + Device.connectCommand(this));
            adbImage.setImageResource(R.drawable.adb_blue);
        }

        // Restores the shortcut notification from the stored preference on every creation.
        updateKeepIcon(this.prefs.getBoolean("keep_icon", false));
    }
    @Override
    public void onDestroy() {
        this.prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs,
                                          String key) {
        // A toast appears for every changed key before the key is dispatched.
        Toast.makeText(this, "The Preference Has Changed", Toast.LENGTH_LONG).show();

        if(key.equals("keep_icon")){
            updateKeepIcon(sharedPrefs.getBoolean("keep_icon", false));
        }else if(key.equals("notify_active")) {
            updateActiveNotification(sharedPrefs.getBoolean("notify_active", false));

        }else if(key.equals("low_priority")){
            // Priority goes onto the shared builder and both notifications are reposted; with no
            // builder yet nothing happens, since createNotification reads the preference itself.
            boolean low = sharedPrefs.getBoolean("low_priority", false);
            if(notificationBuilder !=null) {
                if (low) {
                    notificationBuilder.setPriority(Notification.PRIORITY_MIN);
                } else {
                    notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                }
                updateActiveNotification(prefs.getBoolean("notify_active", false));
                updateKeepIcon(prefs.getBoolean("keep_icon", false));
            }
        }
    }

    /**
     * Static bridges that let listener and task classes reach this activity's instance members.
     */
    public static void promptRoot(MainActivity activity) {
        activity.showRootDialog();
    }

    public static void setActiveNotification(MainActivity activity,boolean state) {
        activity.updateActiveNotification(state);
    }

    public static SharedPreferences prefsOf(MainActivity activity) {
        return activity.prefs;
    }

    /**
     * Switches the image between blue and black by the port property; only the active case shows a
     * toast and rewrites the instruction text, otherwise the text keeps its previous value.
     */
    public void refreshAdbState() {
        if(Device.getProp("service.adb.tcp.port",this).equals("5555")){
            adbImage.setImageResource(R.drawable.adb_blue);
            Toast.makeText(this, R.string.theAdbIsActiveAlert,Toast.LENGTH_LONG).show();
            ((TextView)findViewById(R.id.textAdb)).setText(getString(R.string.AdbActiveInstruction) + Device.connectCommand(this));
        }else{
            adbImage.setImageResource(R.drawable.adb_black);
        }
    }

    /**
     * Cannot be dismissed by back or an outside touch; the positive button opens the instructions
     * screen and the negative one closes the dialog.
     */
    public final void showRootDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        alert.setMessage(R.string.rootRequired);
        alert.setIcon(android.R.drawable.ic_dialog_info);

        alert.setCancelable(false);
        alert.setPositiveButton(R.string.openInstruction, new InstructionsClickListener(this));
        alert.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent settingsActivity = new Intent(this,
                    SettingActivity.class);
            startActivity(settingsActivity);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
