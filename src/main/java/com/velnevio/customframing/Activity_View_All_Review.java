/*
 * Shows a scrollable list of customer reviews above a horizontal bar chart of how many reviews
 * gave each star rating, with footer links to shop and social pages. onCreate builds one reviews
 * list that the adapter shares by reference, queues an asynchronous POST in loadReviews, and draws
 * the chart once with all-zero counts. When the response arrives, each review is appended to that
 * shared list, star counts are tallied into starCounts, the chart is rebuilt and the adapter is
 * told to refresh. Tapping a row opens the full review page with that row's texts and stars, and
 * footer taps go through onClick, which opens web pages.
 */
package com.velnevio.customframing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.Hepler.Info;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velnevio.customframing.Hepler.ApiConfig;

public class Activity_View_All_Review extends AppCompatActivity implements View.OnClickListener {
    RecyclerView reviewList;
    ReviewAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Filled only by loadReviews and read by the adapter and the row-click handler through the
     * same reference; it stays null until onCreate creates it, so loadReviews must not run before
     * then.
     */
    ArrayList<Review> reviews = null;
    private ArrayList<BarEntry> entries = new ArrayList<>();
    ImageView backButton;
    ImageView amazonIcon,instaIcon,youtubeIcon,pinterestIcon,facebookIcon;
    TextView txtAboutUs,tvReviewCount,txtTermOfUse,txtRetrnPolicy,txtContactUs,txtHelpCenter,txtMobNo;
    /**
     * The number of reviews with 1 to 5 stars, counted from the loaded reviews.
     */
    private int[] starCounts = new int[5];
    /**
     * Five bars at x 1 to 5, one per star rating, each as long as its count of reviews.
     */
    private ArrayList<BarEntry> createChartEntries() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1f, starCounts[0]));
        entries.add(new BarEntry(2f, starCounts[1]));
        entries.add(new BarEntry(3f, starCounts[2]));
        entries.add(new BarEntry(4f, starCounts[3]));
        entries.add(new BarEntry(5f, starCounts[4]));

        return entries;
    }

    /**
     * Sends a form-encoded POST with action=getReviews through the application's Volley queue and
     * returns at once. The listener runs later, dismisses the progress dialog in every outcome,
     * and appends to reviews without clearing it, so a second call would list each review twice.
     */
    public void loadReviews() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        String url = Info.url;
        StringRequest reviewRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Review response :" + response);
                        progressDialog.dismiss();
                        try {
                            // A missing key (status, data, reviews_list or any review field)
                            // throws JSONException and lands in the catch below, skipping the
                            // chart redraw and the adapter refresh.
                            JSONObject reader = new JSONObject(response);
                            String success = reader.getString("status");
                            if (success.equals("success")) {
                                progressDialog.dismiss();
                                JSONObject data = reader.getJSONObject("data");
                                // Inside this listener the local array shadows the RecyclerView
                                // field of the same name.
                                JSONArray reviewList = data.getJSONArray("reviews_list");
                                System.out.println("Review List size" + reviewList.length());
                                // The count shown is the number of array entries, including any
                                // whose stars fall outside 1 to 5.
                                tvReviewCount.setText(""+reviewList.length());
                                int oneStar = 0;
                                int twoStar = 0;
                                int threeStar = 0;
                                int fourStar = 0;
                                int fiveStar = 0;
                                // Reviews are appended in array order, so adapter positions follow
                                // the response order. If an entry throws partway, the entries
                                // before it stay in reviews, but the counts, the chart and the
                                // adapter refresh below are skipped.
                                for (int i = 0; i < reviewList.length(); i++) {
                                    JSONObject review = reviewList.getJSONObject(i);
                                    Review r = new Review();
                                    r.setShortText(review.getString("about_header"));
                                    r.setLongText(review.getString("about_text"));
                                    r.setStars(review.getString("stars"));
                                    System.out.println("Stars"+review.getString("stars"));
                                    // stars must be a plain integer string. Integer.parseInt
                                    // throws NumberFormatException, which jumps to the same catch
                                    // as a JSONException.
                                    Integer fl=Integer.parseInt(review.getString("stars"));
                                    // Only the exact strings "1" to "5" are counted. A value such
                                    // as "0", "6" or "05" still parses as an integer, so the
                                    // review is listed but adds to no bar. Example: stars "5",
                                    // "5", "3" give counts 0, 0, 1, 0, 2.
                                    if (review.getString("stars").equals("1")) {
                                        oneStar=oneStar+1;
                                    } else if (review.getString("stars").equals("2")) {
                                        twoStar=twoStar+1;
                                    }else if (review.getString("stars").equals("3")) {
                                        threeStar=threeStar+1;
                                    }else if (review.getString("stars").equals("4")) {
                                        fourStar=fourStar+1;
                                    }else if (review.getString("stars").equals("5")) {
                                        fiveStar=fiveStar+1;
                                    }
                                    reviews.add(r);
                                }

                                System.out.println("Stars total:  " + fiveStar);
                                System.out.println("Stars total:" + fourStar);
                                System.out.println("Stars total:" + threeStar);
                                System.out.println("Stars total:" + twoStar);
                                System.out.println("Stars total:" + oneStar);
                                // The array is ordered from one star to five, so index i holds the
                                // count for i+1 stars, matching createChartEntries. Assigning it
                                // replaces the zeros drawn at start-up.
                                starCounts = new int[]{oneStar, twoStar, threeStar, fourStar, fiveStar};
                                setupChart();
                            } else {
                                progressDialog.dismiss();
                            }
                            // reviews is the adapter's own list, so this refresh is enough to show
                            // the appended rows. It also runs when status is not success, with
                            // nothing new added.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activity_View_All_Review.this, "Error..check internet", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getReviews");
                System.out.println("Review param are : " + params);
                return params;
            }
        };
        // The request is only queued here; the listeners above run when the response or the error
        // arrives.
        MyApplication.getInstance().addToRequestQueue(reviewRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_review);
        getSupportActionBar().hide();
        reviewList = (RecyclerView) findViewById(R.id.recReviewList);
        backButton = (ImageView) findViewById(R.id.ivBackButton);
        tvReviewCount=(TextView)findViewById(R.id.tvReviews);
        txtAboutUs=(TextView)findViewById(R.id.txtAboutUs);
        txtTermOfUse=(TextView)findViewById(R.id.txtTermOfUse);
        txtRetrnPolicy=(TextView)findViewById(R.id.txtRetrnPolicy);
        TextView tvShip=(TextView)findViewById(R.id.txtShip);
        txtContactUs=(TextView)findViewById(R.id.txtContactUs);
        txtHelpCenter=(TextView)findViewById(R.id.txtHelpCenter);
        txtMobNo=(TextView)findViewById(R.id.txtMobNo);
        EditText etNewsEmail=(EditText)findViewById(R.id.etNewsEmail);
        facebookIcon = (ImageView) findViewById(R.id.ivFacebookFooter);
        instaIcon = (ImageView) findViewById(R.id.ivInstaFooter);
        pinterestIcon = (ImageView) findViewById(R.id.ivPinterestFooter);
        amazonIcon = (ImageView) findViewById(R.id.ivAmazonFooter);
        youtubeIcon = (ImageView) findViewById(R.id.ivYoutubeFooter);
        txtAboutUs.setOnClickListener(this);
        txtHelpCenter.setOnClickListener(this);
        txtTermOfUse.setOnClickListener(this);
        txtContactUs.setOnClickListener(this);
        txtRetrnPolicy.setOnClickListener(this);
        txtMobNo.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        instaIcon.setOnClickListener(this);
        pinterestIcon.setOnClickListener(this);
        amazonIcon.setOnClickListener(this);
        youtubeIcon.setOnClickListener(this);
        // The list is created before the adapter, which keeps this same object; assigning a new
        // list to reviews later would leave the adapter showing the old one.
        reviews = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        reviewList.setLayoutManager(layoutManager);
        adapter = new ReviewAdapter(reviews, getApplicationContext());
        reviewList.setAdapter(adapter);
        // loadReviews returns before any data arrives, so this first setupChart draws five empty
        // bars from the all-zero starCounts. The response handler redraws them with the real
        // counts.
        loadReviews();
        setupChart();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // position indexes reviews directly, which matches the tapped row because the adapter
        // shows that same list in the same order.
        reviewList.addOnItemTouchListener(
                new RecyclerItemClickListener(Activity_View_All_Review.this, reviewList, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The full review page receives the two texts and the star value, still as
                        // the string from the response, under the keys shortText, longText and
                        // stars.
                        Intent i=new Intent(Activity_View_All_Review.this,Activity_Full_Review_Page.class);
                        i.putExtra("shortText",reviews.get(position).getShortText());
                        i.putExtra("longText",reviews.get(position).getLongText());
                        i.putExtra("stars",reviews.get(position).getStars());
                        startActivity(i);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                })
        );
    }
    /**
     * Binds each Review to a row inflated from content_review_list. The constructor keeps the
     * activity's list by reference, so appended reviews appear once the adapter is notified.
     */
    public  static class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {

        private ArrayList<Review> reviews;

        public ReviewAdapter(ArrayList<Review> reviews, Context context) {
            this.reviews = reviews;
        }

        @Override
        public void onBindViewHolder(ReviewViewHolder holder, int position) {
            String shortText = reviews.get(position).getShortText();
            String longText = reviews.get(position).getLongText();
            String stars = reviews.get(position).getStars();
            holder.shortCommentView.setText(shortText);
            holder.longCommentView.setText(longText);
            // Every listed review's stars passed Integer.parseInt before being added, so
            // parseFloat here succeeds; for example "4" gives a rating of 4.0.
            holder.ratingBar.setRating(Float.parseFloat(stars));

        }

        @Override
        public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.content_review_list, parent, false);
            return new ReviewViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        /**
         * Looks up the row's three views once per inflated row; they are reused each time the row
         * is bound to another review.
         */
        class ReviewViewHolder extends RecyclerView.ViewHolder {
            private TextView shortCommentView;
            private TextView longCommentView;

            RatingBar ratingBar;

            public ReviewViewHolder(View itemView) {
                super(itemView);
                shortCommentView = (TextView) itemView.findViewById(R.id.txtShortCom);
                longCommentView = (TextView) itemView.findViewById(R.id.txtLongcom);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);


            }
        }
    }

    /**
     * Rebuilds the chart on every call from the current starCounts. The new data set replaces
     * whatever the chart held, so it can be called again whenever the counts change.
     */
    public void setupChart() {
        HorizontalBarChart chart = (HorizontalBarChart) findViewById(R.id.chart);
        BarDataSet set = new BarDataSet(createChartEntries(), "The year 2017");
        // All five bars get the same amber color.
        set.setColors(Color.parseColor("#FFC107"), Color.parseColor("#FFC107"), Color.parseColor("#FFC107"), Color.parseColor("#FFC107"), Color.parseColor("#FFC107"));
        ArrayList dataSets = new ArrayList();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        // Bars sit one x unit apart at 1 to 5, so a width of 0.5 leaves a half-unit gap between
        // neighbours.
        data.setBarWidth(0.5f);

        // Value-axis labels are hidden on both sides, so the star labels are the only axis text.
        chart.getAxisRight().setDrawLabels(false);
        chart.getAxisLeft().setDrawLabels(false);

        final ArrayList<String> labels = new ArrayList<String>();
        labels.add("1 star");
        labels.add("2 star");
        labels.add("3 star");
        labels.add("4 star");
        labels.add("5 star");
        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Maps an x value back to its label: 3.0 gives index 2, "3 star".
                        // Fractional ticks truncate, so 2.6 gives index 1, "2 star", and any value
                        // below 1 gives an empty label.
                        int index = (int) value - 1;
                        if (index < 0) {
                            return "";
                        }
                        return labels.get(index);
                    }
                }
        );
        chart.getXAxis().setLabelCount(5);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(0.2f);
        xAxis.setLabelRotationAngle(-45f);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.setDrawBarShadow(true);

        chart.setData(data);
        // Setting an empty description stops the chart from drawing its default description text.
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        // With the legend off, the data set's label is never shown.
        chart.getLegend().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.animateY(100);
        chart.invalidate();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtAboutUs:
                Intent aboutUsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/about_us")));
                startActivity(aboutUsIntent);
                break;
            case R.id.txtTermOfUse:
                Intent termsOfUseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/terms_of_use")));
                startActivity(termsOfUseIntent);
                break;
            case R.id.txtRetrnPolicy:
                Intent returnPolicyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/return")));
                startActivity(returnPolicyIntent);
                break;
            case R.id.txtContactUs:
                Intent contactUsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/contact_us")));
                startActivity(contactUsIntent);
                break;
            case R.id.txtHelpCenter:
                Intent helpCenterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/help")));
                startActivity(helpCenterIntent);
                break;
            // The view with id txtMobNo opens the blog page.
            case R.id.txtMobNo:
                Intent blogIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/blog/")));
                startActivity(blogIntent);
                break;
            case R.id.ivFacebookFooter:
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleShop/"));
                startActivity(facebookIntent);
                break;
            case R.id.ivInstaFooter:
                Intent instaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleshop/?hl=en"));
                startActivity(instaIntent);
                break;
            case R.id.ivPinterestFooter:
                Intent pinterestIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pinterest.com/exampleshop/"));
                startActivity(pinterestIntent);
                break;
            case R.id.ivAmazonFooter:
                Intent amazonIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/s?ie=UTF8&field-brandtextbin=ExampleShop&page=1&rh=n%3A1055398"));
                startActivity(amazonIntent);
                break;

            case R.id.ivYoutubeFooter:
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCexampleChannelId000000"));
                startActivity(youtubeIntent);
                break;

        }
    }

    /**
     * Holds one review. stars keeps the string from the response, so it can be counted by exact
     * match and passed on unchanged.
     */
    public  static class Review {
        String shortText;
        String longText;
        String stars;

        public String getLongText() {
            return longText;
        }

        public String getShortText() {
            return shortText;
        }

        public String getStars() {
            return stars;
        }

        public void setLongText(String longText) {
            this.longText = longText;
        }

        public void setShortText(String shortText) {
            this.shortText = shortText;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }
    }
}
