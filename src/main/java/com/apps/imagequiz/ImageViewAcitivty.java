/*
 * Shows one zoomable image whose address arrives in the intent's "url" extra, loaded by Picasso
 * into a TouchImageView. The toolbar has no title and an up arrow that goes back.
 */
package com.apps.imagequiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.apps.utils.ThemeHelper;
import com.apps.utils.TouchImageView;
import com.doublea.imagequizXXX.R;
import com.squareup.picasso.Picasso;

public class ImageViewAcitivty extends AppCompatActivity {

    TouchImageView imageView;
    String imageUrl;
    ThemeHelper themeHelper;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar_imageview);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        themeHelper = new ThemeHelper(this);
        themeHelper.applyToolbarTheme(getWindow(), toolbar);
        themeHelper.applyWindowTheme(getWindow());
        // Callers must put the full image address under the "url" key. No prefix such as
        // AppConstants.imagePath is added here.
        imageUrl = getIntent().getStringExtra("url");
        imageView = (TouchImageView) findViewById(R.id.imageView);
        Picasso.with(this).load(imageUrl).into(imageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Unlike the other screens, this branch does not return true, so after going back the home
        // item is also passed on to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
