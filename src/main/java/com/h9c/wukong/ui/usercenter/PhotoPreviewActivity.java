/*
 * Shows a list of image paths or URLs from the launching intent as a swipeable pager of zoomable
 * image views, and lets the user save the current image to the device gallery. onCreate binds the
 * views, reads the start index and the list, and builds one ZoomImageView per entry for the pager
 * adapter. The page listener loads an image with Picasso only when its page is selected and
 * records currentIndex, which the save button reads later. Local files are compressed on a
 * background task before display, while web images are shown as fetched.
 */
package com.h9c.wukong.ui.usercenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.ui.view.ZoomImageView;
import com.h9c.wukong.utils.ImageUtils;
import com.h9c.wukong.utils.ValueUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends BaseActivity implements
		View.OnClickListener {
	private final String TAG = PhotoPreviewActivity.class.getSimpleName();
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private int currentIndex = -1;
	private int totalIndex = -1;
	@InjectView(R.id.viewPager)	ViewPager viewPager;
	private List<ImageView> views;
	@InjectView(R.id.totalIndex)	TextView tv_totalIndex;
	@InjectView(R.id.back) ImageView iv_back;
	@InjectView(R.id.currentIndex)	TextView tv_currentIndex;
	@InjectView(R.id.saveButton)	ImageButton saveButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photot_preview_activity);
		ButterKnife.inject(this);
		saveButton.setOnClickListener(this);
		// A type extra of 1 hides the save button; any other value, or no extra at all, keeps it
		// visible.
		if (getIntent().getIntExtra("type", 0) == 1){
			saveButton.setVisibility(View.GONE); 
		}
		currentIndex = getIntent().getIntExtra("currentIndex", -1);
		// The intent's list replaces the initial empty list, and its size sets both the total
		// label and the number of pages.
		imageUrls = getIntent().getStringArrayListExtra("imageUrls");
		tv_totalIndex.setText(String.valueOf(imageUrls.size()));
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initViewPager();
	}

	private void initViewPager() {
		// Builds one view per entry before the adapter exists, so pager positions match imageUrls
		// indexes one to one.
		createImageViews(imageUrls.size());
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		// setCurrentItem(0) does not fire a page change on the initial page
		if (currentIndex == 0) {
			onPageChangeListener.onPageSelected(0);
		}
		viewPager.setCurrentItem(currentIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Each view fills its page and uses matrix scaling so ZoomImageView can pan and zoom, up to
	 * four times the image's size.
	 */
	private void createImageViews(int viewSize) {
		views = new ArrayList<ImageView>();
		for (int i = 0; i < viewSize; i++) {
			ZoomImageView imageView = new ZoomImageView(this);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(mParams);
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			imageView.setMaxZoom(4f);
			views.add(imageView);
		}
	}

	/**
	 * Each page is one of the prebuilt image views, and that view is also the page's key object,
	 * so isViewFromObject compares by identity.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		private List<ImageView> views;

		public ViewPagerAdapter(List<ImageView> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the list entry at position, which is the same view instantiateItem added, so
			// the view is reused when its page comes back into range.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view goes in at child index 0 of the container and is returned as the page key.
			container.addView(views.get(position), 0);
			return views.get(position);
		}
	}

	/**
	 * An image is fetched again every time its page is selected. Each callback path hides the
	 * progress shown here, either directly or through doneImage.
	 */
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(final int position) {
			showProgress("正在加载");
			String imagePath = imageUrls.get(position);
			// http and https links are loaded from the web; anything else is read as a local file
			// path.
			if (imagePath.startsWith("http")) {
				// random query parameter bypasses cached copies
				Picasso.with(PhotoPreviewActivity.this)
						.load(imagePath + "?r=" + Math.random())
						.fetch(new Target() {
							@Override
							public void onError() {
								hideProgress();
							}

							@Override
							public void onSuccess(Bitmap bitmap) {
								// A web image is shown as fetched and is not compressed.
								views.get(position).setImageBitmap(bitmap);
								hideProgress();
							}
						});
			} else {
				Picasso.with(PhotoPreviewActivity.this)
						.load(new File(imagePath)).fetch(new Target() {
							@Override
							public void onError() {
								hideProgress();
							}

							@Override
							public void onSuccess(Bitmap bitmap) {
								// A local image goes through doneImage to be compressed before it
								// is shown.
								doneImage(bitmap, position);
							}
						});
			}
			// Updated right away, before the image finishes loading, so save acts on the selected
			// page even while it is loading. The label is 1-based: position 2 shows "3".
			currentIndex = position;
			tv_currentIndex.setText(String.valueOf(position + 1));
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	
	/**
	 * Runs ImageUtils.compImage off the UI thread and puts the result into the view at position.
	 * An empty result shows a retry message instead.
	 */
	public void doneImage(final Bitmap bitmap, final int position) {
		SafeAsyncTask<Object> compressTask = new SafeAsyncTask<Object>() {
			@Override
			public Object call() throws Exception {
				return ImageUtils.compImage(bitmap);
			}

			@Override
	        protected void onPreExecute() throws Exception {
	            super.onPreExecute();
	        }

			@Override
			protected void onSuccess(Object result) throws Exception {
				super.onSuccess(result);
				if (ValueUtil.isNotEmpty(result)) {
					final Bitmap bitmap = (Bitmap) result;
					views.get(position).setImageBitmap(bitmap);
					hideProgress();
				} else {
					showMessage("查询失败，请重试");
				}
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				hideProgress();
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				// onFinally hides the progress again, so the indicator is cleared even on the
				// empty-result path, where onSuccess does not hide it.
				hideProgress();
			}
		};
		compressTask.execute();
	}

	private Bitmap getRevisedBitmap(File file) {
		BitmapFactory.Options ops = new BitmapFactory.Options();
		// A sample size of 1 decodes at full resolution; 2 would halve each side.
		ops.inSampleSize = 1;
		Bitmap bmp = BitmapFactory.decodeFile(file.getPath(), ops);
		return bmp;
	}

	@Override
	public void onClick(View v) {
		// Fetches the image at currentIndex again, either the web URL without the random parameter
		// or the local file, and inserts the bitmap into MediaStore.
		if (v.getId() == R.id.saveButton) {
			final String url = imageUrls.get(currentIndex);
			if (url.startsWith("http")) {
				Picasso.with(PhotoPreviewActivity.this).load(url)
				.fetch(new Target() {
					@Override
					public void onError() {
						hideProgress();
					}

					@Override
					public void onSuccess(Bitmap bitmap) {
						// insertImage returns null when the insert fails; in that case no message
						// is shown and only the progress is hidden.
						if (MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null) != null) {
							showMessage("保存成功");
						}
						hideProgress();
					}
				});
			} else {
				Picasso.with(PhotoPreviewActivity.this).load(new File(url))
				.fetch(new Target() {
					@Override
					public void onError() {
						hideProgress();
					}

					@Override
					public void onSuccess(Bitmap bitmap) {
						if (MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null) != null) {
							showMessage("保存成功");
						}
						hideProgress();
					}
				});
			}		
		}
	}
}
