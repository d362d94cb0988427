/*
 * Feeds gallery items into RecyclerView cells sized from the screen width. Selected and selectable
 * items get a border and a check icon, and other items get plain rounded corners. Each bind loads
 * the item's preview file if it exists, or else starts a CopyImageTask to create it from the
 * source. The position string is used as the view tag, so a late result reaches only the matching
 * cell. Clicks and long clicks cast the listener to MainScreenActivity and drive its selection
 * mode or playback.
 */
package app.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util.AppHelpers;
import app.visual.AppSettings;

import java.io.File;
import java.util.List;

import my.talteren.audiovis1.MainScreenActivity;
import my.talteren.audiovis1.R;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    public int itemSize = 0;
    public int spacing = 0;
    public  List<GalleryItem> items;
    public GalleryListener listener;

    public interface GalleryListener {

    }

    public GalleryAdapter(Context context, List<GalleryItem> items, GalleryListener listener) {
        this.items = items;
        this.listener = listener;

        // Sizes come from the whole display width, not the parent; e.g. a width of 1080 gives
        // spacing 1080/156 = 6 and itemSize 1080/3 - 36 = 324.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        spacing = width/156;
        itemSize = width/3 - spacing*6;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_cell, parent ,false);

        // Each cell is a square of itemSize with spacing on all four sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize,itemSize);
        layoutParams.setMargins(spacing,spacing,spacing,spacing);

        v.setLayoutParams(layoutParams);

        return new GalleryViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {

        Log.d("MyLogs","Current position updated = " + position);

        SimpleDraweeView sdvImage = holder.image;
        ImageView checkIconView = holder.checkIcon;


        // selected takes priority over selectable; both show the border, and only the check
        // picture differs (full or empty).
        if(items.get(position).selected) {
            if (sdvImage != null && checkIconView != null) {
                applyBorder(sdvImage);

                checkIconView.setImageResource(R.drawable.ic_check_btn_full);
                checkIconView.setVisibility(View.VISIBLE);
            }
        } else if(items.get(position).selectable) {

            if (sdvImage != null && checkIconView != null) {
                applyBorder(sdvImage);

                checkIconView.setImageResource(R.drawable.ic_check_btn_empty);
                checkIconView.setVisibility(View.VISIBLE);
            }
        } else {
            //remove border
            if (sdvImage != null && checkIconView != null) {

                // A fresh RoundingParams with no border replaces any border an earlier bind left
                // on this recycled holder.
                RoundingParams rnd = new RoundingParams();
                // rounded corners only
                rnd.setCornersRadius(24.0F);
                sdvImage.getHierarchy().setRoundingParams(rnd);

                checkIconView.setImageResource(R.drawable.ic_check_btn_empty);
                checkIconView.setVisibility(View.INVISIBLE);
            }
        }

        // The tag is the position as text, e.g. "5"; if the holder is rebound before CopyImageTask
        // finishes, the tags differ and the old thumbnail is dropped.
        String tag = "" + position;

        holder.image.setTag( tag );

        File imgFile = new  File(items.get(position).previewPath);

        if(imgFile.exists()){

            Uri uri = Uri.fromFile(imgFile);

            holder.image.setImageURI(uri);

        } else {
            // Passes the source path and the preview path as the task's two arguments; the task
            // writes the preview there and shows it.
            new CopyImageTask(holder.image, tag).execute(items.get(position).sourcePath, items.get(position).previewPath);
        }

    }

    /**
     * Reads AppSettings.mainColor on each call, so a changed color appears on the next bind.
     */
    public final void applyBorder(SimpleDraweeView image) {
        int borderColor = AppSettings.mainColor;
        RoundingParams roundingParams = new RoundingParams();
        // rounded corners plus a 4px border
        roundingParams.setCornersRadius(24.0F);
        roundingParams.setBorder(borderColor, 4.0f);
        image.getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        public SimpleDraweeView image;
        public ImageView checkIcon;
        public GalleryListener listener;

        public GalleryViewHolder(View itemView, GalleryListener listener) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.gallery_item_sdv);
            checkIcon = (ImageView) itemView.findViewById(R.id.gallery_item_check_iv);

            this.listener = listener;

            image.setOnClickListener(this);
            image.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener given to the adapter must be a MainScreenActivity, or a
            // ClassCastException is thrown on click.
            MainScreenActivity activity = (MainScreenActivity) this.listener;
            int position = this.getAdapterPosition();

            // Ignores NO_POSITION (-1) during layout changes and any index outside the activity's
            // list.
            if(activity.videoItems == null || position < 0 || position >= activity.videoItems.size())
                return;

            if(activity.selectionMode) {
                activity.toggleSelection(position);
            } else {
                AppHelpers.playVideo(activity, activity.videoItems.get(position).sourcePath);
            }
        }

        /*
                    long Click
         */
        @Override
        public boolean onLongClick(View view) {
            MainScreenActivity activity = (MainScreenActivity) this.listener;
            int position = this.getAdapterPosition();
            // Enters selection mode if needed, then toggles the pressed item; returning true keeps
            // a click from following.
            if(!activity.selectionMode)
                activity.setSelectionMode(true);
            activity.toggleSelection(position);
            return true;
        }
    }
}
