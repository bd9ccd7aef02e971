// Stand-in for the StartApp SDK's NativeAdDetails: the assets a native ad would offer; none is ever loaded.
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public interface NativeAdDetails {
    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();

    void registerViewForInteraction(View view, List<View> clickableViews);
}
