/*
 * Splash screen that downloads three plain-text setting files on a background thread and splits
 * each into lines in a static array for the main screen to read. A second thread waits a fixed
 * time and then opens the main screen whether or not the download has finished. The arrays are
 * filled on the UI thread; when a fetch fails or is late, their entries stay null, and the main
 * screen treats index 0 being null as having no connection.
 */
package com.belnebex.star.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Scanner;

public class StarCricketTV_ActivitySplash extends Activity {

    /**
     * Line counters for the three arrays. They are instance fields because the UI runnable updates
     * them, and they stop at each array's length of 10.
     */
    private int i=0,j=0,k=0;
    HttpURLConnection c;
    HttpURLConnection c2;
    HttpURLConnection c3;
    InputStream in;
    InputStream in2;
    InputStream in3;
    URL u=null;
    URL u2 = null;
    URL u3 = null;
    private String linkadmob;
    private String linkstartapp;
    private String linksiteweb;

    /**
     * Line n of each fetched file goes to index n. Unfilled indexes stay null.
     */
    public static String[] mylinkAdmob = new String[10];
    public static String[] mylinkStartapp = new String[10];
    public static String[] mylinkSiteweb = new String[10];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starcrickettv_layoutsplash);

        //load admob, startapp and site web params
        Thread t = new Thread() {
            @Override
            public void run() {

                try {

                    u = new URL("https://config.example/apps/cricket2/admob.txt");
                    u2 = new URL("https://config.example/apps/cricket2/startapp.txt");
                    u3 = new URL("https://config.example/apps/cricket2/siteweb.txt");
                    c = (HttpURLConnection) u.openConnection();
                    c2 = (HttpURLConnection) u2.openConnection();
                    c3 = (HttpURLConnection) u3.openConnection();
                    c.setRequestMethod("GET");
                    c2.setRequestMethod("GET");
                    c3.setRequestMethod("GET");
                    // All three connections are opened before any body is read, so a failure on
                    // any one of them skips all parsing through the IOException catch.
                    c.connect();
                    c2.connect();
                    c3.connect();
                    in = c.getInputStream();
                    in2 = c2.getInputStream();
                    in3 = c3.getInputStream();
                    final ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    final ByteArrayOutputStream bo2 = new ByteArrayOutputStream();
                    final ByteArrayOutputStream bo3 = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    byte[] buffer2 = new byte[1024];
                    byte[] buffer3 = new byte[1024];

                    // Each body is taken from a single read of at most 1024 bytes.
                    int n = in.read(buffer); // Read into Buffer.
                    int n2 = in2.read(buffer2);
                    int n3 = in3.read(buffer3);
                    // read returns -1 at end of stream; clamping to 0 keeps write from throwing on
                    // an empty body.
                    bo.write(buffer, 0, Math.max(n, 0)); // Copy the bytes read into output stream.
                    bo2.write(buffer2, 0, Math.max(n2, 0));
                    bo3.write(buffer3, 0, Math.max(n3, 0));

                    // The bytes are already copied into the byte streams, so the finally block can
                    // disconnect before this runnable runs on the UI thread.
                    runOnUiThread(new Runnable() {

                        public void run() {

                            linkadmob = bo.toString();
                            linkstartapp = bo2.toString();
                            linksiteweb = bo3.toString();

                                    Scanner s1 = new Scanner(linkadmob);
                                    // Each line fills the next slot until input or slots run out,
                                    // for example a 4-line file fills indexes 0 to 3.
                                    while (s1.hasNextLine() && i < mylinkAdmob.length) {
                                        mylinkAdmob[i] = s1.nextLine();
                                        i++;
                                    }

                                    Scanner s2 = new Scanner(linkstartapp);
                                    while (s2.hasNextLine() && j < mylinkStartapp.length) {

                                        mylinkStartapp[j] = s2.nextLine();
                                        j++;

                                    }

                                    Scanner s3 = new Scanner(linksiteweb);
                                    while (s3.hasNextLine() && k < mylinkSiteweb.length) {

                                        mylinkSiteweb[k] = s3.nextLine();
                                        k++;
                                    }


                            s1.close();
                            s2.close();
                            s3.close();

                            try {
                                bo.close();
                                bo2.close();
                                bo3.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }

                        }
                    });

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) c.disconnect();
                    if (c2 != null) c2.disconnect();
                    if (c3 != null) c3.disconnect();
                }

            }
        };
        t.start();

        //Open the main screen after the splash delay

        Thread myThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Fixed 7000 ms splash delay, not joined to the fetch thread. The main screen
                    // starts even if the settings are still loading, and this splash is finished.
                    sleep(7000);
                    Intent intent = new Intent(getBaseContext(), StarCricketTV_ActivityPrincipal.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
            }
        };
        myThread.start();

    }

    /**
     * Left empty so that back does nothing during the splash delay.
     */
    @Override
    public void onBackPressed() {
        // Back is ignored on the splash screen

    }


}
