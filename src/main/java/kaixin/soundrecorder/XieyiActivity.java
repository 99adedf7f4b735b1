/*
 * Only shows the user agreement layout; it reads no extras and keeps no state.
 */
package kaixin.soundrecorder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user agreement.
 */
public class XieyiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
    }
}
