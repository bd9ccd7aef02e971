// Stand-in for the StartApp SDK's Ad: the type its ad callbacks receive.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
