/*
 * Offers an app update. show() builds and displays a separate alert with update and cancel
 * buttons, and confirming opens the store page for the package name held in Preferences. The
 * constructor injects Preferences through the app's Feather injector, so the confirm listener can
 * only rely on them once construction has finished.
 */
package net.evrolix.musicplayer.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import javax.inject.Inject;

import net.evrolix.musicplayer.App;
import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.util.Preferences;

import timber.log.Timber;

public class UpdateDialog extends AlertDialog {

    private Context context;

    @Inject
    Preferences preferences;

    private DialogInterface.OnClickListener doneListener = new OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The package name is read when the button is clicked, so a value stored after
            // construction still applies.
            update(context, preferences.getPackage());
        }
    };

    private DialogInterface.OnClickListener cancelListener = new OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Timber.w("dismissed!!!");
            dismiss();
        }
    };

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
        App.getApp().getFeather().injectFields(this);
    }

    @Override
    public void show() {
        // With a null context nothing appears; otherwise a new dialog built from the stored
        // context is shown instead of this instance.
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.update_title);
            builder.setMessage(context.getString(R.string.update_message));
            builder.setPositiveButton(R.string.update_done, doneListener);
            builder.setNegativeButton(R.string.update_cancel, cancelListener);
            builder.create().show();
        }
    }

    private void update(Context context, String packageName) {
        try {
            String myUrl = "market://details?id=" + packageName;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
        } catch (ActivityNotFoundException anfe) {
            Timber.e(anfe.getMessage());
        }
    }
}
