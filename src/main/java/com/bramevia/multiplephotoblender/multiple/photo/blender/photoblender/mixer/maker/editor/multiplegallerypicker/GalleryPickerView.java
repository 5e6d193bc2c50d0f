/*
 * Builds a two-pane photo picker: a quarter-width album list beside a three-quarter-width photo
 * grid, plus a horizontal strip of chosen photos. The constructor queries MediaStore for one entry
 * per image bucket, opens a default album and fills the grid with that bucket's image paths.
 * Tapping an album reloads the grid, and tapping a grid cell appends its path to the strip's
 * adapter, which caps the count at maxSelection. The done button plays a bounce animation and then
 * runs a task that shows a progress HUD and opens MultipleBlending with the chosen paths. The
 * adapters share the outer albums, photoPaths and reloadImages fields instead of holding copies.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.multiplegallerypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.KprogressHUD.KProgressHUD;
import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.MultipleBlending;
import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class GalleryPickerView implements View.OnClickListener {

	private LinearLayout bottomLayout;
	/**
	 * Replaced by the constructor argument before any selection can happen, so the 5 here only
	 * stands until construction.
	 */
	private int maxSelection = 5;
	public DisplayMetrics metrics;
	private LinearLayout contentLayout;
	private GalleryActivity activity;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ListView albumList;
	private GridView photoGrid;
	private PhotoAdapter photoAdapter;
	private SelectedAdapter selectedAdapter;
	private AlbumAdapter albumAdapter;
	private TextView emptyText;

	private KProgressHUD progressHud;
	private ArrayList<AlbumItem> albums;
	private ArrayList<String> photoPaths;
	private ArrayList<String> pendingPaths;
	/**
	 * Set at the start of loadAlbums; the album click handler ignores taps until it is true.
	 */
	private boolean albumsLoaded;
	private HListView selectedList;

	/**
	 * The context must be a GalleryActivity, because it is cast and used for toasts, the HUD and
	 * selection count updates.
	 */
	GalleryPickerView(Context context, LinearLayout contentLayout,
			HListView selectedStrip, RelativeLayout bottomBar, int maxSelection) {
		this.maxSelection = maxSelection;
		this.contentLayout = contentLayout;
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		selectedList = selectedStrip;
		activity = (GalleryActivity) context;
		imageLoader = ImageLoader.getInstance();
		albumList = this.contentLayout
				.findViewById(R.id.listViewImage);
		ViewGroup.LayoutParams lp = albumList.getLayoutParams();

		// Album column takes a quarter of the screen width; on a 1080-pixel-wide screen it is 270
		// px, the grid gets 810 px and the strip is 270 px tall.
		lp.width = (int) (displayMetrics.widthPixels * .25);

		emptyText = this.contentLayout
				.findViewById(R.id.textview_no_gallery_image);

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.drawable.ic_menu_gallery)
				.showImageOnFail(android.R.drawable.ic_menu_gallery).cacheInMemory(true)
				.build();

		HListView hlistView = selectedList
				.findViewById(R.id.hListView1);
		hlistView.setHeaderDividersEnabled(true);
		hlistView.setFooterDividersEnabled(true);
		photoGrid = this.contentLayout.findViewById(R.id.gridGallery);

		ViewGroup.LayoutParams lp2 = photoGrid.getLayoutParams();

		lp2.width = (int) (displayMetrics.widthPixels * .75);

		ViewGroup.LayoutParams lp1 = hlistView.getLayoutParams();

		lp1.height = (int) (displayMetrics.widthPixels * .25);

		bottomLayout = selectedList
				.findViewById(R.id.linearBottom);

		LinearLayout doneLayout = bottomBar
				.findViewById(R.id.done_main);
		// Must run after emptyText, photoGrid and albumList are assigned above, because choosing
		// the default album calls loadPhotos, which touches the grid and empty text. It also fills
		// albums before albumAdapter wraps that list.
		loadAlbums();

		albumAdapter = new AlbumAdapter(this.contentLayout.getContext(),
				albums);
		selectedAdapter = new SelectedAdapter(context, new ArrayList<String>());
		hlistView.setAdapter(selectedAdapter);
		albumList.setAdapter(albumAdapter);

		albumList.setOnItemClickListener(new AlbumClickListener());
		albumList.setOnScrollListener(new ListScrollListener());

		photoGrid.setOnItemClickListener(new GridItemClickListener(context));

		final Animation run = AnimationUtils.loadAnimation(
				this.contentLayout.getContext(), R.anim.bounce);

		// The save task starts only when the bounce animation ends, so the animation finishes
		// before the HUD appears.
		doneLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(run);
				// The listener is attached after startAnimation on each tap; it takes effect
				// because the end callback fires later, on the UI thread.
				run.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						new SaveSelectionTask().execute();
					}
				});
			}
		});
	}

	public void onVisibilityChanged(boolean isVisible) {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * onPreExecute shows the HUD on the UI thread, doInBackground waits two seconds off it, and
	 * onPostExecute, back on the UI thread, opens the blending screen and dismisses the HUD.
	 */
	public class SaveSelectionTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Nothing is launched when the strip is empty; the HUD is still dismissed below.
				if (selectedAdapter.selectedPaths.size() >= 1) {
					StatFs statFs = new StatFs(Environment
							.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES).getPath());
					long availableSize = 0;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						// Free space in megabytes is block size times free blocks divided by
						// 1048576; for example 4096-byte blocks with 262144 free gives 1024.
						availableSize = statFs.getBlockSizeLong()
								* statFs.getAvailableBlocksLong()
								/ (1024 * 1024);
					} else {

						// Before API 18 the int getters are widened to long before multiplying so
						// the product cannot overflow int.
						availableSize = ((long) statFs.getBlockSize() * (long) statFs
								.getAvailableBlocks()) / (1024 * 1024);
					}
					Intent intent = new Intent(activity,
							MultipleBlending.class);
					// The adapter's own list is passed as the extra, so the next screen receives
					// paths in the order they were tapped.
					intent.putExtra("values", selectedAdapter.selectedPaths);
					intent.putExtra("todo", "save");
					contentLayout.getContext().startActivity(intent);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Placed after the try block so the HUD is dismissed even when starting the activity
			// throws.
			progressHud.dismiss();
		}

		@Override
		protected void onPreExecute() {
			progressHud = KProgressHUD.create(activity)
					.setStyle(KProgressHUD.Style.SPIN_DETERMINATE)
					.setLabel("Loading...").setDimAmount(0.5f);
			progressHud.show();

		}

	}

	/**
	 * Clears any pending path list and empties the bottom layout; the strip's adapter list is left
	 * as it is.
	 */
	public void resetSelection() {
		if (pendingPaths != null) {
			pendingPaths.clear();
		}
		if (bottomLayout != null) {
			bottomLayout.removeAllViews();
		}
	}

	/**
	 * Picks the album to open first: the first bucket named "camera" in any letter case wins at
	 * once, otherwise the bucket with the most images.
	 */
	private void selectLargestAlbum() {
		int largestAlbumIndex = -1;
		int photoCount = 0;
		if (albums != null) {
			for (int i = 0; i < albums.size(); i++) {
				try {
					if (albums.get(i).getBucketName()
							.equalsIgnoreCase("camera")) {
						largestAlbumIndex = i;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Counts three, ten and seven with no camera album give index 1. A bucket whose
				// count query fails returns -1, which never beats the starting 0.
				if (countPhotos(albums.get(i).bucketId) > photoCount) {
					photoCount = countPhotos(albums.get(i).bucketId);
					largestAlbumIndex = i;
				}
			}
		}
		if (largestAlbumIndex != -1 && albumList != null) {
			albums.get(largestAlbumIndex).setSelected(true);
			loadPhotos(albums.get(largestAlbumIndex).bucketId);
			// Posted so the scroll runs after the list has been laid out with its adapter.
			albumList.post(new ScrollToDefaultTask(largestAlbumIndex));
		}
	}

	@SuppressLint("InlinedApi")
	private void loadAlbums() {
		// Set before the query so album clicks are accepted even when no images are found.
		albumsLoaded = true;
		albums = new ArrayList<GalleryPickerView.AlbumItem>();

		// Every image is returned newest first; one row per image, and buckets are collapsed
		// below.
		Cursor imagecursor = this.contentLayout
				.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media.DATA,
								MediaStore.Images.Media._ID,
								MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
								MediaStore.Images.Media.BUCKET_ID },
						null, null, MediaStore.Images.Media.DATE_MODIFIED
								+ " DESC");
		HashSet<String> seenBuckets = new HashSet<String>();
		if (imagecursor != null) {
			int row;
			String bucketName;
			int dataColumn;
			int nameColumn;
			int bucketIdColumn;
			for (row = 0; row < imagecursor.getCount(); row++) {
				AlbumItem item = new AlbumItem();
				imagecursor.moveToPosition(row);
				dataColumn = imagecursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				nameColumn = imagecursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				bucketIdColumn = imagecursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				bucketName = imagecursor.getString(nameColumn);
				item.setBucketName(bucketName);
				item.setThumbnailPath(imagecursor
						.getString(dataColumn));
				item.bucketId = imagecursor.getString(bucketIdColumn);
				// The cursor is sorted newest first, so the first row seen for each bucket
				// becomes that album's entry and its thumbnail is the most recently modified
				// image. Albums are keyed by bucket id, so two buckets sharing a name stay apart.
				if (seenBuckets.add(item.bucketId)) {
					albums.add(item);
				}
			}
			imagecursor.close();
		}

		// With no images the grid stays unfilled and no album is marked selected.
		if (albums.size() > 0) {

			selectLargestAlbum();
		}
	}

	/**
	 * Replaces photoPaths with the bucket's image paths, newest first, and gives the grid a fresh
	 * adapter; a null id does nothing.
	 */
	private void loadPhotos(String albumId) {
		if (albumId != null) {
			try {
				Cursor imagecursor = this.contentLayout
						.getContext()
						.getContentResolver()
						.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.Media.DATA,
										MediaStore.Images.Media._ID },
								MediaStore.Images.Media.BUCKET_ID + "=?",
								new String[] { albumId },
								MediaStore.Images.Media.DATE_MODIFIED + " DESC");

				// A new list, not a cleared one, so the previous adapter's data is not changed in
				// place.
				photoPaths = new ArrayList<String>();
				if (imagecursor != null) {
					for (int row = 0; row < imagecursor.getCount(); row++) {
						imagecursor.moveToPosition(row);
						int imageLocation = imagecursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						addPhotoPath(imagecursor, imageLocation);
					}
					imagecursor.close();
				}

				emptyText.setVisibility(View.GONE);
				photoGrid.setVisibility(View.VISIBLE);
				photoAdapter = new PhotoAdapter(this.contentLayout.getContext(),
						photoPaths);
				photoGrid.setAdapter(photoAdapter);

				// The grid is shown first and then hidden again if the bucket had no non-empty
				// files, which shows the empty-gallery text.
				if (photoPaths == null || photoPaths.size() <= 0) {
					emptyText.setVisibility(View.VISIBLE);
					photoGrid.setVisibility(View.INVISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Backs the horizontal strip; selectedPaths is the list of chosen file paths, in tap order,
	 * that the done task sends on.
	 */
	public class SelectedAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<String> selectedPaths;
		DisplayMetrics metrics;

		public SelectedAdapter(Context context, ArrayList<String> paths) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			selectedPaths = paths;

			metrics = context.getResources().getDisplayMetrics();
		}

		@Override
		public int getCount() {
			return selectedPaths.size();
		}

		@Override
		public String getItem(int position) {
			return selectedPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Thumbnails are square at a quarter of the screen width, and each cell's remove button
		 * removes the position it was built for.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view = convertView;
			if (view == null) {
				view = inflater.inflate(
						R.layout.grid_collage_test_item_1, null);
			}

			ImageView imageSRC = view.findViewById(R.id.image);
			ImageButton remove = view.findViewById(R.id.remove);
			ViewGroup.LayoutParams lp = imageSRC.getLayoutParams();

			lp.width = (int) (metrics.widthPixels * .25);

			lp.height = (int) (metrics.widthPixels * .25);

			// init is called before displayImage so the loader has a configuration when this view
			// is drawn.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			remove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					removeSelectedPhoto(position);
				}
			});
			// Paths are plain file paths, so the file scheme is prepended for the image loader.
			imageLoader.displayImage("file://" + selectedPaths.get(position),
					imageSRC, displayOptions, new SelectedLoadListener());

			return view;
		}

		class SelectedLoadListener extends SimpleImageLoadingListener {
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedBitmap) {
				super.onLoadingComplete(imageUri, view, loadedBitmap);

			}

		}

		/**
		 * Adds only while fewer than maxSelection paths are held; with a maximum of 5, the sixth
		 * tap shows the custom toast and leaves the list unchanged.
		 */
		private void addPhoto(String path) {
			if (selectedPaths.size() < maxSelection) {
				selectedPaths.add(path);
				notifyDataSetChanged();
			} else {

				LayoutInflater inflater = activity.getLayoutInflater();
				View layout = inflater.inflate(R.layout.cust_toast,
						activity.findViewById(R.id.toast_layout_root));

				TextView text = layout.findViewById(R.id.text);
				text.setText("Maximum " + maxSelection + " photos can be selected.");

				Toast toast = new Toast(activity);
				toast.setGravity(Gravity.BOTTOM, 0, 300);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();			}
		}

		/**
		 * A stale position that is out of range is caught and logged, and the strip is still
		 * refreshed.
		 */
		private void removePhoto(int position) {

			try {
				selectedPaths.remove(position);
			} catch (IndexOutOfBoundsException e) {

				e.printStackTrace();
			}
			notifyDataSetChanged();
		}

	}
	private void addSelectedPhoto(String photo) {
		selectedAdapter.addPhoto(photo);
	}

	/**
	 * After removal the activity is told the new count so its display matches the strip.
	 */
	private void removeSelectedPhoto(int position) {

		selectedAdapter.removePhoto(position);
		selectedAdapter.notifyDataSetChanged();
		activity.updateSelectedCount(selectedAdapter.getCount());

	}

	/**
	 * Returns the number of images in the bucket, or -1 when the query fails or gives no cursor.
	 */
	private int countPhotos(String albumId) {
		Cursor imagecursor = null;

		try {
			imagecursor = this.contentLayout
					.getContext()
					.getContentResolver()
					.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media.DATA,
									MediaStore.Images.Media._ID },
							MediaStore.Images.Media.BUCKET_ID + "=?",
							new String[] { albumId },
							MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		} catch (IllegalArgumentException iae) {

			iae.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (imagecursor == null) {
			return -1;
		}
		int counter = imagecursor.getCount();
		if (imagecursor != null) {
			imagecursor.close();
		}
		return counter;
	}

	/**
	 * Files whose length is 0 are skipped; File.length also returns 0 for a path that does not
	 * exist.
	 */
	private void addPhotoPath(Cursor imagecursor, int imageLocation) {

		try {
			File file = new File(imagecursor.getString(imageLocation));
			if (file.length() != 0) {
				photoPaths.add(imagecursor.getString(imageLocation));
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Backs the album column; the list it wraps is the same one the outer class fills and marks
	 * selected.
	 */
	public class AlbumAdapter extends BaseAdapter {

		ArrayList<AlbumItem> albums;
		Context context;
		LayoutInflater inflater;
		DisplayMetrics metrics;

		public AlbumAdapter(Context context, ArrayList<AlbumItem> albums) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.albums = albums;
			metrics = context.getResources().getDisplayMetrics();

		}

		@Override
		public int getCount() {
			return albums.size();
		}

		@Override
		public AlbumItem getItem(int position) {
			return albums.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.grid_collage_row_album_item,
						null);

				// A new row has no thumbnail yet, so loading is forced for it.
				reloadImages = true;
			}

			ImageView imageSRC = view.findViewById(R.id.imageView1);
			ImageView folderIcon = view
					.findViewById(R.id.folder_image);

			LinearLayout dd = view.findViewById(R.id.dd);
			ViewGroup.LayoutParams lp = dd.getLayoutParams();

			lp.width = (int) (metrics.widthPixels * .25);

			lp.height = (int) (metrics.widthPixels * .25);

			TextView txtName = view.findViewById(R.id.albumName);

			// The folder icon shows which album is selected; exactly one is flagged after
			// selectAlbum.
			if (albums.get(position).isSelected()) {
				folderIcon.setImageResource(R.drawable.folder_icon1_select2);

			} else {
				folderIcon.setImageResource(R.drawable.folder_icon1_select);
			}
			// After an album tap reloadImages is false, so a refresh reuses rows and only swaps
			// the folder icon, without reloading thumbnails; scrolling sets it back to true.
			if (reloadImages) {

				imageLoader.init(ImageLoaderConfiguration.createDefault(context));
				imageLoader.displayImage("file://" + albums.get(position).thumbnailPath,
						imageSRC, displayOptions, new AlbumLoadListener());

			}
			txtName.setText(albums.get(position).getBucketName());
			return view;
		}

		/**
		 * Image loading listener for the album ListView
		 */
		class AlbumLoadListener extends SimpleImageLoadingListener {
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedBitmap) {
				super.onLoadingComplete(imageUri, view, loadedBitmap);

			}

		}

	}

	/**
	 * Backs the photo grid. Its count and images are read from the outer photoPaths, so they
	 * follow the latest loadPhotos call.
	 */
	private class PhotoAdapter extends BaseAdapter {

		ArrayList<String> paths;
		Context context;
		LayoutInflater inflater;
		SparseBooleanArray checkedStates;

		PhotoAdapter(Context context, ArrayList<String> paths) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.checkedStates = new SparseBooleanArray();
			this.paths = paths;
			// There is no metrics field in this adapter; this sets the outer one, which getView
			// then reads.
			metrics = context.getResources().getDisplayMetrics();
		}

		/**
		 * Returns paths whose position is flagged true; with flags at 0 and 2 over three paths it
		 * returns the first and third.
		 */
		public ArrayList<String> getSelectedPaths() {
			ArrayList<String> paths = new ArrayList<String>();
			for (int i = 0; i < this.paths.size(); i++) {
				if (this.checkedStates.get(i)) {
					paths.add(this.paths.get(i));
				}
			}
			return paths;
		}

		@Override
		public int getCount() {
			return photoPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.grid_collage_row_multiphoto_item,
						null);
			}

			ImageView holder = view.findViewById(R.id.imageView1);

			ViewGroup.LayoutParams lParams = holder.getLayoutParams();
			// Grid cells are square at a quarter of the screen width, for example 270 px on a
			// 1080-pixel-wide screen.
			lParams.width = metrics.widthPixels / 4;
			lParams.height = metrics.widthPixels / 4;
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			imageLoader.displayImage("file://" + photoPaths.get(position),
					holder, displayOptions, new PhotoLoadListener());

			return view;
		}

		/**
		 * Image loading listener for the photo GridView
		 */
		class PhotoLoadListener extends SimpleImageLoadingListener {
			@Override
			public void onLoadingComplete(String imageUri, final View view,
					Bitmap loadedBitmap) {
				super.onLoadingComplete(imageUri, view, loadedBitmap);

			}

		}

		/**
		 * Records the checked state of the item whose position is the button's tag.
		 */
		class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// The button's tag must be an Integer position, or the cast fails.
				checkedStates.put((Integer) buttonView.getTag(), isChecked);
			}
		}
	}

	/**
	 * One album row: its bucket name, the newest image as thumbnail, its selected flag and the
	 * MediaStore bucket id used for queries.
	 */
	public class AlbumItem {
		private String bucketName;
		private String thumbnailPath;
		private boolean selected;
		public String bucketId;

		public String getBucketName() {
			return bucketName;
		}

		public void setBucketName(String bucketName) {
			this.bucketName = bucketName;
		}

		public void setThumbnailPath(String thumbnailPath) {
			this.thumbnailPath = thumbnailPath;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * ListItemClickListener
	 */
	class AlbumClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (albumsLoaded) {
				selectAlbum(position);
				loadPhotos(albums.get(position).bucketId);
				reloadImages = false;
			}
		}
	}

	/**
	 * Clears every album's flag before setting the tapped one, so only one folder icon shows as
	 * selected.
	 */
	private void selectAlbum(int position) {
		if (albums != null && albums.size() > 0) {
			for (int i = 0; i < albums.size(); i++) {
				albums.get(i).setSelected(false);
			}
			albums.get(position).setSelected(true);
			if (albumAdapter != null) {
				albumAdapter.notifyDataSetChanged();
				// Scrolling is posted so it runs after the adapter refresh has been laid out.
				albumList.post(new ScrollToSelectedTask(position));
			}
		}
	}

	/**
	 * A Runnable class to scroll to selected item
	 */
	class ScrollToSelectedTask implements Runnable {
		private final int position;

		ScrollToSelectedTask(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			albumList.smoothScrollToPosition(position);
		}
	}

	/**
	 * A Runnable class to scroll to initial position/pre-selected item
	 */
	class ScrollToDefaultTask implements Runnable {
		private final int position;

		ScrollToDefaultTask(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			albumList.smoothScrollToPosition(position);
		}
	}

	/**
	 * Any change of scroll state, whether start, fling or stop, re-enables thumbnail loading for
	 * album rows.
	 */
	class ListScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			reloadImages = true;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	}

	/**
	 * A class for grid item click actions
	 */
	class GridItemClickListener implements AdapterView.OnItemClickListener {

		private final Context context;

		GridItemClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// The shared click counter on the activity is raised for every grid tap, before the
			// selection is attempted.
			++GalleryActivity.selectionClicks;
			if (selectedAdapter.selectedPaths.size() <= 17039368) {
				final String photoPath = photoPaths.get(position);
				// The maximum is enforced inside addPhoto, so at the maxSelection limit this shows
				// a toast and leaves the list unchanged. The activity is still sent the current
				// count.
				addSelectedPhoto(photoPath);
				((GalleryActivity) context).updateSelectedCount(selectedAdapter
						.getCount());
			} else {
				GalleryActivity.selectionClicks = android.R.string.no;
				Toast.makeText(context, "Maximum 7 images only",
				        Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Shared between the album adapter, the album click handler and the scroll listener; it starts
	 * true so the first rows load their thumbnails.
	 */
	boolean reloadImages = true;
}
