// Stand-in for the photopicker's MultiPickResultView: shows the picked photos in a grid, starts the
// picker (PhotoPickerActivity) from its "add" tile and adds the file paths the picker returns.
package me.iwf.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

public class MultiPickResultView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final ArrayList<String> photos = new ArrayList<>();
    private PhotoAdapter adapter;
    private int requestCode;

    public MultiPickResultView(Context context) {
        this(context, null);
    }

    public MultiPickResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** action 1 is "select" (the only one the app uses): the grid has an add tile and delete badges. */
    public void init(final Activity activity, int action, ArrayList<String> photos, final int requestCode) {
        this.requestCode = requestCode;
        this.photos.clear();
        if (photos != null) {
            this.photos.addAll(photos);
        }
        adapter = new PhotoAdapter(activity, this.photos, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PhotoPickerActivity.class);
                intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, PhotoAdapter.MAX_COUNT - MultiPickResultView.this.photos.size());
                activity.startActivityForResult(intent, requestCode);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setOnDelClickListener(PhotoAdapter.OnDelClickListener listener) {
        adapter.setOnDelClickListener(listener);
    }

    public void showPics(List<String> paths) {
        photos.clear();
        if (paths != null) {
            photos.addAll(paths);
        }
        adapter.notifyDataSetChanged();
    }

    /** The live list of shown photos. */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    /** Adds the picker's photos; results of other requests and cancellations are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> picked = data.getStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
        if (picked == null) {
            return;
        }
        for (String path : picked) {
            if (photos.size() < PhotoAdapter.MAX_COUNT) {
                photos.add(path);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
