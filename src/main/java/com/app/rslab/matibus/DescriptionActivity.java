package com.app.rslab.matibus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class DescriptionActivity extends AppCompatActivity {

    private int mainStep;
    private int additionalStep;
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);


        //retrieving the numbers of the main and additional steps
        Intent intent = getIntent();
        // If neither extra is present, both read 16 and the step number becomes 1616.
        mainStep = intent.getIntExtra("mainStep", 16);
        additionalStep = intent.getIntExtra("additionalStep", 16);

//setting the title to the the description
        setTitle("P" + getFullStepNumber());
        final WebView detailDescriptionWebView = findViewById(R.id.detailDescription_wv);
        // Raw HTML that declares no charset of its own is decoded as UTF-8.
        detailDescriptionWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // The raw resource must be named "p" plus the full step number, e.g. p105.html for 1,5 or
        // p007.html for 0,7.
        detailDescriptionWebView.loadUrl("file:///android_res/raw/p" + getFullStepNumber() + ".html");

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    //creates the full number of a the step in the program like 101 for step 1 in program 1
    private String getFullStepNumber() {
        // Only mainStep 0 is zero-padded: 0,7 gives "007" and 0,12 gives "012". Otherwise the
        // result is mainStep*100+additionalStep, so 7,15 gives 715.
        String fullStep;
        if (mainStep > 0) {
            fullStep = String.valueOf(mainStep * 100 + additionalStep);
        } else {
            if (additionalStep < 10) {
                fullStep = "00" + additionalStep;
            } else {
                fullStep = "0" + additionalStep;
            }
        }
        return fullStep;

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.description, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        if (id == R.id.action_return) {
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client connects before start() so the view action is reported over a live
        // connection.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Description Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.app.rslab.matibus/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Description Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.app.rslab.matibus/http/host/path")
        );
        // end() goes before disconnect() so the closing action is still sent over the connected
        // client.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }
}
