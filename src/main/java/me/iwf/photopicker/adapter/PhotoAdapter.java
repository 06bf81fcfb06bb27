/*
 * Binds a list of Photo items to a RecyclerView in one of three modes chosen by setAction. Mode 1
 * edits a selection: each photo gets a delete button, an upload-progress label and a cover label,
 * and a trailing add tile opens the picker while the list is below Constant.PIC_MAX_SIZE. Mode 2
 * only previews, and mode 3 hands clicks to a PhotoClickCallBack. getItemCount and
 * onBindViewHolder must agree on that extra add tile. The adapter changes the list it was
 * constructed with in add, refresh and delete, so the caller sees the same changes.
 */
package me.iwf.photopicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import me.iwf.photopicker.Constant;
import me.iwf.photopicker.R;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.utils.MyPhotoUtil;
import me.iwf.photopicker.utils.PhotoPickUtils;
import me.iwf.photopicker.widget.PhotoPreview;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<Photo> photoPaths;
    /*
    常用操作： 1.选择/编辑,2.浏览,3.点击回调
     */
    private int action;
    //当前是否显示cover
    private boolean showCover = true;
    /**
     * Optional; told about each delete made in mode 1.
     */
    private DeletePhotoListner listner;
    /**
     * Set only by the third constructor, and mode 3 clicks call it, so mode 3 needs that
     * constructor.
     */
    private PhotoClickCallBack mCallBack;
    /**
     * Fixed value handed to mCallBack for every item, whichever item was tapped.
     */
    private int clickIndex;

    /**
     * action stays 0 until setAction is called; with 0 no branch binds anything, and getItemCount
     * returns just the list size.
     */
    public PhotoAdapter(Context context, ArrayList<Photo> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        showCover = true;
    }

    public PhotoAdapter(Context context, ArrayList<Photo> photoPaths, boolean showCover) {
        this.photoPaths = photoPaths;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.showCover = showCover;
    }

    public PhotoAdapter(Context context, ArrayList<Photo> photoPaths, boolean showCover, PhotoClickCallBack callBack, int clickIndex) {
        this.photoPaths = photoPaths;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.showCover = showCover;
        this.mCallBack = callBack;
        this.clickIndex = clickIndex;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Null or empty input leaves the list as it is and skips the notify.
     */
    public void add(ArrayList<Photo> photoPaths) {
        if (photoPaths != null && photoPaths.size() > 0) {
            this.photoPaths.addAll(photoPaths);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input empties the adapter; the notify runs in every case.
     */
    public void refresh(ArrayList<Photo> photoPaths) {
        this.photoPaths.clear();
        if (photoPaths != null && photoPaths.size() > 0) {
            this.photoPaths.addAll(photoPaths);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.__picker_item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    /**
     * Rounds half up for positive values: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public int dip2Px(int dip) {
        float density = this.mContext.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        if (action == 1) {
            int dip2Px = dip2Px(8);
            holder.ivPhoto.setPadding(dip2Px, dip2Px, dip2Px, dip2Px);
            // Below the limit the last position is the add tile: with limit 6 and 4 photos there
            // are 5 items and position 4 is the tile.
            if (photoPaths.size() < Constant.PIC_MAX_SIZE) {
                if (position == getItemCount() - 1) {
                    Glide.with(mContext)
                            .load("")
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.icon_pic_default)
                            .error(R.drawable.icon_pic_default)
                            .into(holder.ivPhoto);
                    holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The limit is checked again at click time against the list's current
                            // size; at or above it a toast shows the limit instead of opening the
                            // picker.
                            if (photoPaths != null && photoPaths.size() >= Constant.PIC_MAX_SIZE) {
                                Toast.makeText(mContext, mContext.getString(R.string.__picker_over_max_count_tips, Constant.PIC_MAX_SIZE), Toast.LENGTH_LONG).show();
                            } else {
                                // The cast requires the adapter to have been built with an
                                // Activity context.
                                PhotoPickUtils.startPick((Activity) mContext, photoPaths, Constant.PIC_MAX_SIZE);
                            }
                        }
                    });
                    // A recycled holder may still show these views from an earlier photo, so the
                    // add tile hides them.
                    holder.deleteBtn.setVisibility(View.GONE);
                    holder.tv_pb.setVisibility(View.GONE);
                    holder.tv_is_cover.setVisibility(View.GONE);
                } else {
                    setPhotoBind(holder, position);
                }
            } else if (photoPaths.size() == Constant.PIC_MAX_SIZE) {
                setPhotoBind(holder, position);
            } else {
                // Above the limit getItemCount returns the plain size, so every row lands here, is
                // only logged and keeps whatever it last showed.
                Log.e(Constant.LOG_TAG, "exception:" + photoPaths.size());
            }
        } else if (action == 2) {
            // Mode 2 sets no padding and shows no delete or progress views.
            Log.d("pic:", photoPaths.get(position).getPath());
            Glide.with(mContext)
                    .load(MyPhotoUtil.getPhotoUri(mContext, photoPaths.get(position).getPath()))
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.bg_default_big)
                    .error(R.mipmap.bg_default_big)
                    .into(holder.ivPhoto);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPreview.builder()
                            .setPhotos(photoPaths)
                            .setAction(action)
                            .setCurrentItem(position)
                            .start((Activity) mContext);
                }
            });
        } else if (action == 3) {
            // Mode 3 pads the image on the left only, by 16 dp.
            int dip2Px = dip2Px(16);
            holder.ivPhoto.setPadding(dip2Px, 0, 0, 0);
            Glide.with(mContext)
                    .load(MyPhotoUtil.getPhotoUri(mContext, photoPaths.get(position).getPath()))
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.bg_default_big)
                    .error(R.mipmap.bg_default_big)
                    .into(holder.ivPhoto);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports clickIndex, not the adapter position.
                    mCallBack.onPhotoClick(v, clickIndex);
                }
            });
        }
    }

    /**
     * Binds a real photo in mode 1: its image, delete button, progress label, cover label and
     * preview click.
     */
    private void setPhotoBind(final PhotoViewHolder holder, final int position) {
        // Captured once per bind; the delete and preview handlers below use this photo and
        // position.
        final Photo currentPhoto = photoPaths.get(position);
        String path = currentPhoto.getPath();

        Log.e("file", Constant.LOG_TAG + path);

        Glide.with(mContext)
                .load(MyPhotoUtil.getPhotoUri(mContext, path))
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.mipmap.bg_default_big)
                .error(R.mipmap.bg_default_big)
                .into(holder.ivPhoto);
        holder.deleteBtn.setVisibility(View.VISIBLE);
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time; notifyDataSetChanged rebinds every
                // row, so later clicks get fresh positions.
                if (photoPaths.size() > 0) {
                    photoPaths.remove(position);
                }
                notifyDataSetChanged();
                //更新列表cover
                MyPhotoUtil.setCover(photoPaths, showCover);
                // After the covers are recomputed, the shortened list goes to
                // MyPhotoUtil.putPhotoMap, and then the listener gets the removed photo and the
                // remaining list.
                MyPhotoUtil.putPhotoMap(photoPaths);
                if (listner != null) {
                    listner.onDeletePhoto(currentPhoto, photoPaths);
                }
            }


        });
        int progress = currentPhoto.getProgress();
        // Hidden at 100% or when showLoad equals Photo.showLoadGone; otherwise a progress of 42
        // reads "图片上传中\n42%".
        if (progress == 100 || currentPhoto.getShowLoad() == Photo.showLoadGone) {
            holder.tv_pb.setVisibility(View.GONE);
        } else {
            holder.tv_pb.setVisibility(View.VISIBLE);
            holder.tv_pb.setText("图片上传中\n" + progress + "%");
        }
        // The cover label shows only when isCover equals Photo.showCoverVisiable.
        holder.tv_is_cover.setVisibility(currentPhoto.getIsCover() == Photo.showCoverVisiable ? View.VISIBLE : View.GONE);
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the mode 2 preview, this one also passes showCover.
                PhotoPreview.builder()
                        .setPhotos(photoPaths)
                        .setAction(action)
                        .setCurrentItem(position)
                        .setCover(showCover)
                        .start((Activity) mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        int photoSize = photoPaths.size();
        // With action 1 and limit 6: 2 photos give 3 items, 6 photos give 6.
        return action == 1 && photoSize < Constant.PIC_MAX_SIZE ? photoSize + 1 : photoSize;
    }


    /**
     * Selection, cover, delete and progress views all start hidden; each bind path shows only what
     * its mode needs.
     */
    @SuppressWarnings("ConstantConditions")
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private View vSelected;
        public View cover;
        public View deleteBtn;
        public TextView tv_is_cover;
        public TextView tv_pb;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = itemView.findViewById(R.id.v_selected);
            vSelected.setVisibility(View.GONE);
            cover = itemView.findViewById(R.id.cover);
            cover.setVisibility(View.GONE);

            deleteBtn = itemView.findViewById(R.id.v_delete);
            deleteBtn.setVisibility(View.GONE);

            tv_is_cover = (TextView) itemView.findViewById(R.id.tv_is_cover);
            tv_is_cover.setVisibility(View.GONE);

            tv_pb = (TextView) itemView.findViewById(R.id.tv_pb);
            tv_pb.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a removal with the removed photo and the list that remains.
     */
    public interface DeletePhotoListner {
        void onDeletePhoto(Photo photo, ArrayList<Photo> list);
    }

    public void setDeletePhotoListner(DeletePhotoListner listner) {
        this.listner = listner;
    }

    /**
     * Used only in mode 3, where position is the fixed clickIndex.
     */
    public interface PhotoClickCallBack {
        void onPhotoClick(View v, int position);
    }
}
