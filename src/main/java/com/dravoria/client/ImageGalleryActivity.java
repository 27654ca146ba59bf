/*
 * Shows a vertical list of images. The URLs come from the launching intent's "imageUrls"
 * string-list extra, and each is wrapped in an ImageItem and passed to an ImageAdapter on a
 * RecyclerView.
 */
package com.dravoria.client;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryActivity extends AppCompatActivity {
    private List<ImageItem> imageItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);

        List<String> imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        // A missing or empty extra falls back to getSampleImageUrls, which returns a new empty
        // list, so the gallery then has no items.
        if (imageUrls == null || imageUrls.isEmpty()) {
            imageUrls = getSampleImageUrls();
        }

        for (String url : imageUrls) {
            imageItems.add(new ImageItem(url));
        }

        // recyclerView and adapter are declared at the end of the class and set only here.
        recyclerView = findViewById(R.id.imageRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImageAdapter(this, imageItems);
        recyclerView.setAdapter(adapter);
    }

    private List<String> getSampleImageUrls() {
        List<String> urls = new ArrayList<>();
        return urls;
    }

    private RecyclerView recyclerView;
    private ImageAdapter adapter;
}
