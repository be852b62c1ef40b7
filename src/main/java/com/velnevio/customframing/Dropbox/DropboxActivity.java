/*
 * Shows the signed-in Dropbox account's name, email and photo. An access token is read from
 * private preferences; if none is stored, onCreate starts the DropBoxFragment screen and the
 * account lookup is skipped. With a token, loadAccountInfo builds a client through
 * DropboxClientFactory and runs AccountInfoTask, which fetches the account in the background and
 * reports to a callback on the main thread. On success the callback fills the views; on failure it
 * only logs.
 */
package com.velnevio.customframing.Dropbox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.customframing.Fragments.DropBoxFragment;
import com.velnevio.customframing.R;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.users.FullAccount;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class DropboxActivity extends AppCompatActivity {
    private String accessToken;

    /**
     * Returns the stored token under "access-token", or null when none has been saved.
     */
    private String getStoredAccessToken() {

        SharedPreferences prefs = getSharedPreferences("com.velnevio.customframing", Context.MODE_PRIVATE);
        String accessToken = prefs.getString("access-token", null);
        if (accessToken == null) {

            return null;

        }
        return accessToken;
    }

    /**
     * Reads the same preference key as getStoredAccessToken and reports only whether a token is
     * present.
     */
    private boolean hasAccessToken() {

        SharedPreferences prefs = getSharedPreferences("com.velnevio.customframing", Context.MODE_PRIVATE);
        String accessToken = prefs.getString("access-token", null);
        if (accessToken == null) {

            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox_design);

        // onCreate does not return after starting the other screen; the code below then finds a
        // null token, and loadAccountInfo exits early.
        if (!hasAccessToken()) {

            Intent intent = new Intent(DropboxActivity.this, DropBoxFragment.class);
            startActivity(intent);
        }
        accessToken = getStoredAccessToken();

        loadAccountInfo();
    }

    protected void loadAccountInfo() {

        if (accessToken == null) {
            return;
        }

        // onSuccess and onError run from onPostExecute on the main thread, so showAccountInfo can
        // touch the views directly.
        new DropboxActivity.AccountInfoTask(DropboxActivity.DropboxClientFactory.createClient(accessToken), new DropboxActivity.AccountInfoTask.AccountInfoCallback() {
            @Override
            public void onSuccess(FullAccount account) {
                showAccountInfo(account);
            }

            @Override
            public void onError(Exception error) {
                Log.d("User", "Error receiving account details.");
            }
        }).execute();

    }

    /**
     * Runs a single account request: doInBackground makes the network call, and onPostExecute
     * forwards the outcome to the callback.
     */
    public static class AccountInfoTask extends AsyncTask<Void, Void, FullAccount> {

        private DbxClientV2 client;
        private DropboxActivity.AccountInfoTask.AccountInfoCallback callback;
        /**
         * Set on the background thread and read in onPostExecute; AsyncTask makes writes in
         * doInBackground visible there.
         */
        private Exception error;

        public interface AccountInfoCallback {
            void onSuccess(FullAccount account);

            void onError(Exception error);
        }

        public AccountInfoTask(DbxClientV2 client, DropboxActivity.AccountInfoTask.AccountInfoCallback callback) {
            this.client = client;
            this.callback = callback;
        }

        @Override
        protected FullAccount doInBackground(Void... params) {
            try {
                return client.users().getCurrentAccount();
            } catch (DbxException e) {
                e.printStackTrace();
                error = e;

                return null;
            }
        }

        @Override
        protected void onPostExecute(FullAccount s) {
            super.onPostExecute(s);
            // Success needs both a non-null account and no recorded error; otherwise onError gets
            // the stored exception, which is null if the call returned null without throwing.
            if (s != null && error == null) {
                callback.onSuccess(s);
            } else {
                callback.onError(error);
            }
        }
    }

    private void showAccountInfo(FullAccount account) {
        ImageView photo = (ImageView) findViewById(R.id.imageView);
        TextView name = (TextView) findViewById(R.id.name_textView);
        TextView email = (TextView) findViewById(R.id.email_textView);

        name.setText(account.getName().getDisplayName());
        email.setText(account.getEmail());
        // Picasso loads the photo asynchronously and resizes it to 200 x 200 pixels before putting
        // it into the ImageView.
        RequestCreator creator = Picasso.get().load(account.getProfilePhotoUrl());
        creator.resize(200, 200);
        creator.into(photo);
    }

    public static class DropboxClientFactory {


        /**
         * Builds a new client on every call, with a fixed client identifier and the "en_US"
         * locale, so no client is shared between tasks.
         */
        public static DbxClientV2 createClient(String accessToken) {
            // Create a DbxClientV2, which is what you use to make API calls.

            DbxRequestConfig requestConfig = new DbxRequestConfig("dropbox/sample-app", "en_US");
            DbxClientV2 sClient = new DbxClientV2(requestConfig, accessToken);

            return sClient;
        }
    }

}
