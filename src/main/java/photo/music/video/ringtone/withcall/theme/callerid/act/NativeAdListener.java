/*
 * StartApp ad event listener for the back activity. When native ads arrive it takes the first one
 * and inflates the startapp_native_ad layout into nativeAdLayout. It fills in the icon, title and
 * description, shows the call-to-action button, and registers the title and button as clickable. A
 * failed receive does nothing, and any exception while building the view is caught and dropped.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import photo.music.video.ringtone.withcall.theme.callerid.R;

class NativeAdListener implements AdEventListener {
    final Video_Caller_Back_Activity activity;

    NativeAdListener(Video_Caller_Back_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        NativeAdDetails addetails = null;
        try {
            // The ads are read from the activity's nativeAd object, not from the Ad argument.
            ArrayList<NativeAdDetails> adDetails = this.activity.nativeAd.getNativeAds();
            // An empty list leaves addetails null, so nothing is inflated or added.
            if (adDetails.size() > 0) {
                addetails = adDetails.get(0);
            }
            if (addetails != null) {
                LayoutInflater inflater = LayoutInflater.from(this.activity);
                // Inflating with attachToRoot false returns the row itself, which is kept in
                // bannerLayout and added explicitly on the next line.
                this.activity.bannerLayout = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad, this.activity.nativeAdLayout, false);
                this.activity.nativeAdLayout.addView(this.activity.bannerLayout);
                ImageView ivIcon = (ImageView) this.activity.bannerLayout.findViewById(R.id.native_ad_icon);
                TextView tvTitle = (TextView) this.activity.bannerLayout.findViewById(R.id.native_ad_title);
                TextView tvDescription = (TextView) this.activity.bannerLayout.findViewById(R.id.text_description);
                Button btCta = (Button) this.activity.bannerLayout.findViewById(R.id.native_ad_call_to_action);
                ivIcon.setImageBitmap(addetails.getImageBitmap());
                tvTitle.setText(addetails.getTitle());
                tvDescription.setText(addetails.getDescription());
                btCta.setVisibility(View.VISIBLE);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(tvTitle);
                clickableViews.add(btCta);
                // Interaction is registered on the whole nativeAdLayout container, with only the
                // title and button listed as clickable views.
                addetails.registerViewForInteraction(this.activity.nativeAdLayout, clickableViews);
            }
        } catch (Exception e) {
            // The exception string is built and discarded, so errors leave no trace.
            e.toString();
        }
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
    }
}
