/*
 * Common superclass of the screens. Its setToolbar installs the given Toolbar as the support
 * action bar.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class BaseActivity extends AppCompatActivity {

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
