/*
 * Shows picked media as a grid of thumbnails, followed by an extra "add" tile while fewer than
 * maxCount items are held. getItemCount reserves that extra slot, and getItemViewType marks the
 * slot just past the list as type 1 and all others as type 2. bindItem routes a type 1 tap to
 * AddClickListener. Media tiles get a delete button, a thumbnail and a duration label. The list is
 * the caller's own object passed through setData, so the removal callback changes it in place
 * before the adapter sends its notify calls.
 */
package com.brideren.account.opinion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brideren.saasclient.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by setData with the caller's list reference. The caller's later removals show up
     * here directly.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Once mediaList.size() reaches this value the add tile is no longer counted. Example with 4:
     * three items give four slots including the add tile, and four items give four slots with
     * none.
     */
    private int maxCount = 9;
    private AddClickListener addListener;  // 添加
    /**
     * The item click handler is attached only when this is non-null at bind time.
     */
    protected OnItemActionListener itemListener; // 删除
    public interface OnItemActionListener {
        void onItemRemoved(int position);
        void onItemClick(int position, View v);
    }

    public interface AddClickListener {
        void onAddClick();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are found by id in the gv_filter_image layout, which both view types share.
         */
        ImageView image;
        LinearLayout deleteButton;
        TextView durationText;

        public MediaViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.fiv);
            this.deleteButton = (LinearLayout) itemView.findViewById(R.id.ll_del);
            this.durationText = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }

    public GridImageAdapter(Context context, AddClickListener addListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
    }

    /**
     * True only for the slot right after the last media item. For an empty list that is position
     * 0, the only slot.
     */
    private boolean isAddItem(int position) {
        return position == (mediaList.size() == 0 ? 0 : mediaList.size());
    }

    public MediaViewHolder createMediaHolder(ViewGroup parent, int viewType) {
        // One layout serves both view types, and bindItem sets it up per type.
        View root = this.inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new MediaViewHolder(root);
    }

    /**
     * 设置最大
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnItemActionListener(OnItemActionListener itemActionListener) {
        this.itemListener = itemActionListener;
    }

    public void bindItem(final MediaViewHolder holder, int position) {
        // INVISIBLE keeps the delete button's space in the layout, so the add tile lines up with
        // the media tiles.
        if (getItemViewType(position) == 1) {
            holder.image.setImageResource(R.mipmap.addimg_1x);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addListener.onAddClick();
                }
            });
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because earlier removals shift positions
                    // after binding. NO_POSITION means the holder is no longer bound.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The listener must remove the item from the shared list first, because
                        // the range notify below uses the already shrunk size. Example: with three
                        // items, removing position 1 leaves two, then notifyItemRemoved(1) and
                        // notifyItemRangeChanged(1, 2) rebind the shifted slots.
                        itemListener.onItemRemoved(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, mediaList.size());
                    }
                }
            });
            // Path choice: cut but not compressed uses the cut path, any compressed item uses the
            // compressed path, and the rest use the original path.
            LocalMedia localMedia = mediaList.get(position);
            int mimeType = localMedia.getMimeType();
            String path = "";
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                path = localMedia.getCompressPath();
            } else {
                path = localMedia.getPath();
            }
            if (localMedia.isCompressed()) {
                // Integer division gives whole kilobytes, so 153600 bytes logs as 150k.
                Log.i("compress image result:", new File(localMedia.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", localMedia.getCompressPath());
            }
            Log.i("原图地址::", localMedia.getPath());
            int pictureType = PictureMimeType.isPictureType(localMedia.getPictureType());
            if (localMedia.isCut()) {
                Log.i("裁剪地址::", localMedia.getCutPath());
            }
            long duration = localMedia.getDuration();
            // The label is shown only when isPictureType returns 2. The audio branch below may
            // show it anyway.
            holder.durationText.setVisibility(
                    pictureType == 2
                            ? View.VISIBLE : View.GONE);
            // Audio items always show the label with the audio drawable. Every other item gets the
            // video icon, whether the label is shown or not.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            }
            holder.durationText.setText(DateUtils.timeParse(duration));
            // Audio gets a fixed placeholder image. Other media load through Glide from the chosen
            // path, center-cropped, with a color placeholder while loading, and
            // DiskCacheStrategy.ALL caches both the source and the transformed image.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.image.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(holder.image);
            }

            // 点击其他地方
            if (itemListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        // Passes the current adapter position, not the one bound at bind time.
                        itemListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    /**
     * 设置数据
     *
     * @param mediaList
     */
    public void setData(List<LocalMedia> mediaList) {
        // Stores the reference only and sends no notify call, so the caller must notify after
        // changing or replacing the list.
        this.mediaList = mediaList;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile while below maxCount.
        return mediaList.size() < maxCount ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is the add tile, 2 a media item.
        return isAddItem(position) ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((MediaViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        return createMediaHolder(root, viewType);
    }

}
