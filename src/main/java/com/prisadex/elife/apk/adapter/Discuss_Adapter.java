/*
 * Builds one editable review row per DiscussBean. A row holds the merchant name, goods image,
 * three star ratings, a free-text field and a four-column grid of attached pictures. Rows are
 * recycled through a ViewHolder tag, and user input flows back into the bean at the row's position
 * through rating listeners and a TextWatcher, so the list itself holds the form state. Adding a
 * picture is handed to the hosting CommentListActivity by position, and tapping a picture opens
 * PictureSelector's preview. setData swaps the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.CommentListActivity;
import com.prisadex.elife.apk.bean.DiscussBean;
import com.prisadex.elife.apk.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Discuss_Adapter extends BaseAdapter{
    private Context context;
    /**
     * The empty initial list is always replaced by the constructor argument.
     */
    private List<DiscussBean> discussBeanList = new ArrayList<>();

    public Discuss_Adapter(Context context, List<DiscussBean> discussBeanList) {
        this.context = context;
        this.discussBeanList = discussBeanList;
    }

    @Override
    public int getCount() {
        return discussBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            // Passing the parent with attachToRoot false keeps the item root's layout parameters
            // without adding the view to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            viewHolder.goods_descr_bar = (RatingBar) convertView.findViewById(R.id.goods_descr_bar);
            viewHolder.feel_edt = (EditText) convertView.findViewById(R.id.feel_edt);
            viewHolder.img_rv = (RecyclerView) convertView.findViewById(R.id.img_rv);
            viewHolder.sales_name_tex = (TextView) convertView.findViewById(R.id.sales_name_tex);
            viewHolder.sales_serv_bar = (RatingBar) convertView.findViewById(R.id.sales_serv_bar);
            viewHolder.logic_bar = (RatingBar) convertView.findViewById(R.id.logic_bar);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context).load("http://203.0.113.10"+discussBeanList.get(position).getGoods_logo_url()).into(viewHolder.goods_img);
        viewHolder.sales_name_tex.setText(discussBeanList.get(position).getMerchant_name());

        // A fresh layout manager and picture adapter are built on every bind, so a recycled row
        // never keeps the previous item's pictures.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        viewHolder.img_rv.setLayoutManager(manager);
        List<LocalMedia> selectList;
        // A null media list is shown as empty, and that new list is not stored back in the bean.
        if (discussBeanList.get(position).getLocalMediaList() == null){
            selectList = new ArrayList<>();
        }else {
            selectList = discussBeanList.get(position).getLocalMediaList();
        }
        // The add-picture callback casts the context to CommentListActivity, so this adapter works
        // only when built with that activity. It passes the row position so the activity knows
        // which item receives the images.
        CheckImageAdapter.onAddPicClickListener onAddPicClickListener = new CheckImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                ((CommentListActivity)context).getImageList(position);

            }
        };
        CheckImageAdapter adapter = new CheckImageAdapter(context,onAddPicClickListener);
        adapter.setList(selectList);
        // Caps the selection at four pictures, one full row of the four-column grid.
        adapter.setSelectMax(4);
        viewHolder.img_rv.setAdapter(adapter);
        // The anonymous preview listener needs a final reference to this row's media list.
        final List<LocalMedia> list = selectList;
        adapter.setOnItemClickListener(new CheckImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                PictureSelector.create((CommentListActivity)context)
                        .externalPicturePreview(position, list);//查看大图
            }
        });
        // These listeners are attached before the setRating calls below. Otherwise setRating on a
        // recycled row would fire the previous position's listener and copy this item's rating
        // into another bean.
        viewHolder.goods_descr_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The cast truncates the float, so a 3.5 rating is stored as 3.
                discussBeanList.get(position).setGoodsDes_stat((int) v);
            }
        });
        viewHolder.sales_serv_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                discussBeanList.get(position).setServe_star((int) v);
            }
        });
        viewHolder.logic_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                discussBeanList.get(position).setLogistics_star((int) v);
            }
        });
        // A reused row shows this item's ratings and text; the untouched default text stays a hint.
        viewHolder.goods_descr_bar.setRating(discussBeanList.get(position).getGoodsDes_stat());
        viewHolder.sales_serv_bar.setRating(discussBeanList.get(position).getServe_star());
        viewHolder.logic_bar.setRating(discussBeanList.get(position).getLogistics_star());
        // The old watcher still writes to the position this row showed before, so it must be
        // removed before setText would fire it.
        if (viewHolder.feelWatcher != null){
            viewHolder.feel_edt.removeTextChangedListener(viewHolder.feelWatcher);
        }
        // getShareContent must not return null here, since equals is called on it.
        String feel = discussBeanList.get(position).getShareContent();
        feel = feel.equals(new DiscussBean().getShareContent()) ? "" : feel;
        // Skipping an unchanged setText keeps the cursor and selection of a field that is being
        // edited.
        if (!feel.equals(viewHolder.feel_edt.getText().toString())) {
            viewHolder.feel_edt.setText(feel);
        }
        // The watcher is bound to the current position and kept in the holder so the next bind can
        // remove it.
        viewHolder.feelWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // Each change writes the whole text back, so the bean keeps the latest text after
                // the row scrolls away.
                discussBeanList.get(position).setShareContent(editable.toString());
            }
        };
        viewHolder.feel_edt.addTextChangedListener(viewHolder.feelWatcher);

        return convertView;
    }

    public void setData(List<DiscussBean> discussBeanList) {
        // The new list's beans become the form state that the listeners write into.
        this.discussBeanList = discussBeanList;
        notifyDataSetChanged();
    }

    class  ViewHolder{
        public RecyclerView img_rv;
        public EditText feel_edt;
        public TextWatcher feelWatcher;
        public RatingBar goods_descr_bar,sales_serv_bar,logic_bar;
        public ImageView goods_img;
        public TextView sales_name_tex;
    }
}
