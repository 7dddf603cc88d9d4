/*
 * Lets the member pick an image through the system content picker, previews it, and uploads it in
 * a background task as a base64 string posted with the stored uniq_ID. The chosen Uri in imageUri
 * is the source for both preview and upload. The file is read twice: once on the main thread for
 * display and once in the background for upload. Upload only reports its outcome; leaving the
 * screen happens only through Finish or Skip, which behave the same.
 */
package com.alrarix.MuslimCommunityRishtey.LoginPagepackage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.HomePageActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Last step of sign-up (and "Photos" of Edit profile): picks an image, shows it and uploads it to
 * uploadphoto.php as base64; Finish or Skip go home.
 */
public class AddPhotograph06 extends Activity {

    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    ImageView imgPhoto;
    CardView card_choose, card_upload, card_finish;
    TextView txtSkip;
    Uri imageUri;
    /**
     * Reply text handed from doInBackground to onPostExecute; null means the upload produced no
     * usable reply.
     */
    String message;
    JSONParser jsonParserc = new JSONParser();
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_photograph06);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        card_choose = (CardView) findViewById(R.id.card_choose);
        card_upload = (CardView) findViewById(R.id.card_upload);
        card_finish = (CardView) findViewById(R.id.card_finish);
        txtSkip = (TextView) findViewById(R.id.txtSkip);

        card_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any image type is accepted; the picker answers with a content Uri that is read
                // through the content resolver.
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        card_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload is blocked until a successful pick has set imageUri.
                if (imageUri == null) {
                    Snackbar.make(v, "Please Choose a Photo ..!", Snackbar.LENGTH_LONG).show();
                } else if (!AppValidations.isNetworkConnected(AddPhotograph06.this)) {
                    AlertManager.showDialog(AddPhotograph06.this, getString(R.string.alert_title),
                            "Please connect to working Internet connection..!", getString(R.string.ok));
                } else {
                    new UploadPhoto().execute();
                }
            }
        });

        // One listener serves both Finish and Skip. Both start HomePageActivity and finish this
        // screen, whether or not a photo was uploaded.
        View.OnClickListener goHome = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddPhotograph06.this, HomePageActivity.class));
                finish();
            }
        };
        card_finish.setOnClickListener(goHome);
        txtSkip.setOnClickListener(goHome);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves imageUri as it was, so an earlier
        // choice stays in effect.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            try {
                InputStream in = getContentResolver().openInputStream(imageUri);
                // decodeStream gives null for data it cannot decode, which clears the preview.
                // imageUri is already set, though, so Upload still sends those bytes. An open
                // failure is only logged.
                imgPhoto.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } catch (Exception e) {
                Log.e("AddPhotograph06", "show photo", e);
            }
        }
    }

    private class UploadPhoto extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddPhotograph06.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Reset so an earlier attempt's reply is not shown again.
            message = null;
            try {
                SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                String uniq_ID = pref.getString("uniq_ID", null);
                InputStream in = getContentResolver().openInputStream(imageUri);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The whole file is copied into memory in 8 KB chunks before encoding; read
                // returns -1 only at the end of the stream.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("uniqID", uniq_ID.trim()));
                // NO_WRAP keeps the base64 on one line. Every 3 bytes become 4 characters, so a 3
                // MB photo becomes about 4 MB of text. JSONParser's form encoding then turns each
                // '+', '/' and '=' into a three-character escape.
                params.add(new BasicNameValuePair("image", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)));
                JSONObject json = jsonParserc.makeHttpRequest("https://www.matrimony.example/json/pages/uploadphoto.php", "POST", params);
                // A null reply, or one without a message key, throws here and is caught, leaving
                // message null. A missing uniq_ID fails the same way earlier, at trim.
                message = json.getString("message");
            } catch (Exception e) {
                Log.e("AddPhotograph06", "uploadphoto.php", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (message == null) {
                Snackbar.make(card_upload, "Sorry Server Busy....", Snackbar.LENGTH_LONG).show();
            } else if (message.equals("Success")) {
                // Success stays on this screen so the member can still choose Finish.
                Snackbar.make(card_upload, "Photo Uploaded Successfully..!", Snackbar.LENGTH_LONG).show();
            } else {
                Snackbar.make(card_upload, message, Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
