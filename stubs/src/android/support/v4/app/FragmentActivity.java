// Stand-in for the support library's FragmentActivity: an empty shell Glide 3.7.0's signatures need.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
