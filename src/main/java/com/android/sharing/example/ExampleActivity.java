package com.android.sharing.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.sharing.ShareApp;
import com.android.sharing.ShareOption;

public class ExampleActivity extends Activity {

    private final static int REQUEST_CODE_ACTION_PICK = 1;
    /**
     * The menu item ids and this array share one order: item id groupId+1+x maps to values[x].
     */
    private ShareOption[] values = ShareOption.values();

    private ImageView imageView;
    private Uri mediaUri;
    private SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Share Library Demo");

        Toast.makeText(ExampleActivity.this, "Press menu button for options!", Toast.LENGTH_LONG).show();

        imageView = new ImageView(this);
        setContentView(imageView);

        //stores the image picked by user for persistance
        sharedPref = getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE);
        // The package name is used both as the preferences file name and as the key for the stored
        // uri.
        String imagePath = sharedPref.getString(getPackageName(), null);
        if (imagePath != null) {
            mediaUri = Uri.parse(imagePath);
            imageView.setImageURI(mediaUri);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ACTION_PICK) {
            // Only ACTION_PICK results reach here; the returned data is read without a null check.
            mediaUri = data.getData();

            //stores the image picked by user for persistance
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(getPackageName(), mediaUri.toString());
            // commit writes synchronously, so the uri is on disk before the image is shown.
            editor.commit();

            //normal image view display
            imageView.setImageURI(mediaUri);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = true;
        final int groupId = 1;
        int itemId = item.getItemId();
        // Id 1 is the load item because onCreateOptionsMenu adds it with the same groupId as its
        // id.
        if (itemId == groupId) {
            Intent intent = new Intent(Intent.ACTION_PICK);

            //only show me pictures
            intent.setType("image/*");

            //launch me the image picker activity
            startActivityForResult(intent, REQUEST_CODE_ACTION_PICK);
        } else if (itemId >= groupId + 1 && itemId < values.length + groupId + 1) {
            //tries to share it to the item pressed, the item pressed here is from the OnCreateOptionsMenu function below

            if (mediaUri == null) {
                Toast.makeText(ExampleActivity.this, "Please load images first, use menu button!", Toast.LENGTH_LONG).show();
            } else {
                String title = (String) item.getTitle();
                // valueOf needs the item title to equal an enum name exactly, which holds because
                // the titles come from name().
                ShareOption shareOption = ShareOption.valueOf(title);
                ShareApp shareApp = new ShareApp(this);
                shareApp.setOption(shareOption);
                shareApp.shareImage(mediaUri);
            }

        } else {
            isConsumed = super.onOptionsItemSelected(item);
        }
        return isConsumed;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final int groupId = 1;
        //first menu item to load image
        menu.add(groupId, groupId, 0, "Load Image");
        //generate the rest of the items according to number of values specified in ShareOptions
        for (int x = 0; x < values.length; x++) {
            // Ids start at groupId+1 so they never clash with the load item's id; for three
            // options, ids are 2, 3, 4.
            menu.add(groupId, groupId+1+x, 0, values[x].name());
        }
        return true;
    }
}
