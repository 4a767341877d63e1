/*
 * Builds its RecyclerView in code rather than from a layout. It uses a vertical
 * LinearLayoutManager and a MoreAppsAdapter over Consts.moreapps. The title comes from the "title"
 * extra, which is null when the intent does not carry it.
 */
package lastapp.guideforyoutubego.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import lastapp.guideforyoutubego.Consts;
import lastapp.guideforyoutubego.adapters.MoreAppsAdapter;

/**
 * Lists Consts.moreapps under the title given in the "title" extra.
 */
public class MoreAppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MoreAppsAdapter(Consts.moreapps));
        setContentView(recyclerView);
    }
}
