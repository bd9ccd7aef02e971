// Stand-in for the support library's Fragment: an empty shell Glide 3.7.0's signatures need.
package android.support.v4.app;

public class Fragment {
}
