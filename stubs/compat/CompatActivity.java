// Stand-in for androidx AppCompatActivity (the program's activity base under the name the callers use): the real
// FragmentActivity, so every activity hosts real fragments through getSupportFragmentManager().
package compat;

import androidx.fragment.app.FragmentActivity;

/**
 * Unlike AppCompatActivity there is no AppCompat delegate here, so there is no support action bar
 * and no night-mode handling.
 */
public class CompatActivity extends FragmentActivity {
}
