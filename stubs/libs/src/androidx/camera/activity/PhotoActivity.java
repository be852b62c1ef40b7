// Stand-in for the camera screen that util/ImagePicker opens; no library serves this class and
// this host has no camera, so it closes at once with RESULT_CANCELED.
package androidx.camera.activity;

import android.app.Activity;
import android.os.Bundle;

public class PhotoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
