/*
 * Starts JalviRelActivity whenever the registered broadcast arrives. NEW_TASK is required because
 * a receiver's context is not an activity.
 */
package JalviRel.App;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyStartupIntentReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// This line must be used to start your main Activity
		Intent myStarterIntent = new Intent(context, JalviRelActivity.class);
		myStarterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(myStarterIntent);
	}
}
