/*
 * Shows a scrolling list of images, each loaded from the label of a LabeledCode, and opens a
 * full-screen view of the one tapped. RecyclerView first calls onCreateViewHolder, which inflates
 * item_image_details into an ImageViewHolder. It then calls onBindViewHolder, which hands off to
 * bindImage to load the picture with Picasso and wire the tap. The tap sends the same label as the
 * "imgEvent" extra to ImageFullScreenActivity, started from the adapter's context.
 */
package com.lorlavio.corella.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlavio.corella.ImageFullScreenActivity;
import com.lorlavio.corella.R;
import com.lorlavio.corella.model.LabeledCode;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
        String logTag = "ButtonAdapter";
        Context context;
        String selectedName = "";
        ArrayList<LabeledCode> images = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, so changes the caller makes to it appear once the
     * adapter is notified.
     */
    public ImageAdapter(Context context, ArrayList<LabeledCode> images) {
        this.context = context;
        this.images = images;

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds ImageViewHolder instances.
        bindImage((ImageViewHolder) holder, position);
    }

    public void bindImage(ImageViewHolder holder, final int position) {


        // The label is used as the image source, a URL or path that Picasso resolves; the holder's
        // ImageView is reused as rows recycle.
        Picasso.get().load(images.get(position).getLabel())
                .into(holder.eventImage);

        holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(logTag, "buttonListArrayList Name [" + images.get(position).getLabel() + " ]");
                // The label is read again when the tap happens, using the position captured at
                // bind time.
                Intent intent = new Intent(context, ImageFullScreenActivity.class);
                intent.putExtra("imgEvent", images.get(position).getLabel());
                context.startActivity(intent);


            }
        });


    }


    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies its layout params while leaving
        // RecyclerView to add the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_details, parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(view);
        return viewHolder;
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout buttonLayout;
        ImageView eventImage;



        public ImageViewHolder(View itemView) {
            super(itemView);
            // The layout must contain linearBtn as a RelativeLayout and imgEvent as an ImageView,
            // or these casts fail.
            buttonLayout = (RelativeLayout) itemView.findViewById(R.id.linearBtn);
            eventImage = (ImageView) itemView.findViewById(R.id.imgEvent);
        }
    }
}
