/*
 * Shows a swipeable full-screen gallery of the image URLs or file paths passed in the launching
 * Intent, with a page indicator, a title/content text panel and buttons to close or to save the
 * shown image. onCreate reads the extras and builds an ImagePagerAdapter that makes one
 * ImageDetailFragment per entry, handing each the shared tapListener. A page-change listener keeps
 * the indicator and currentPosition in step, and onClick uses currentPosition to choose which
 * image to save to the device's MediaStore.
 */
package com.h9c.wukong.ui.imagepicker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragmentActivity;
import com.h9c.wukong.utils.LogFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra keys: the page to open first and the String array of image sources, one page
     * per element.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    /**
     * Intent extra keys for the panel title, the panel body and a total to show in the indicator
     * in place of the array length.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String COUNT = "count";

    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;
    private String[] urls;
    private Button navButton;
    private TextView titleTextView;
    private TextView contentTextView;
    private String title;
    private String content;
    private Button saveButton;
    /**
     * One listener shared by every page fragment; it is a field so that ImagePagerAdapter.getItem
     * can pass it along.
     */
    PhotoViewAttacher.OnPhotoTapListener tapListener;
    private LinearLayout textLayout;

    /**
     * Index into urls of the page on screen; it starts at 0, only onPageSelected changes it, and
     * the save branch of onClick reads it.
     */
    private int currentPosition;
    private static final String STATE_POSITION = "STATE_POSITION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        title = getIntent().getStringExtra(TITLE);
        content = getIntent().getStringExtra(CONTENT);
        urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        // A count of 0 (also the default when the extra is absent) means the indicator falls back
        // to the adapter's page count.
        final int count = getIntent().getIntExtra(COUNT, 0);
        currentPosition = 0;
        // Assigned before the adapter is built, so every fragment receives a non-null listener; a
        // tap flips textLayout between VISIBLE and INVISIBLE, and INVISIBLE keeps its space in the
        // layout.
        tapListener=new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                LogFactory.e("=----","-----------------");
                if (textLayout.getVisibility() == View.INVISIBLE) {
                    textLayout.setVisibility(View.VISIBLE);
                } else {
                    textLayout.setVisibility(View.INVISIBLE);
                }
            }
        };
        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        contentTextView = (TextView) findViewById(R.id.contentTextView);
        navButton = (Button) findViewById(R.id.nav_btn);
        saveButton = (Button) findViewById(R.id.save_btn);
        textLayout = (LinearLayout) findViewById(R.id.textLyaout);
        titleTextView.setText(title);
        contentTextView.setText(content);
        // Example: with count 0 and 5 urls the format gets 1 and 5; with count 12 it gets 1 and
        // 12, whatever the array length.
        CharSequence text = getString(R.string.viewpager_indicator, 1, count == 0 ?
                mPager.getAdapter().getCount() : count);
        indicator.setText(text);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Positions are 0-based, so the third page passes 3 as the first format argument.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, count == 0 ?
                        mPager.getAdapter().getCount() : count);
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A saved position from a recreated activity overrides the index from the Intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // Called after the page-change listener is registered, so starting on a page other than 0
        // also updates currentPosition and the indicator.
        mPager.setCurrentItem(pagerPosition);
        navButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        mPager.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the pager index is stored here; onCreate reads it back under the same key.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the nav button closes, a click on the pager hides the title and
        // content, and any other registered view (the save button) saves the current image.
        if(view.getId()==R.id.nav_btn){
            finish();
        } else if(view.getId()==R.id.pager){
            titleTextView.setVisibility(View.INVISIBLE);
            contentTextView.setVisibility(View.INVISIBLE);
        }else{
           String url=urls[currentPosition];
            // Sources beginning with "http" (https included) are fetched as URLs; anything else is
            // loaded as a local file path.
            if(url.startsWith("http")){
                showProgress();
            Picasso.with(this).load(url).fetch(new Target() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // insertImage returns null on failure, so the message appears only when the
                    // image was stored; the progress dialog is hidden in either case.
                    if (MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,null,null) != null) {
                        showMessage("保存成功");
                    }
                    hideProgress();
                }

                @Override
                public void onError() {
                    // A failed load only hides the progress dialog and shows no message.
                    hideProgress();
                }
            });
            }else {
                showProgress();
                Picasso.with(this).load(new File(url)).fetch(new Target() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,null,null) != null) {
                            showMessage("保存成功");
                        }
                        hideProgress();
                    }

                    @Override
                    public void onError() {
                        hideProgress();
                    }
                });
            }

        }
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] fileList;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null array (no EXTRA_IMAGE_URLS extra) gives zero pages.
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList[position];
            // Each page's fragment gets its own source string plus the activity-wide tap listener.
            return ImageDetailFragment.newInstance(url, tapListener);
        }

    }

}
