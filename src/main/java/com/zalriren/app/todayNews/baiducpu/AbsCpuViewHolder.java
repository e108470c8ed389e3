/*
 * Base view holder that binds a CpuNativeCardItem from the mobads content SDK to a feed card.
 * setNewsBean is the entry point. It stores the item and prepares the author icons in the optional
 * top box and the common box. It then calls initWidgetWithData to fill the title, meta row and
 * download area by item type, reports the impression and sets the read or unread title color.
 * initWidgetWithData also registers a status listener that refreshes the download button while
 * this holder still shows that item, and onViewRecycled removes that listener; a click on the
 * dislike view in either box removes the card from the adapter.
 */
package com.zalriren.app.todayNews.baiducpu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.activity.VideoInfoActivity;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.AppDownStatus;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.DarkModeHelper;
import com.zalriren.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zalriren.app.todayNews.newscard.view.ComBoxDownload;
import com.zalriren.app.todayNews.newscard.view.ComBoxTop;
import com.zalriren.app.todayNews.newscard.view.ComBoxView;
import com.zalriren.app.todayNews.widget.AvatarImageView;

import java.util.List;

/**
 * The layout must contain R.id.comBox, because mCommonBoxView is used without null checks. The
 * download and top boxes are null-checked wherever they are used. titleView is checked when
 * binding, but setTitleColor and setViewTextSize use it directly.
 */
public abstract class AbsCpuViewHolder extends CardsItemBaseViewHolder {
    public static final String TAG = "AbsCpuViewHolder" ;
    protected TextView titleView;

    /**
     * Full-size and small image URL lists, taken from the item on every bind in
     * initWidgetWithData.
     */
    protected List<String> imageList;
    protected List<String> smallImageList;

    protected Context mCtx;
    protected boolean mDarkMode;

    @NonNull
    protected ComBoxView mCommonBoxView;
    @Nullable protected ComBoxTop mComBoxTop;
    protected ComBoxDownload mComBoxDownload;

    /**
     * Item currently bound, set in setNewsBean and cleared in onViewRecycled. The status listener
     * compares against it to ignore callbacks for items this holder no longer shows.
     */
    protected CpuNativeCardItem mCpuNativeCardItem ;

    public AbsCpuViewHolder(Context context, View itemView, BitmapDisplayManager imageLoader , boolean darkMode , SmartInfoPage page ) {
        super(context, itemView, imageLoader , darkMode , page);

        mCtx = itemView.getContext();
        mDarkMode = darkMode ;

        titleView = (TextView) itemView.findViewById(R.id.textView);
        mComBoxDownload = itemView.findViewById(R.id.download_container);
        mCommonBoxView = (ComBoxView) itemView.findViewById(R.id.comBox);
        mComBoxTop = itemView.findViewById(R.id.comBoxTop);
    }

    @Override
    protected boolean supportLabel() {
        return false ;
    }

    /**
     * Only the button text reflects the status; the label comes from AppDownStatus.getBtnText for
     * the given status and progress, and nothing happens when the layout has no download box.
     */
    private void updateDownloadStatus( AppDownStatus downloadStatus , int downProgress ){
        if( mComBoxDownload != null ){
            mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText( downloadStatus , downProgress ));
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        AvatarImageView iconView = null ;
        if(mComBoxTop !=null ){
            iconView = mComBoxTop.getIvAuthorIcon();
        }
        if( iconView !=null ){
            if (!TextUtils.isEmpty(iconView.getImagePath())){
                imageViews.add(iconView);
            }
        }

        iconView = mCommonBoxView.getIvAuthorIcon() ;
        if( iconView != null ){
            if (!TextUtils.isEmpty(iconView.getImagePath())){
                imageViews.add(iconView);
            }
        }
    }

    /**
     * Called from setNewsBean after the icons are set up, and it receives the adapter position as
     * channel_id. Each view that some branch can show is reset here, so a recycled holder does not
     * keep state from its previous item.
     */
    public void initWidgetWithData( final CpuNativeCardItem nrAd , final int channel_id  ) {
        DebugLogUtil.d(TAG , "initWidgetWithData:" + nrAd.toString() );
        imageList = nrAd.getImageUrls() ;
        smallImageList= nrAd.getSmallImageUrls() ;

        if( titleView != null ){
            titleView.setText(nrAd.getTitle());
        }

        // Hidden up front; only the download-app branch below shows it again.
        if( mComBoxDownload != null  ){
            mComBoxDownload.setVisibility(View.GONE);
        }

        if( mComBoxTop != null ){
            mComBoxTop.setAuthorText( nrAd.getAuthor());
        }

        // getType() must not return null, since equalsIgnoreCase is called on it. The news and
        // image types are bound the same way, with the formatted update time; video shows the play
        // count instead; any other type falls to the last branch.
        String type = nrAd.getType() ;
        if( type.equalsIgnoreCase("news") ) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText( nrAd.getAuthor());
            mCommonBoxView.setTextParams( FeedParseHelper.getTransformedDateString( nrAd.getNewsUpdateTime()) , false , 0 );
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        }
        else if( type.equalsIgnoreCase("image") ){
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText( nrAd.getAuthor());
            mCommonBoxView.setTextParams( FeedParseHelper.getTransformedDateString( nrAd.getNewsUpdateTime()) , false , 0 );
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        }
        else if( type.equalsIgnoreCase("video") ) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams( null , false , nrAd.getPlayCounts());
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        }
        else{
            // Any other type gets fixed author text, the meta row with its flag set to true, and
            // the dislike view shown and routed to this holder's onClick.
            mCommonBoxView.setAuthorText("精选推荐");
            mCommonBoxView.setTextParams( null , true , 0);
            mCommonBoxView.setMisLikeVisibility(View.VISIBLE);
            mCommonBoxView.setChildViewClickListener(this);

            // App-download items swap the common box for the download box, whose dislike view also
            // routes to onClick. The button text is seeded from the item's current status, so it
            // is correct before any callback arrives.
            if(nrAd.isNeedDownloadApp() ) {
                if (mComBoxDownload != null) {
                    mComBoxDownload.geTvAppName().setText(nrAd.getBrandName());
                    mComBoxDownload.getTvMisLike().setOnClickListener(this);
                }
                int downProgress = nrAd.getAppDownProgress() ;
                AppDownStatus downloadStatus = nrAd.getAppDownStatus();
                DebugLogUtil.d(TAG , "downloadStatus:" + downloadStatus + ", downProgress:" + downProgress );
                updateDownloadStatus( downloadStatus , downProgress );

                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.VISIBLE);
                }
                mCommonBoxView.setVisibility(View.GONE);
            }
            else{
                mCommonBoxView.setVisibility(View.VISIBLE);
                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.GONE);
                }
            }
        }

        mCommonBoxView.setLabelText(nrAd.getLabel());

        // Replaces any listener from an earlier bind of the same item. Only onAdStatusChanged does
        // anything; the other callbacks are empty.
        nrAd.setStatusListener(new IBasicCPUData.CpuNativeStatusCB() {
            @Override
            public void onAdDownloadWindowShow() {

            }

            @Override
            public void onAdStatusChanged(String s , int progress ) {
                // The identity check drops callbacks for an item whose holder has been rebound or
                // recycled. The s and progress arguments are only logged; status and progress are
                // read again from the item, so the button matches what the item reports.
                if( nrAd == mCpuNativeCardItem && mComBoxDownload != null ){
                    AppDownStatus downloadStatus = nrAd.getAppDownStatus();
                    int downProgress = nrAd.getAppDownProgress() ;
                    DebugLogUtil.d(TAG , nrAd.getTitle() + " onAdStatusChanged s:" + s + ", progress:" + progress + ", downStatus:" + downloadStatus + ", downProgress:" + downProgress );
                    updateDownloadStatus( downloadStatus , downProgress );
                }
            }

            @Override
            public void onPermissionShow() {
            }

            @Override
            public void onPermissionClose() {

            }

            @Override
            public void onPrivacyLpClose() {

            }

            @Override
            public void onPrivacyClick() {

            }

            @Override
            public void onNotifyPerformance(String s) {

            }
        });

        // When logcat logging is enabled, tapping the common box opens VideoInfoActivity with the
        // item's title, media URLs, counts and intent.
        if( DebugLogUtil.isLogcatEnable() ){
            mCommonBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfoActivity.start(mContext , nrAd.getTitle() , nrAd.getThumbUrl() , nrAd.getVUrl() , nrAd.getClickUrl() , nrAd.getPlayCounts() , nrAd.getDuration() , nrAd.getCustomIntent() );
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v) ;

        // 删除
        if( v == mCommonBoxView.getTvMisLike() || (mComBoxDownload != null && mComBoxDownload.getTvMisLike() == v ) ){
            DebugLogUtil.d(TAG , "点击[删除]" );
            getAdapter().removeItem( getNewsBean() , getAdapterIndex());
            return ;
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG , "onViewRecycled:" + mCpuNativeCardItem.toString());
        mCpuNativeCardItem.setStatusListener(null);
        mCpuNativeCardItem = null ;
    }

    @Override
    public void setNewsBean(NewsCardItem newsItem, int position) {
        super.setNewsBean(newsItem, position);

        CpuNativeCardItem nrAd = (CpuNativeCardItem)newsItem;
        mCpuNativeCardItem = nrAd ;

        String iconUrl = nrAd.getIconUrl() ;

        AvatarImageView iconView = null ;
        if(mComBoxTop !=null ){
            iconView = mComBoxTop.getIvAuthorIcon();
        }
        if( iconView != null ) {
            // Icons are hidden for ads and for items without an icon URL. Otherwise the default
            // bitmap is shown, and the path, fixed width and height are set.
            if (nrAd.isAd() || TextUtils.isEmpty(iconUrl)) {
                iconView.setVisibility(View.GONE);
            } else{
                iconView.displayDefaultBitmap();
                iconView.setImagePath(iconUrl);
                iconView.setFixdWidth( mAvatarIconSize );
                iconView.setFixdHeight( mAvatarIconSize );
                iconView.setVisibility(View.VISIBLE);
            }
        }

        // Same rule for the common box's author icon.
        iconView = mCommonBoxView.getIvAuthorIcon();
        if( iconView != null ) {
            if (nrAd.isAd() || TextUtils.isEmpty(iconUrl)) {
                iconView.setVisibility(View.GONE);
            } else{
                iconView.displayDefaultBitmap();
                iconView.setImagePath(iconUrl);
                iconView.setFixdWidth( mAvatarIconSize );
                iconView.setFixdHeight( mAvatarIconSize );
                iconView.setVisibility(View.VISIBLE);
            }
        }

        initWidgetWithData(nrAd , position );

        // The impression is reported with the card's root view on every bind.
        nrAd.onImpression(itemView);

        // Title color depends on the item's read flag and on dark mode.
        if( nrAd.isRead() ){
            DarkModeHelper.setAlreadlyReadTextColor( mContext , titleView , mDarkMode);
        }
        else{
            DarkModeHelper.setNoReadTextColor( mContext , titleView , mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        super.setViewTextSize(smartInfoWidgetParams);

        CommonUtils.setTextSize(titleView , smartInfoWidgetParams.getTextSizeTitle() );
        mCommonBoxView.setTextSize( smartInfoWidgetParams.getTextSizeLabel () );
    }
}
