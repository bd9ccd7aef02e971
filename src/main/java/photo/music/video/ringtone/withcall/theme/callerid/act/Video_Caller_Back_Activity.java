/*
 * Shows an exit screen with two grids of other apps fetched from a server, plus a banner ad and a
 * native ad. Each onResume builds two URLs from ServerConfig and, if a network is up, starts two
 * AsyncTasks. Each task posts this app's package name, parses the JSON "data" array into AppInfo
 * entries that leave out this app, and picks up to three distinct entries at random. The tasks
 * report to a shared Handler with code 0 (new releases), 1 (top chart) or 99 (any exception).
 * showNewRelease and showTopChart bind a list to its GridView through ExitListAdapter.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.ServerConfig;
import photo.music.video.ringtone.withcall.theme.callerid.switchbu.AppInfo;

@SuppressLint("NewApi")
public class Video_Caller_Back_Activity extends  Activity
{

    /**
     * Both grids are looked up only when showNewRelease or showTopChart runs, so they stay null
     * until then.
     */
    GridView newReleaseGrid;
    GridView topChartGrid;

    TextView yesButton,noButton,rateButton;

    /**
     * newReleaseApps holds every parsed entry except this app. newReleaseIndices records the
     * positions drawn so far, so repeats can be rejected. newReleasePicks holds up to three of the
     * drawn entries.
     */
    ArrayList<AppInfo> newReleaseApps = new ArrayList<>();
    ArrayList<Integer> newReleaseIndices;
    ArrayList<AppInfo> newReleasePicks = new ArrayList<>();
    /**
     * These keep the raw body of the latest fetch and are set to null when the request fails.
     */
    String newReleaseResponse,topChartResponse;
    String newReleaseUrl,topChartUrl;
    String newReleasePackage,topChartPackage;
    /**
     * The top-chart fields mirror the new-release ones and are filled by TopChartTask.
     */
    ArrayList<AppInfo> topChartApps = new ArrayList<>();
    ArrayList<Integer> topChartIndices;
    ArrayList<AppInfo> topChartPicks = new ArrayList<>();
    Context appContext;
    /**
     * One holder is shared by every row of both adapters; getView overwrites it on each call
     * before using it.
     */
    ViewHolder holder;

    /**
     * Receives message codes 0, 1 and 99 from the two background tasks.
     */
    private Handler handler = new BackActivityHandler(this);

    /**
     * Built with the activity as context when the activity is constructed; it is loaded in
     * onCreate and reports to adListener.
     */
    StartAppNativeAd nativeAd = new StartAppNativeAd(this);

    private AdEventListener adListener = new NativeAdListener(this);


    /**
     * Caches a row's icon, name and card views in the row's tag, so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        CardView card;

    }

    LinearLayout bannerLayout,nativeAdLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, so this order is required.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any exception here is swallowed, so a failure midway leaves later steps undone, for
        // example buttons without listeners.
        try
        {
            setContentView(R.layout.music_caller_activity_exit);

            //show banner ad
            loadBannerAd();

            this.appContext = Video_Caller_Back_Activity.this;

            nativeAdLayout=(LinearLayout)findViewById(R.id.nativeAdLayout);

            //for start app
            StartAppSDK.init(
                    this,getResources().getString(R.string.ApplicationID),
                    false);

            // The SDK is initialised with the ApplicationID string before the native ad is
            // requested. One ad is asked for, with its bitmap downloaded automatically.
            StartAppAd.disableSplash();

            nativeAd.loadAd(new NativeAdPreferences()
                            .setAdsNumber(1)
                            .setAutoBitmapDownload(true)
                            .setPrimaryImageSize(2),
                    adListener);

            yesButton=(TextView)findViewById(R.id.btnYes);
            noButton=(TextView)findViewById(R.id.btnNo);
            rateButton=(TextView)findViewById(R.id.btnRate);

            yesButton.setOnClickListener(new BackCloseClickListener(this));

            noButton.setOnClickListener(new BackHomeClickListener(this));

            rateButton.setOnClickListener(new BackRateClickListener(this));
        }
        catch (Exception e) {
            String trace = e.toString();
        }
    }

    @Override protected void onResume()
    {
        super.onResume();
        //url address to fetch json data

        newReleaseUrl = ServerConfig.urlPrefix + "."
                + ServerConfig.domain + "/"
                + ServerConfig.appTag + "/"
                + ServerConfig.exitPageName + "/"
                + ServerConfig.exitPagePath;

        // Same shape as newReleaseUrl, prefix.domain/appTag/page/path, but with the popular page
        // name and path. Both URLs are rebuilt on every resume.
        topChartUrl = ServerConfig.urlPrefix + "."
                + ServerConfig.domain + "/"
                + ServerConfig.appTag + "/"
                + ServerConfig.popularPageName + "/"
                + ServerConfig.popularPagePath;


        //check if we have internet
        if (isConnected()) {
            // The four lists are cleared when any of them holds entries, so new results never
            // append to an earlier fetch's.
            if (newReleaseApps.size() != 0 || newReleasePicks.size() != 0 || topChartApps.size() != 0 || topChartPicks.size() != 0) {
                newReleaseApps.clear();
                newReleasePicks.clear();
                topChartApps.clear();
                topChartPicks.clear();
            }
            // The two tasks are independent of each other, so either may report to the handler
            // first.
            new NewReleaseTask().execute();

            new TopChartTask().execute();
        } else {
            //show dialog if there is not internet

            showAlert("Please Connect Internet !!!!");
        }

    }
    /**
     * Runs on TopChartTask's background thread and appends to topChartApps. If the form body can't
     * be encoded, it returns early and the list stays as it was.
     */
    private void fetchTopChart() {

        JSONArray apps=null;

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(topChartUrl);

        // Add your data
        try {
            // Only one pair, packagename, is ever added, despite the capacity of three.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (IOException e) {
            return;
        }

        // On a network failure topChartResponse is null, as on the first run, so parsing below
        // throws and no earlier response is reported again.
        try {
            // A blocking network call, which is why this method is only called from
            // doInBackground.
            HttpResponse response = httpclient.execute(httppost);
            topChartResponse = EntityUtils.toString(response.getEntity());
        }
        catch(Exception e)
        {
            String trace=e.toString();
            topChartResponse = null;
        }

        // Only JSONException is caught here. Any other exception leaves the method and reaches
        // TopChartTask's catch, which then sends 99 instead of 1.
        try {
            Log.i("Response : ", topChartResponse);
            JSONObject json = new JSONObject(topChartResponse);

            apps = json.getJSONArray("data");

            // A missing key in one entry throws and ends the loop, but entries already added stay.
            // For example, if the third of five entries lacks AppIcon, only the first two can be
            // kept.
            for (int i = 0; i < apps.length(); i++) {
                JSONObject c = apps.getJSONObject(i);
                String name = c.getString("AppName");
                String packageName = c.getString("PkgName");
                String icon = c.getString("AppIcon");

                // Entries whose PkgName equals this app's package are skipped, so the app is not
                // listed in its own grid.
                topChartPackage = getApplicationContext().getPackageName().trim();
                if (!packageName.equals(topChartPackage)) {
                    AppInfo app = new AppInfo();
                    app.setName(name);
                    app.setPackageName(packageName);
                    app.setIcon(icon);

                    topChartApps.add(app);
                    // Called after each addition, each time with the whole list as it stands.
                    AppInfo.setAppList(topChartApps);
                }
            }
        }
        catch (JSONException e)
        {
            e.toString();
        }
    }


    /**
     * Same steps as fetchTopChart, but uses newReleaseUrl and fills newReleaseApps for
     * NewReleaseTask.
     */
    private void fetchNewRelease() {

        JSONArray apps = null;

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(newReleaseUrl);

        // Add your data
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (IOException e) {
            return;
        }

        // On failure newReleaseResponse is nulled, so a body from an earlier run is not parsed
        // again.
        try {
            HttpResponse response = httpclient.execute(httppost);
            newReleaseResponse = EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            String trace=e.toString();
            newReleaseResponse = null;
        }

        // As in fetchTopChart, only JSONException stops here; other exceptions propagate to
        // NewReleaseTask, which sends 99.
        try {
            Log.i("Response : ", newReleaseResponse);
            JSONObject json = new JSONObject(newReleaseResponse);

            apps = json.getJSONArray("data");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject c = apps.getJSONObject(i);
                String name = c.getString("AppName");
                String packageName = c.getString("PkgName");
                String icon = c.getString("AppIcon");

                newReleasePackage = getApplicationContext().getPackageName().trim();

                if (!packageName.equals(newReleasePackage)) {
                    AppInfo app = new AppInfo();
                    app.setName(name);
                    app.setPackageName(packageName);
                    app.setIcon(icon);

                    newReleaseApps.add(app);
                    AppInfo.setAppList(newReleaseApps);
                }
            }
        } catch (JSONException e) {
            e.toString();
        }
    }
    // load banner ad from admob
    private void loadBannerAd() {
        AdView mAdView  = (AdView) findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * onPreExecute and onPostExecute only call super. All work happens in doInBackground, and
     * results go out through the handler.
     */
    private class TopChartTask extends AsyncTask<Void, Void, Void> {
@Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                fetchTopChart();

                if (topChartApps.size() > 0) {
                    Random random = new Random();
                    int index;
                    // A fresh list replaces topChartPicks rather than clearing the old one.
                    topChartPicks = new ArrayList<>(3);
                    topChartIndices = new ArrayList<>(3);

                    // The loop stops at three or at the list size, so a list of two yields both
                    // entries. A repeated index undoes the increment and draws again; this always
                    // ends, because enough distinct indices exist. For example, with five apps and
                    // draws 4, 1, 4, 0, the picks are indices 4, 1 and 0.
                    for (int i = 0; i < 3 && i < topChartApps.size(); i++) {

                        //let's get non-duplicate random apps :)
                        index = random.nextInt(topChartApps.size());

                        if (!topChartIndices.contains(index)) {
                            topChartIndices.add(index);
                            AppInfo p = topChartApps.get(index);
                            topChartPicks.add(p);
                        } else {
                            i--;
                        }
                    }
                }

                // Sent even when the list is empty or the fetch returned early; only an exception
                // leads to 99.
                handler.sendMessage(handler.obtainMessage(1));

            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(99));
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Mirrors TopChartTask for new releases and reports with code 0.
     */
    private class NewReleaseTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                fetchNewRelease();

                if (newReleaseApps.size() > 0) {
                    Random random = new Random();
                    int index;
                    // As in TopChartTask, the picks and indices lists are replaced by new ones on
                    // each run.
                    newReleasePicks = new ArrayList<>(3);
                    newReleaseIndices = new ArrayList<>(3);

                    for (int i = 0; i < 3 && i < newReleaseApps.size(); i++) {

                        //let's get non-duplicate random apps :)
                        index = random.nextInt(newReleaseApps.size());

                        if (!newReleaseIndices.contains(index)) {
                            newReleaseIndices.add(index);
                            AppInfo p = newReleaseApps.get(index);
                            newReleasePicks.add(p);
                        } else {
                            i--;
                        }
                    }

                }

                // Code 0 marks a finished new-release fetch, whether or not any apps were found.
                handler.sendMessage(handler.obtainMessage(0));

            }
            catch (Exception e)
            {
                handler.sendMessage(handler.obtainMessage(99));
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Binds only a non-empty list. The adapter uses the passed list directly, so later changes to
     * that list show up on the next redraw.
     */
    void showTopChart(ArrayList<AppInfo> topChartApps)
    {
        if(topChartApps.size()>0) {
            topChartGrid = (GridView) findViewById(R.id.top_chart_gridlist);
            ExitListAdapter adapter = new ExitListAdapter(this, R.layout.music_caller_exit_list_item, topChartApps);
            topChartGrid.setAdapter(adapter);
        }
    }



    /**
     * The size check holds for any list, so unlike showTopChart the grid gets an adapter even when
     * the list is empty.
     */
    final void showNewRelease(ArrayList<AppInfo> newReleaseApps)
    {
        if(newReleaseApps.size()>=0) {
            newReleaseGrid = (GridView) findViewById(R.id.new_release_gridlist);
            ExitListAdapter adapter = new ExitListAdapter(this, R.layout.music_caller_exit_list_item, newReleaseApps);
            newReleaseGrid.setAdapter(adapter);

        }
    }

    //method to check if we have internet
    public boolean isConnected() {
        // Returns false when there is no active network. Otherwise the active network must be
        // connecting or connected, available, and connected.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    //show simple alert with the given message
    public void showAlert(String message) {
        // The dialog can't be dismissed with back or an outside tap, only through its OK button,
        // whose handling is in AlertDismissListener.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert !");
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton("OK",new AlertDismissListener(this,alertDialog));
        alertDialog.show();

    }


    /**
     * Keeps its own reference to the list passed in, and getView reads rows from it by position.
     */
    class ExitListAdapter extends ArrayAdapter<AppInfo> {
        Context context;
        int layoutId;
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

        public ExitListAdapter(Context context, int layoutResourceId, ArrayList<AppInfo> apps) {
            super(context, layoutResourceId, apps);
            this.layoutId = layoutResourceId;
            this.context = context;
            this.apps = apps;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;


            // Inflates only when no recycled row is offered; otherwise it reuses the holder stored
            // in the row's tag.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();

                // attachToRoot is false because the GridView adds the returned row itself.
                row = inflater.inflate(layoutId, parent, false);

                holder = new ViewHolder();
                holder.icon = (ImageView) row.findViewById(R.id.ivApp);
                holder.name = (TextView) row.findViewById(R.id.txtName);
                holder.card =(CardView)row.findViewById(R.id.card_view);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            AppInfo app = apps.get(position);

            // Glide loads the AppIcon value from the server into the row's image view.
            Glide.with(context).load(app.getIcon()).into(holder.icon);

            holder.name.setText(app.getName());

            // A new listener is set on every bind, so a recycled card gets the position it now
            // shows.
            holder.card.setOnClickListener(new RateAppClickListener(this,position));

            return row;
        }

    }
}
