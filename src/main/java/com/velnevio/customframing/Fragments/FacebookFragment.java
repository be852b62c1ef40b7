/*
 * Signs the user in to Facebook through a dialog, then lists their photo albums and, on a tap,
 * that album's photos, using Graph API requests. onCreateView inflates the layout.
 * onActivityCreated initializes the SDK, shows the login dialog that holds the login, get-pictures
 * and connect buttons, starts the token and profile trackers, registers the login callback and
 * wires the buttons, so the dialog must be built before any of those buttons is touched.
 * fetchAlbums fills albums and showAlbums puts them in albumRecycler. Tapping an album runs
 * fetchPhotos, which refills photos behind albumAdapter in photoRecycler, and the back button
 * returns to the album list.
 */
package com.velnevio.customframing.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.R;
import com.velnevio.customframing.adapter.AlbumAdapter;
import com.velnevio.customframing.adapter.AlbumAdapter2;
import com.velnevio.customframing.model.ItemInfo;
import com.facebook.ProfileTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.login.widget.LoginButton;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FacebookFragment extends Fragment implements AlbumAdapter.OnItemClickListener {

    RelativeLayout backButtonContainer;
    Dialog loginDialog;
    Button getPicsButton,connectButton;
    CallbackManager callbackManager;

    private com.facebook.AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    LoginButton loginButton;
    /**
     * Taken from the SDK's current token when the activity is created and replaced on a successful
     * login; the button handlers check it together with profile.
     */
    com.facebook.AccessToken accessToken;
    /**
     * Read once when the activity is created; neither the login callback nor the profile tracker
     * assigns it, though the tracker's change callback calls fetchAlbums itself.
     */
    Profile profile;
    RecyclerView photoRecycler, albumRecycler;
    /**
     * Built over the photos list and attached to photoRecycler; fetchPhotos refills that list and
     * then notifies this adapter.
     */
    AlbumAdapter2 albumAdapter;
    private AlbumAdapter photoAlbumAdapter;
    ArrayList<ItemInfo> photos = new ArrayList<>();
    /**
     * Album entries from the last parsed fetchAlbums response; showAlbums builds its adapter over
     * this list and reads it by tapped position.
     */
    ArrayList<ItemInfo> albums = new ArrayList<>();
    Boolean albumsFetched = false;

    public FacebookFragment() {
        // Required empty public constructor
        List<ItemInfo> viewItems = new ArrayList<>();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        com.facebook.FacebookSdk.sdkInitialize(getActivity());

        // Must run first: it assigns loginButton, getPicsButton and connectButton, which the
        // callback registration and click wiring below dereference.
        showLoginDialog();
        callbackManager = CallbackManager.Factory.create();
        // The setup calls create the tracker objects, so they must come before startTracking.
        setupAccessTokenTracker();
        setupProfileTracker();
        accessTokenTracker.startTracking();
        profileTracker.startTracking();
        // Callback registration
        loginButton.registerCallback(callbackManager, new com.facebook.FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onSuccess(com.facebook.login.LoginResult loginResult) {

                loginDialog.dismiss();
                accessToken = loginResult.getAccessToken();
                // The token string is also copied into the static AppConstants.fbAccessTokenValue,
                // where other code can read it.
                AppConstants.fbAccessTokenValue = String.valueOf(loginResult.getAccessToken().getToken());
                loginResult.getAccessToken().getUserId();
                connectButton.setVisibility(View.GONE);


                albumRecycler.setVisibility(View.VISIBLE);
                photoRecycler.setVisibility(View.GONE);
                accessToken = loginResult.getAccessToken();
                // Albums load only when there is both a token and a profile and the token's isExpired()
                // check is false. If the album list is already filled, it is shown again rather
                // than refetched.
                if (accessToken != null && profile != null) {
                    if (!accessToken.isExpired()) {
                        if(!albumsFetched && albums.isEmpty())
                        fetchAlbums();
                        else{
                            showAlbums();
                        }
                    }
                }
                // photoRecycler is given albumAdapter here and in two click handlers, but stays
                // hidden until an album is tapped.
                photoRecycler.setAdapter(albumAdapter);
                photoRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

                // Asks for the signed-in user's basic fields; the response is only written to the
                // log.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {

                                Log.i("LoginActivity", response.toString());
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString(
                        "fields",
                        "id, first_name, last_name, email,gender, birthday, location");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("error occured");
            }
        });

        // Picks up a token and profile the SDK already holds, so a user who signed in earlier can
        // get pictures without logging in again.
        accessToken = com.facebook.AccessToken.getCurrentAccessToken();
        profile = Profile.getCurrentProfile();


        // Both lists are looked up in the activity's view hierarchy rather than through the
        // fragment's view.
        photoRecycler = (RecyclerView) getActivity().findViewById(R.id.fbPhotosRecyclerView);
        photoRecycler.setHasFixedSize(true);
        // Photos show in two columns, albums in one.
        photoRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));

        albumRecycler = (RecyclerView) getActivity().findViewById(R.id.fbAlbumRecyclerView);
        albumRecycler.setHasFixedSize(true);

        albumRecycler.setLayoutManager(new GridLayoutManager(getContext(),1));




        albumAdapter = new AlbumAdapter2(getContext(), photos, new AlbumAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

        });

        // Get-pictures appears only for an unexpired token with a profile, and connect only when
        // there is no token at all, so an expired token makes this code show neither.
        if (accessToken != null && profile != null) {
            if(!accessToken.isExpired()){
                getPicsButton.setVisibility(View.VISIBLE);
            }
        }



        if(accessToken == null){
            connectButton.setVisibility(View.VISIBLE);
        }

        getPicsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Switches to the album list; without a token and profile it shows the connect
                // button instead.
                getPicsButton.setVisibility(View.GONE);
                albumRecycler.setVisibility(View.VISIBLE);
                photoRecycler.setVisibility(View.GONE);
                if (accessToken != null && profile != null) {
                    if (!accessToken.isExpired()) {
                        if(!albumsFetched && albums.isEmpty())
                            fetchAlbums();
                        else{
                            showAlbums();
                        }
                    }
                }else{
                    connectButton.setVisibility(View.VISIBLE);
                }

                photoRecycler.setAdapter(albumAdapter);
                photoRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

            }
        });




        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                albumRecycler.setVisibility(View.VISIBLE);
                // Clicks the LoginButton from the dialog to start the login flow; its result comes
                // back through onActivityResult to the callback registered above.
                loginButton.performClick();

            }
        });

        backButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Returns from an album's photos to the album list and hides the back button that
                // the album tap handler showed.
                connectButton.setVisibility(View.GONE);
                backButtonContainer.setVisibility(View.GONE);
                albumRecycler.setVisibility(View.VISIBLE);
                photoRecycler.setVisibility(View.GONE);


                if (accessToken != null && profile != null) {
                    if (!accessToken.isExpired()) {
                        if(!albumsFetched && albums.isEmpty())
                            fetchAlbums();
                        else{
                            showAlbums();
                        }
                    }
                }

                photoRecycler.setAdapter(albumAdapter);
                photoRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

            }
        });


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the activity result to the callback manager

        try {
            // Forwarding the result is what lets the login callback's onSuccess, onCancel or
            // onError run. Any exception here, including from a null callbackManager when
            // onActivityCreated has not run, is printed and dropped.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view destroyed before onActivityCreated created the trackers.
        if (accessTokenTracker != null) accessTokenTracker.stopTracking();
        if (profileTracker != null) profileTracker.stopTracking();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            com.facebook.FacebookSdk.sdkInitialize(getActivity());
            View view = inflater.inflate(R.layout.fragment_facebook, container, false);
            // Only the back container is found in this view; the other buttons live in the login
            // dialog and the lists are found later through the activity.
            backButtonContainer = (RelativeLayout)view.findViewById(R.id.rlBackBtnContainer);
            return view;
    }


    /**
     * Required by AlbumAdapter.OnItemClickListener; the adapters built in this class get their own
     * listeners, so this one does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {

    }


    /**
     * Loads the user's albums as id, name and cover URL, then shows them. The path is built from
     * profile.getId(). For example, "42" gives "/42/albums".
     */
    private void fetchAlbums() {


        loginDialog.dismiss();
        try {

            // Created for each fetch and closed in the response's finally block, or at once when
            // there is no profile.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());



            progressDialog.setMessage("loading");
            progressDialog.show();
            // This local shadows the field and is read fresh on each fetch. If it is null, the
            // progress dialog is closed and no request is sent.
            Profile profile = Profile.getCurrentProfile();
            if (profile == null) {
                progressDialog.dismiss();
                return;
            }

            Bundle parameters = new Bundle();
            // Asks each album for its name and picture; the Graph API returns the id without it
            // being requested.
            parameters.putString("fields", "name,picture");
            GraphRequest request = new GraphRequest(com.facebook.AccessToken.getCurrentAccessToken(),
                    "/" + profile.getId() + "/albums",
                    null,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {
                            loginDialog.dismiss();

                            JSONObject jsonObject = response.getJSONObject();


                            try {

                                // A response without a "data" array throws here, before the clear,
                                // so albums keeps its previous entries.
                                JSONArray array = jsonObject.getJSONArray("data");

                                // Clearing first makes a refetch replace the list rather than
                                // append to it. An album without picture.data.url throws, which
                                // keeps only the albums before it and skips showAlbums.
                                albums.clear();

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject newObj = array.getJSONObject(i);

                                    /* Extract the Nested values here */
                                    JSONObject cover_photoObj = newObj.getJSONObject("picture");
                                    JSONObject dataPhoto = cover_photoObj.getJSONObject("data");
                                    String cover_url = dataPhoto.getString("url");



                                    // Each album becomes an ItemInfo of id, name and cover URL, in
                                    // response order.
                                    albums.add(new ItemInfo(newObj.getString("id"), newObj.getString("name"),cover_url));
                                }

                                showAlbums();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finally {

                                // Closes the progress dialog whether parsing succeeds or throws.
                                progressDialog.dismiss();
                            }


                        }
                    });
            request.setParameters(parameters);
            request.executeAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    private void setupProfileTracker() {

        profileTracker = new ProfileTracker() {


            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                Log.d("FbDebug", "setup proifle tracker : " + currentProfile);

               fetchAlbums();


            }


        };
    }


    private void setupAccessTokenTracker() {
        accessTokenTracker = new com.facebook.AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(com.facebook.AccessToken oldAccessToken, com.facebook.AccessToken currentAccessToken) {

                // Only logs the new token; the accessToken field is not changed here.
                Log.d("FbDebug", "setup profile tracker : " + currentAccessToken);

            }


        };
    }



    /**
     * Builds a new AlbumAdapter over albums on each call and puts it in albumRecycler. Tapping an
     * album switches to the photo grid, shows the back button, and passes the item's getCode()
     * value to fetchPhotos, which uses it as the album id.
     */
    private void showAlbums() {


        loginDialog.dismiss();



        try {

            photoAlbumAdapter = new AlbumAdapter(getActivity(),albums, new AlbumAdapter.OnItemClickListener() {
                public void onItemClick(View view, int position) {


                    backButtonContainer.setVisibility(View.VISIBLE);
                    getPicsButton.setVisibility(View.GONE);
                    photoRecycler.setVisibility(View.VISIBLE);
                    albumRecycler.setVisibility(View.GONE);

                    try {


                        ItemInfo albumDetails = null;

                        if (albums != null) {
                            albumDetails = albums.get(position);

                            fetchPhotos(albumDetails.getCode());

                        }




                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            });
            albumRecycler.setAdapter(photoAlbumAdapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    /**
     * Requests "/{albumId}/photos", so "7" gives "/7/photos", with the picture and images fields.
     * Each entry keeps the photo id, its "picture" value and the "source" of the first element of
     * "images"; no progress dialog is shown for this request.
     */
    private void fetchPhotos(String albumId) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "picture,images");
        GraphRequest request = new GraphRequest(com.facebook.AccessToken.getCurrentAccessToken(),
                "/" + albumId + "/photos",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        JSONObject jsonObject = response.getJSONObject();

                        Log.d("FbDebug", "onCompleted: " + jsonObject);

                        try {

                            // A response without a "data" array throws here, before the clear, so
                            // the current photos stay.
                            JSONArray array = jsonObject.getJSONArray("data");
                            Log.d("FbDebug", "Album array : " + array);

                            // The list is cleared first. A photo with an empty "images" array
                            // throws at index 0, which keeps only the photos before it and skips
                            // albumAdapter.notifyDataSetChanged().
                            photos.clear();

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject newObj = array.getJSONObject(i);

                                JSONArray imagesJsonArray = newObj.getJSONArray("images");
                                JSONObject imgObject = imagesJsonArray.getJSONObject(0);
                                String imgUrl = imgObject.getString("source");

                                photos.add(new ItemInfo(newObj.getString("id"),null,newObj.getString("picture"),imgUrl));
                            }

                            // Tells albumAdapter, which was given this list, to redraw with the
                            // new entries.
                            albumAdapter.notifyDataSetChanged();


                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }



                    }
                });
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void showLoginDialog(){

        // Shown at once, the dialog supplies the login, get-pictures and connect buttons; when it
        // is dismissed elsewhere, all three go out of sight with it.
        loginDialog = new Dialog(getContext());
        View sheetView = getLayoutInflater().inflate(R.layout.content_facebook_sign_in, null);
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.setContentView(sheetView);
        loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loginDialog.show();
        loginDialog.setCancelable(true);
        loginButton = (LoginButton) loginDialog.findViewById(R.id.fbLoginBtn);
        // Requests photo access for the album and photo calls, plus profile, email and birthday.
        loginButton.setReadPermissions(Arrays.asList("user_photos", "public_profile","email","user_birthday"));

        // Routes the login result to this fragment, so it arrives in this fragment's
        // onActivityResult.
        loginButton.setFragment(this);

        getPicsButton = loginDialog.findViewById(R.id.btnGetPicsFromFb);
        connectButton = loginDialog.findViewById(R.id.btnConnectToFb);

    }




}
