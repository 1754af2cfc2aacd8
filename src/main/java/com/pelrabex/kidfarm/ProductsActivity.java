/*
 * Shows a swipeable set of picture cards for one category chosen by the launching intent. It reads
 * the items from a JSON asset into the shared Utils.arrList and hands them to a GameAdapter inside
 * a ViewPager. Arrow buttons and swipes both move through the pages; Utils.vitri is the shared
 * current page, and onPageSelected keeps the caption, the current sound and the arrow visibility
 * in step with it. Each page's word is shown and its sound is played after a short delay. A play
 * button replays the sound, and tapping the tractor animates it out and back while a sound plays.
 */
package com.pelrabex.kidfarm;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrabex.kidfarm.adapter.GameAdapter;
import com.pelrabex.kidfarm.adapter.JsonParsingHelper;
import com.pelrabex.kidfarm.utils.Utils;

public class ProductsActivity extends Activity implements OnPageChangeListener {
	private ViewPager intro_images;
	ImageView play;
	ImageView tractor;
	ImageView right, left;
	Animation toRight, toMiddle;
	JsonParsingHelper parser = new JsonParsingHelper();
	String friendsJSON;
	String soundId = "";
	/**
	 * Asset name and last page number used when the intent gives no recognised position; the right
	 * arrow is hidden once the pager reaches index.
	 */
	String json = "Pet.json";
	TextView maintext;
	Bundle extras;
	int position = 0;
	int index = 0;
	String title = "";

	private GameAdapter mAdapter;

	Animation fadein;
	MediaPlayer player;
	MediaPlayer musicplay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products);

		tractor = (ImageView) findViewById(R.id.tractor);

		// Maps the "position" extra to a category: 1 is products with last page 22, 2 is animals
		// with 17, 3 is vehicles with 11. Any other value, including a missing extra, keeps
		// Pet.json with index 0 and an empty title, while an exception falls back to products.
		try {
			extras = getIntent().getExtras();
			if (extras != null) {
				position = extras.getInt("position");
			}

			if (position == 1) {
				json = "products.json";
				index = 22;
				title = "Products";
				tractor.setImageResource(R.drawable.tractor_food);
			} else if (position == 2) {
				json = "animals.json";
				index = 17;
				title = "Animals";
				tractor.setImageResource(R.drawable.tractor_animals);
			} else if (position == 3) {
				json = "vehicles.json";
				index = 11;
				title = "Vehicles";
				tractor.setImageResource(R.drawable.tractor_vehicles);
			}

		} catch (Exception ex) {
			json = "products.json";
			index = 22;
			title = "Products";
			tractor.setImageResource(R.drawable.tractor_food);
		}

		initAds();
		maintext = (TextView) findViewById(R.id.maintext);
		Typeface tf = Typeface.createFromAsset(getAssets(), "grobold.ttf");
		maintext.setTypeface(tf);
		// This title is replaced below by the first item's word once the list is loaded.
		maintext.setText(title);

		// Read the JSON file from the assets folder
		friendsJSON = Utils.jsonToStringFromAssetFolder(json,
				getApplicationContext());

		// Fills the shared Utils.arrList; if parsing fails only a log line is written, and the
		// get(0) calls further down rely on the list holding items.
		try {
			Utils.arrList = parser.getCities(friendsJSON);
			Log.d("Result", "Parse successfull !!!");
		} catch (Exception ex) {
			Log.d("Result", "Parse err : " + ex.getMessage().toString());
		}

		// Load intro images
		intro_images = (ViewPager) findViewById(R.id.pager_introduction);

		fadein = AnimationUtils.loadAnimation(this, R.anim.fade_in_500);

		// load button next
		right = (ImageView) findViewById(R.id.btnRight);
		// Steps forward but not past index, then moves the pager; onPageSelected follows and
		// updates the rest.
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (Utils.vitri < index) {
					Utils.vitri++;
				}

				intro_images.setCurrentItem(Utils.vitri);

			}
		});
		// add button left
		left = (ImageView) findViewById(R.id.btnLeft);
		// Steps back but not below page 0.
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (Utils.vitri > 0) {
					Utils.vitri--;
				}

				intro_images.setCurrentItem(Utils.vitri);

			}
		});
		// The left arrow starts hidden because the pager opens on page 0.
		left.setVisibility(View.INVISIBLE);

		play = (ImageView) findViewById(R.id.btnPlay);

		// Utils.vitri is static and may still hold the page from an earlier visit, so it is reset
		// before the arrows can use it.
		Utils.vitri = 0;

		Utils.buttonDraw(left);
		Utils.buttonDraw(right);
		Utils.buttonDraw(play);
		Utils.resizeMenu(tractor);

		toRight = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.to_right);
		toMiddle = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.from_left);

		// When the slide-out animation ends the tractor slides back in, so one tap plays both
		// movements.
		toRight.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tractor.startAnimation(toMiddle);
			}
		});

		// Each tap creates a new player for the harvester sound, which releases itself when done;
		// errors are ignored.
		tractor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tractor.startAnimation(toRight);

				try {
					musicplay = MediaPlayer.create(ProductsActivity.this,
							R.raw._forageharvester);
					musicplay.setLooping(false);
					musicplay.start();
					musicplay
							.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.release();
								}
							});
				} catch (Exception ex) {

				}
			}
		});

		// Adapter

		mAdapter = new GameAdapter(getApplicationContext(), Utils.arrList);
		// Shows page 0 and plays its sound after 500 ms; the page listener is attached only
		// afterwards.
		intro_images.setAdapter(mAdapter);
		intro_images.setCurrentItem(0);
		soundId = Utils.arrList.get(0).getItem_sound();
		maintext.setText(Utils.arrList.get(0).getItem_word());
		playsound(soundId, 500);

		intro_images.setOnPageChangeListener(this);

		right.setVisibility(View.VISIBLE);

		right.startAnimation(fadein);

		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				playsound(soundId, 0);

			}
		});

	}

	/**
	 * The second argument goes to postDelayed, so it is a delay in milliseconds: 500 on start, 300
	 * on a page change, 0 for the play button. Each run creates a fresh player in the player
	 * field, plays the asset from audiodata/ using its offset and length, and releases it on
	 * completion, or at once if any step fails.
	 */
	public void playsound(final String playUri, int second) {

		final Handler handler = new Handler();
		Runnable runnableCode = new Runnable() {
			@Override
			public void run() {

				player = new MediaPlayer();

				try {
					AssetFileDescriptor descriptor = getApplicationContext()
							.getAssets().openFd("audiodata/" + playUri);
					player.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();

					player.prepare();
					player.start();

					player.setOnCompletionListener(new OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
				} catch (Exception ex) {
					player.release();
				}

			}
		};
		handler.postDelayed(runnableCode, second);

	}

	/** Respond to the user touching the back/up button */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Finishes on the action bar home item and still passes every item on to the default
		// handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps Utils.vitri equal to the shown page whether the change came from a swipe or an
		// arrow, then loads that page's sound and word. Example: in the animals list, with index
		// 17, reaching page 17 hides the right arrow and page 0 hides the left one.
		Utils.vitri = position;

		soundId = Utils.arrList.get(Utils.vitri).getItem_sound();
		maintext.setText(Utils.arrList.get(Utils.vitri).getItem_word());

		playsound(soundId, 300);

		if (position == 0) {
			left.setVisibility(View.INVISIBLE);
		} else {
			left.setVisibility(View.VISIBLE);
		}

		if (position == index) {
			right.setVisibility(View.INVISIBLE);
		} else {
			right.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	private void initAds() {
		Utils.setAdsView(this, this);
	}

}
