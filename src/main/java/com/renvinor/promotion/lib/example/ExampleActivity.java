/*
 * Demo screen for the promotion library. It stacks a banner view and an icon view in a vertical
 * layout, initializes the interstitial, and sends the options menu and the back key to a
 * MyBackIntertialLaunch made in onCreate. Menu ids 1, 2 and 3 map to the interstitial, MORE_STATE
 * and AUTO_LAUNCH_STATE.
 */
package com.renvinor.promotion.lib.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.renvinor.promotion.lib.AdBannerView;
import com.renvinor.promotion.lib.AdInterstitial;
import com.renvinor.promotion.lib.backpress.MyBackBroadCastReciver;
import com.renvinor.promotion.lib.backpress.MyBackIntertialLaunch;
import com.renvinor.promotion.lib.icon.AdIconView;

public class ExampleActivity extends Activity {

    private MyBackIntertialLaunch backLaunch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Promotion Library Demo");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new AdBannerView(this, null));
        layout.addView(new AdIconView(this, null));
        setContentView(layout);

        AdInterstitial.initialize(this);
        // backLaunch is created last, and the menu, the back key and onDestroy all use it, so they
        // rely on onCreate having run.
        backLaunch = new MyBackIntertialLaunch(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "Interstitial");
        menu.add(0, 2, 0, "More Apps");
        menu.add(0, 3, 0, "Auto Launch");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            AdInterstitial.show(this);
        } else if (item.getItemId() == 2) {
            backLaunch.mLaunch(MyBackBroadCastReciver.MORE_STATE);
        } else if (item.getItemId() == 3) {
            backLaunch.mLaunch(MyBackBroadCastReciver.AUTO_LAUNCH_STATE);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the key does not finish the activity by itself;
        // what happens next is left to mLaunch with FINISH_STATE.
        backLaunch.mLaunch(MyBackBroadCastReciver.FINISH_STATE);
    }

    @Override
    protected void onDestroy() {
        // The launcher is released before super.onDestroy runs.
        backLaunch.mDestroy();
        super.onDestroy();
    }
}
