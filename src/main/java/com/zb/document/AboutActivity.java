/*
 * Shows the about screen with the installed version name of package com.zb.hb after a "current
 * version" prefix, and wires the return image to a close listener. The activity also registers
 * with ActivityManager, so finishAll can close it.
 */
package com.zb.document;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.about_layout2 );
		TextView tvVersion = (TextView)findViewById(R.id.version);
		String versionString = null;
		try {
			versionString = "当前版本:"+this.getPackageManager().getPackageInfo("com.zb.hb", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tvVersion.setText(versionString);
		ImageView closeBtn = (ImageView) findViewById( R.id.return_button );
		closeBtn.setOnClickListener( new AboutCloseListener( this ) );
		
		ActivityManager.getInstance().addActivity( this );
	}
}
