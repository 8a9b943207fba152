package com.mivorio.dev660523.app697421;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: the photo, and its title and caption in a panel over a gradient that
 * slides up from the bottom.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setBackgroundDrawable(GradientDrawableCache.getGradientDrawable());
        captionPanel.setExpanded(args.getBoolean(CAPTIONS_VISIBLE), false);

        PhotoView photo = view.findViewById(R.id.photo);
        // A long press opens the viewer's share and wallpaper menu
        getActivity().registerForContextMenu(photo);
        if (imageCache == null) {
            // A page restored after recreation has lost the loader it was built with
            imageCache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(PATH);
        photo.setTag(path);
        BitmapDrawable cached = imageCache.load(path, new PhotoViewTagCallback(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
            photo.setTag(null);
        }
        return view;
    }

    /**
     * Shows or hides the caption area. The page the user sees changes only when forced, and then
     * slides; other pages change at once.
     */
    public void setCaptionVisibility(boolean show, boolean forceEvenIfVisible) {
        if (forceEvenIfVisible || !getUserVisibleHint()) {
            getArguments().putBoolean(CAPTIONS_VISIBLE, show);
            if (captionPanel != null) {
                captionPanel.setExpanded(show, forceEvenIfVisible);
            }
        }
    }
}
