/*
 * Builds the word cut-out start screen: a carousel of three frames with matching indicator dots, a
 * word field that leads to the preview screen, a newsletter sign-up box, and footer links.
 * onCreate wires the views, and most taps go to the shared onClick switch, which tells them apart
 * by view id. setupCarousel ties the carousel's centered item to the dots array and to the
 * adapter's order array, so the dot count and item count must stay equal. The newsletter path
 * calls validateEmail first, which stores the field text in newsEmail, then subscribeNewsletter,
 * which posts that address with Volley and reports back through a progress dialog and a toast.
 */
package com.velnevio.customframing.Word_CutOut;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.R;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the click listener to most views in onCreate; the newsletter arrow and the carousel
 * items get their own anonymous listeners instead.
 */
public class Activity_Word_Home_Page extends AppCompatActivity implements View.OnClickListener {
    LinearLayout sliderDots;
    ImageView backButton,cartButton,arrowImage;
    EditText wordField, newsEmailField;
    Button proceedButton;
    String newsEmail;
    /**
     * currentPosition starts at 1, the position the carousel first scrolls to. slideCount sets how
     * many dots are built and must equal the carousel's item count, because the dots are indexed
     * by adapter position.
     */
    private int currentPosition = 1, slideCount;
    /**
     * Holds one indicator per carousel item: the centered item's dot shows slider_green_dot and
     * every other dot shows green_dot.
     */
    private ImageView dots[];
    TextView aboutUsText, termsOfUseText, returnPolicyText, contactUsText, helpCenterText, mobileNoText;
    ImageView facebookIcon, instaIcon, pinterestIcon, amazonIcon, youtubeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_home_page);
        getSupportActionBar().hide();

        // The adapter is created before the carousel is set up, so setupCarousel's listener can
        // reach its order array and notify it of changes.
        final FrameAdapter adapter = new FrameAdapter(this);
        setupCarousel((RecyclerView) findViewById(R.id.list_horizontal),
                new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false),
                adapter);

        sliderDots = (LinearLayout) findViewById(R.id.SliderDots);
        backButton = (ImageView) findViewById(R.id.ivBackButton);
        arrowImage = (ImageView) findViewById(R.id.imgArrow);
        wordField = (EditText) findViewById(R.id.etWord);
        newsEmailField = (EditText) findViewById(R.id.etNewsEmail);
        proceedButton = (Button) findViewById(R.id.btnTypeWord);

        aboutUsText = (TextView) findViewById(R.id.txtAboutUs);
        termsOfUseText = (TextView) findViewById(R.id.txtTermOfUse);
        returnPolicyText = (TextView) findViewById(R.id.txtRetrnPolicy);
        contactUsText = (TextView) findViewById(R.id.txtContactUs);
        helpCenterText = (TextView) findViewById(R.id.txtHelpCenter);
        mobileNoText = (TextView) findViewById(R.id.txtMobNo);

        facebookIcon=(ImageView) findViewById(R.id.ivFacebookFooter);
        instaIcon=(ImageView) findViewById(R.id.ivInstaFooter);
        pinterestIcon=(ImageView) findViewById(R.id.ivPinterestFooter);
        amazonIcon=(ImageView) findViewById(R.id.ivAmazonFooter);
        youtubeIcon=(ImageView) findViewById(R.id.ivYoutubeFooter);

        backButton.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        cartButton = (ImageView) findViewById(R.id.imgCartbtn);
        cartButton.setOnClickListener(this);
        // The watcher only relabels the proceed button; whether the word is accepted is decided
        // later in onClick.
        wordField.addTextChangedListener(wordWatcher);

        // Three dots, matching FrameAdapter's itemCount of 3 and its three frame drawables. These
        // counts must change together, since onCenterItemChanged indexes dots by position and
        // onBindViewHolder indexes frameDrawables the same way.
        slideCount = 3;
        dots = new ImageView[slideCount];
        for (int i = 0; i < slideCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are in pixels, so each dot gets 8 px of space on its left and right.
            params.setMargins(8, 0, 8, 0);

            sliderDots.addView(dots[i], params);
        }

        // The first dot starts highlighted. After that, the carousel's center-item listener moves
        // the highlight.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.slider_green_dot));
        arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard closes on every tap of the arrow, whether or not the email then
                // passes validation.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // validateEmail must run first, because it copies the field text into newsEmail,
                // and that value is what gets sent.
                if (validateEmail()) {
                    subscribeNewsletter(newsEmail);
                }
            }
        });

        aboutUsText.setOnClickListener(this);
        helpCenterText.setOnClickListener(this);
        termsOfUseText.setOnClickListener(this);
        contactUsText.setOnClickListener(this);
        returnPolicyText.setOnClickListener(this);
        mobileNoText.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        instaIcon.setOnClickListener(this);
        pinterestIcon.setOnClickListener(this);
        amazonIcon.setOnClickListener(this);
        youtubeIcon.setOnClickListener(this);

    }

    /**
     * Posts the address as a newsLetterSuscription action and shows a blocking progress dialog
     * until Volley answers. Each outcome dismisses the dialog: success, any other status,
     * unparsable JSON or a missing status key (both reach the JSONException branch), and a network
     * error. Only a success status clears the field and shows a toast.
     */
    private void subscribeNewsletter(final String uEmailId) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing..");
        // With both flags off, Back and outside touches can't close the dialog, so only the
        // callbacks below dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("news word letter response :" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("status");
                    // Only the exact string success counts. Any other status closes the dialog
                    // without a message.
                    if (success.equals("success")) {
                        progressDialog.dismiss();
                        newsEmailField.setText("");
                        Toast.makeText(Activity_Word_Home_Page.this, "You have Successfully subscribe to news letter", Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                System.out.println("his error is : "+error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields, with the email under the key username.
                Map<String, String> param = new HashMap<String, String>();
                param.put("action", "newsLetterSuscription");
                param.put("username", uEmailId);

                System.out.println("news word letter param are : " + param);
                return param;
            }
        };
        // Each attempt gets 30 000 ms. Volley's default retry count and backoff multiplier govern
        // any further attempts.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,  DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        // Queued on the app-wide request queue under the tag get_search_array.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "get_search_array");
    }

    /**
     * Reads the newsletter field into newsEmail and returns true only when the text matches
     * Android's EMAIL_ADDRESS pattern and ApiConfig does not report it as blocked. An empty field
     * fails the pattern. On false it shows its own toast, so callers add no message.
     */
    public boolean validateEmail() {
        newsEmail = newsEmailField.getText().toString();
        boolean isBlockEmail = ApiConfig.getInstance().isBlockedEmail(newsEmail);
        if (isBlockEmail || !android.util.Patterns.EMAIL_ADDRESS.matcher(newsEmail).matches()) {
            Toast.makeText(this, "Please Enter Valid Email ID..", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private final TextWatcher wordWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Only the label changes; the button stays tappable either way. For example, "a" gives
        // TYPE YOUR WORD and "ab" gives PROCEED, and spaces count toward the length.
        public void afterTextChanged(Editable editable) {
            String newWord = editable.toString();
            System.out.println("word is : "+newWord);
            if (newWord.length() > 1) {
                proceedButton.setText("PROCEED");
            } else {
                proceedButton.setText("TYPE YOUR WORD");
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTypeWord:
                String firstWord = wordField.getText().toString();
                System.out.println("final word : "+firstWord);
                // The pattern needs at least one character and allows only ASCII letters and
                // spaces. So "Hi There" passes, while "Hi2", "café" and an empty field fail; a
                // field holding only spaces passes.
                Pattern pattern = Pattern.compile("^[a-zA-Z ]+$");
                Matcher matcher = pattern.matcher(firstWord);
                if (!matcher.matches()) {
                    Toast.makeText(Activity_Word_Home_Page.this, "Please type only word...", Toast.LENGTH_SHORT).show();
                } else {
                    // The length is sent as a String and includes spaces, so "Hi There" sends "8"
                    // under wordLength, with the word itself under ApplyWord.
                    String newString = String.valueOf(firstWord.length());
                    Intent demo = new Intent(Activity_Word_Home_Page.this, Word_Cut_Out_Demo_Preview.class);
                    demo.putExtra("wordLength", newString);
                    demo.putExtra("ApplyWord", firstWord);
                    System.out.println("length is : "+newString);
                    startActivity(demo);
                }
                break;
            case R.id.txtAboutUs:
                // Shop pages go through ApiConfig.shop before parsing, while the social links
                // further down are parsed exactly as written.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(ApiConfig.shop("https://www.shop.example/about_us"))));
                break;
            case R.id.txtHelpCenter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(ApiConfig.shop("https://www.shop.example/help"))));
                break;
            case R.id.txtMobNo:
                // Without the CALL_PHONE permission, the tap only requests it, with request code
                // 0, and opens nothing. The dialer opens on a later tap once the permission is
                // granted.
                if (ContextCompat.checkSelfPermission(Activity_Word_Home_Page.this,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Activity_Word_Home_Page.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            0);
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in, and the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.fromParts("tel", "5555550100", null));
                    startActivity(intent);
                }
                break;
            case R.id.txtContactUs:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(ApiConfig.shop("https://www.shop.example/contact_us"))));
                break;
            case R.id.txtTermOfUse:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(ApiConfig.shop("https://www.shop.example/terms_of_use"))));
                break;
            case R.id.txtRetrnPolicy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(ApiConfig.shop("https://www.shop.example/return"))));
                break;
            case R.id.ivFacebookFooter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.facebook.com/ExampleShop/")));
                break;
            case R.id.ivInstaFooter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.instagram.com/exampleshop/?hl=en")));
                break;
            case R.id.ivPinterestFooter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.pinterest.com/exampleshop/")));
                break;
            case R.id.ivAmazonFooter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.amazon.com/s?ie=UTF8&field-brandtextbin=ExampleShop&page=1&rh=n%3A1055398")));
                break;
            case R.id.ivYoutubeFooter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.youtube.com/channel/YOUR_CHANNEL_ID")));
                break;
        }
    }

    /**
     * Holds the one image view of each carousel item, looked up once when the item view is
     * inflated.
     */
    public static class ProfileViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            profileImage = (ImageView) itemView.findViewById(R.id.profilePicture);
        }
    }

    /**
     * Supplies the carousel's items, each showing the frame drawable at its position. order starts
     * as 0 to 9 and is changed only by setupCarousel's listener; colors holds ten random colours
     * chosen in the constructor.
     */
    private static final class FrameAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int[] colors, order;

        private final int frameDrawables[] = {
                R.drawable.ic_custom_frame_one,
                R.drawable.ic_custom_frame,
                R.drawable.ic_custom_frame_two};
        private Random random = new Random();
        LayoutInflater inflater;
        private Context context;
        /**
         * Must not exceed frameDrawables.length, because onBindViewHolder indexes that array by
         * position.
         */
        private int itemCount = 3;

        FrameAdapter(Context c) {
            context = c;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            colors = new int[10];
            order = new int[10];
            for (int i = 0; 10 > i; i++) {
                // Alpha is fixed at 0xff, so every colour is opaque, and each of the red, green
                // and blue channels is a random value from 0 to 255.
                colors[i] = Color.argb(0xff, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                order[i] = i;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_view, null);
            return new ProfileViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ProfileViewHolder profileHolder = (ProfileViewHolder) holder;
            // The item's position selects its frame drawable directly, so position 0 shows
            // ic_custom_frame_one and position 2 shows ic_custom_frame_two.
            profileHolder.profileImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), frameDrawables[position], null));

            profileHolder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Configures the carousel. The zoom post-layout listener scales items by their distance from
     * the center, CenterScrollListener settles each scroll on a centered item, and
     * scrollToPosition(1) starts on the middle of the three frames. The selection listener then
     * keeps the dots and the adapter's order array in step with the centered item.
     */
    private void setupCarousel(
            final RecyclerView recyclerView,
            CarouselLayoutManager layoutManager,
            final FrameAdapter adapter) {
        layoutManager.setPostLayoutListener(new com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(1);
        recyclerView.addOnScrollListener(new com.azoft.carousellayoutmanager.CenterScrollListener());
        // highlight the slider dot of the centered item
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int adapterPosition) {
                // All dots are reset first, so exactly one stays highlighted after each change.
                // adapterPosition indexes dots directly, so it must be below slideCount.
                for (int i = 0; i < slideCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_dot));
                }
                dots[adapterPosition].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.slider_green_dot));
                // Runs only when the newly centered item is at currentPosition, which starts at 1.
                if (currentPosition == adapterPosition) {
                    final int index = adapter.order[adapterPosition];
                    // Adds ten while keeping the last digit, so order[1] goes 1, 11, 21 on
                    // successive centerings. index % 10 still gives the starting value, and index
                    // / 10 counts the bumps; notifyItemChanged then rebinds that item.
                    adapter.order[adapterPosition] = (index / 10 + 1) * 10 + index % 10;
                    adapter.notifyItemChanged(adapterPosition);
                }
            }
        });
    }

}
