/*
 * Shows the detail entry chosen on the main screen. The static what_btn is 1-based, so a value of
 * 1 picks index 0 of both detail_titles and detail_texts. It must lie between 1 and the array
 * length; 0 gives index -1 and throws.
 */
package com.belnebex.star.tv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class StarCricketTV_ActivityDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starcrickettv_layoutdetail);

        //show the title and the text of the item that was chosen
        int item = StarCricketTV_ActivityPrincipal.what_btn - 1;
        ((TextView) findViewById(R.id.detail_title)).setText(getResources().getStringArray(R.array.detail_titles)[item]);
        ((TextView) findViewById(R.id.detail_text)).setText(getResources().getStringArray(R.array.detail_texts)[item]);
    }
}
