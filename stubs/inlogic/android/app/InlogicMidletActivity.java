// Stand-in for the J2ME porting layer's activity, not in this repository: the members the game calls.
package inlogic.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import inlogic.android.lcdui.AndroidLcdui;

public class InlogicMidletActivity extends Activity {
	public static Activity DEFAULT_ACTIVITY;

	public interface DialogConfirmCallback {
		void dialogConfirmed(EditText aText);

		void dialogCancelled(EditText aText);
	}

	@Override
	protected void onCreate(Bundle aState) {
		super.onCreate(aState);
		DEFAULT_ACTIVITY = this;
		AndroidLcdui.install();
	}

	public static void showMoreGames(String aPublisher) {
		DEFAULT_ACTIVITY.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + aPublisher)));
	}

	public static void openDialog_textEntry(String aTitle, String aText, DialogConfirmCallback aCallback) {
		DEFAULT_ACTIVITY.runOnUiThread(() -> {
			EditText edit = new EditText(DEFAULT_ACTIVITY);
			edit.setText(aText);
			new AlertDialog.Builder(DEFAULT_ACTIVITY).setTitle(aTitle).setView(edit)
					.setPositiveButton(android.R.string.ok, (aDialog, aWhich) -> aCallback.dialogConfirmed(edit))
					.setNegativeButton(android.R.string.cancel, (aDialog, aWhich) -> aCallback.dialogCancelled(edit)).show();
		});
	}
}
