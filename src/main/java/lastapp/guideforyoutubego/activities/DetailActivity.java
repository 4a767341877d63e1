package lastapp.guideforyoutubego.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import lastapp.guideforyoutubego.R;

/**
 * Shows the guide section at the "position" extra: its header from ygo_headers and its text from
 * ygo_contents.
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        int position = getIntent().getIntExtra("position", 0);
        ((TextView) findViewById(R.id.header))
                .setText(getResources().getStringArray(R.array.ygo_headers)[position]);
        ((TextView) findViewById(R.id.text))
                .setText(getResources().getStringArray(R.array.ygo_contents)[position]);
    }
}
