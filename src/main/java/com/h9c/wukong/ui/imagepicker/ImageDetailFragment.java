/*
 * Shows one image with pinch zoom, using state kept across the fragment's lifecycle steps.
 * newInstance puts the address into the arguments and the tap listener into a field. onCreate
 * reads the address back, and onCreateView inflates the layout and wraps its ImageView in a
 * PhotoViewAttacher. onActivityCreated then starts the Picasso load. The load's target uses the
 * image view, the progress bar and the attacher, so onCreateView must have run before it.
 */
package com.h9c.wukong.ui.imagepicker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.h9c.wukong.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One zoomable page of ImagePagerActivity: loads an http URL or a local file path. The tap
 * listener is not kept in the arguments, so a fragment restored by the system has none.
 */
public class ImageDetailFragment extends Fragment {

    private String mImageUrl;
    private ImageView mImageView;
    private ProgressBar progressBar;
    private PhotoViewAttacher mAttacher;
    private PhotoViewAttacher.OnPhotoTapListener tapListener;

    /**
     * The address goes into the arguments bundle so it survives re-creation; the listener is only
     * assigned to the instance returned here.
     */
    public static ImageDetailFragment newInstance(String imageUrl, PhotoViewAttacher.OnPhotoTapListener tapListener) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        f.tapListener = tapListener;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        mAttacher = new PhotoViewAttacher(mImageView);
        // Taps on the photo reach whatever listener newInstance stored; a null one is passed
        // through unchanged.
        mAttacher.setOnPhotoTapListener(tapListener);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Target target = new Target() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The progress bar is hidden on both success and error, so a failed load leaves an
                // empty image view rather than a spinner.
                progressBar.setVisibility(View.GONE);
                mImageView.setImageBitmap(bitmap);
                // The attacher is told the drawable changed so it can recompute its scaling for
                // the new bitmap's size.
                mAttacher.update();
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
            }
        };
        // Any string starting with "http" (which includes "https") is loaded as a URL; everything
        // else is treated as a file-system path.
        if (mImageUrl.startsWith("http")) {
            Picasso.with(getActivity()).load(mImageUrl).fetch(target);
        } else {
            Picasso.with(getActivity()).load(new File(mImageUrl)).fetch(target);
        }
    }
}
