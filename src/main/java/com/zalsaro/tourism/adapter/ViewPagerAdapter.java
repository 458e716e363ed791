/*
 * Supplies ViewPager pages, each showing two network images built from a pair of banners. Each
 * image URL is the banner folder from the first loaded tourism data model, plus the banner's code
 * or name, plus ".png". Images load through the shared Volley image loader. Taps report a flat
 * banner index to the listener given to setOnBannerItemClickListener, which must be set before any
 * image is tapped.
 */
package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.BannerBean;
import com.zalsaro.tourism.model.DualDataBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.VolleyLoader;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<DualDataBean> mResources;
    ImageLoader imageLoader;
    String bannerImgPath;

    public void setOnBannerItemClickListener(BannerClick bannerItemClickListener) {
        this.bannerItemClickListener= bannerItemClickListener;
    }

    /**
     * Called with the flat banner index; set through setOnBannerItemClickListener.
     */
    BannerClick bannerItemClickListener;

    public interface BannerClick{
        void onBannerClick(int position);

    }


    public ViewPagerAdapter(Context mContext, List<DualDataBean> mResources) {

        this.mContext = mContext;
        this.mResources = mResources;
        imageLoader = VolleyLoader.getInstance(mContext).getImageLoader();
        // Requires TourismDataHolder's list to hold a TourismDataModel at index 0 when the adapter
        // is built. The base path is read only once, here.
        bannerImgPath = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getBannerImageUrl();

    }

    @Override
    public int getCount() {
        // One page per pair of banners, so the banner count is up to twice this number.
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page root must be a LinearLayout, since this method and destroyItem both cast the
        // stored object to one.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.pager_item, container, false);

        NetworkImageView thumbNail1 = (NetworkImageView) itemView.findViewById(R.id.img_pager_item);
        NetworkImageView thumbNail2 = (NetworkImageView) itemView.findViewById(R.id.img_pager_item2);

        BannerBean bannerOne = mResources.get(position).getResourcseOne();
        // If this half of the pair is missing, its image stays unloaded, though the click listener
        // below is still attached.
        if(bannerOne!= null) {
            String imgUrl;
            // PKG_URL banners are named by their code and all others by their name. For example,
            // code X under base path B gives B/X.png.
            if (bannerOne.getBannerIdentityCode().equalsIgnoreCase("PKG_URL")) {
                imgUrl = bannerImgPath + "/" + bannerOne.getBannerCode() + ".png";
            } else {
                imgUrl = bannerImgPath + "/" + bannerOne.getBannerName() + ".png";
            }
            thumbNail1.setImageUrl(imgUrl, imageLoader);
            thumbNail1.setDefaultImageResId(R.drawable.home_noimage);
            thumbNail1.setErrorImageResId(R.drawable.home_noimage1);
        }

        BannerBean bannerTwo = mResources.get(position).getResourcseTwo();
        if(bannerTwo!= null) {
            String imgUrl1;
            if (bannerTwo.getBannerIdentityCode().equalsIgnoreCase("PKG_URL")) {
                imgUrl1 = bannerImgPath + "/" + bannerTwo.getBannerCode() + ".png";
            } else {
                imgUrl1 = bannerImgPath + "/" + bannerTwo.getBannerName() + ".png";
            }

            thumbNail2.setImageUrl(imgUrl1, imageLoader);
            thumbNail2.setDefaultImageResId(R.drawable.home_noimage);
            thumbNail2.setErrorImageResId(R.drawable.home_noimage1);
        }

        thumbNail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page positions map to flat banner indices, two per page, so page 2 reports 4 for
                // the first image and 5 for the second.
                bannerItemClickListener.onBannerClick(position*2+0);
            }
        });

        thumbNail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bannerItemClickListener.onBannerClick(position*2 + 1);
            }
        });


        // The inflated view is both added and returned, and destroyItem later removes that same
        // object.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
