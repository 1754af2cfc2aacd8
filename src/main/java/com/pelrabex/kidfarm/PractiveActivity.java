/*
 * Runs a listen-and-guess quiz. Each round picks a random topic from the database helper, shows
 * four of its items as image buttons, plays a prompt voice, then plays the sound of one randomly
 * chosen target and shows that item's title. Taps go through onClick to prepareAnswerNoAudio,
 * which marks the tapped item with a tick and plays a cheer or a buzz; on a correct tap the next
 * round starts once the cheer ends. Background music loops while the screen is shown and pauses
 * and resumes with it. The fields trueAns, currentpos, uriSound and qdata carry the round's state
 * between these calls.
 */
package com.pelrabex.kidfarm;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrabex.kidfarm.object.DbHelper;
import com.pelrabex.kidfarm.object.DbQuestion;
import com.pelrabex.kidfarm.utils.Constant;
import com.pelrabex.kidfarm.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class PractiveActivity extends Activity implements OnClickListener {

	/**
	 * Points at the most recently created instance; assigned in onCreate.
	 */
	public static PractiveActivity instance;
	ImageView answerA;
	ImageView answerB;
	ImageView answerC;
	ImageView answerD;
	ImageView tickA;
	ImageView tickB;
	ImageView tickC;
	ImageView tickD;
	TextView main_btnNext;
	ImageView btHome;
	LinearLayout main_answer;
	RelativeLayout layout_question;
	MediaPlayer voiceplay;
	MediaPlayer bMusic;
	MediaPlayer soundPlayer;
	MediaPlayer musicplay;
	ImageView btMusic;
	DbHelper dbHelper;

	/**
	 * Asset name, under audiodata/, of the target item's sound for the current round; the speaker
	 * case in onClick replays it.
	 */
	String uriSound;

	String randomSound = "";
	String topic = "Animal";

	/**
	 * Static round number. prepareQuestion stores its argument here and a correct answer calls
	 * prepareQuestion with this plus one, so rounds count up from 0 and the count is shared across
	 * instances.
	 */
	public static int currentpos = 0;

	/**
	 * Codes passed from onClick to prepareAnswerNoAudio, which maps 10 to 13 onto item indexes 0
	 * to 3.
	 */
	public final int ANSWER_DIALOG_A = 10;
	public final int ANSWER_DIALOG_B = 11;
	public final int ANSWER_DIALOG_C = 12;
	public final int ANSWER_DIALOG_D = 13;

	boolean isAnswer = false;
	boolean isnext = false;

	/**
	 * trueAns is the index in qdata of the item whose sound was played; selectanswer is the index
	 * of the tapped item, and the answer is right when the two match.
	 */
	int trueAns = 1;
	int selectanswer = 1;
	/**
	 * Items of the current topic from getAnswer; prepareQuestion reads entries 0 to 3, so it needs
	 * at least four.
	 */
	ArrayList<DbQuestion> qdata;

	protected void onCreate(Bundle savedInstanceState) {
		// Title removal and fullscreen are set before super.onCreate and setContentView, because
		// window features must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listen_and_guess);

		instance = this;
		dbHelper = new DbHelper(this);
		// The database must be open before prepareQuestion, at the end of this method, queries it.
		dbHelper.openDataBase();
		Typeface tf = Typeface.createFromAsset(getAssets(), "grobold.ttf");
		layout_question = (RelativeLayout) findViewById(R.id.layout_question);

		answerA = (ImageView) findViewById(R.id.answerA_id);
		answerB = (ImageView) findViewById(R.id.answerB_id);
		answerC = (ImageView) findViewById(R.id.answerC_id);
		answerD = (ImageView) findViewById(R.id.answerD_id);
		tickA = (ImageView) findViewById(R.id.tickA);
		tickB = (ImageView) findViewById(R.id.tickB);
		tickC = (ImageView) findViewById(R.id.tickC);
		tickD = (ImageView) findViewById(R.id.tickD);

		btHome = (ImageView) findViewById(R.id.btHome);

		btHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		btMusic = (ImageView) findViewById(R.id.btMusic);

		// Picks one track at random from Constant.BG_MUSIC and loops it. Any failure leaves the
		// screen silent and bMusic possibly null, which the later null checks allow for.
		try {
			bMusic = MediaPlayer.create(PractiveActivity.this,
					randomAnswerSound(Constant.BG_MUSIC));
			bMusic.setLooping(true);
			bMusic.start();
		} catch (Exception ex) {

		}
		initAds();
		// Toggles background music and swaps the button image: a playing track is paused and shows
		// the mute icon, otherwise playback resumes and shows the volume icon.
		btMusic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (bMusic != null && bMusic.isPlaying()) {
					if (bMusic != null) {
						bMusic.pause();
						btMusic.setBackgroundResource(R.drawable.mute);
					}
				} else {
					if (bMusic != null) {
						bMusic.start();
						btMusic.setBackgroundResource(R.drawable.volume_on);

					}

				}
			}
		});

		answerA.setOnClickListener(this);
		answerB.setOnClickListener(this);
		answerC.setOnClickListener(this);
		answerD.setOnClickListener(this);

		main_btnNext = (TextView) findViewById(R.id.main_btnNext);
		main_btnNext.setTypeface(tf);
		main_answer = (LinearLayout) findViewById(R.id.main_answer);

		// Starts the first round with round number 0.
		prepareQuestion(0);

	}

	/**
	 * Called at the start of each round so the previous round's marks disappear.
	 */
	public void hideTick() {
		tickA.setVisibility(View.INVISIBLE);
		tickB.setVisibility(View.INVISIBLE);
		tickC.setVisibility(View.INVISIBLE);
		tickD.setVisibility(View.INVISIBLE);
	}

	public void showButton() {
		answerA.setVisibility(View.VISIBLE);
		answerB.setVisibility(View.VISIBLE);
		answerC.setVisibility(View.VISIBLE);
		answerD.setVisibility(View.VISIBLE);

	}

	private void setAnswerClickable(boolean state) {
		answerA.setClickable(state);
		answerB.setClickable(state);
		answerC.setClickable(state);
		answerD.setClickable(state);
	}

	/**
	 * Puts the selector background back on all four answers, then disables tapping on them.
	 */
	private void resetBGButton() {
		answerA.setBackgroundResource(R.drawable.image_selector);
		answerB.setBackgroundResource(R.drawable.image_selector);
		answerC.setBackgroundResource(R.drawable.image_selector);
		answerD.setBackgroundResource(R.drawable.image_selector);
		setAnswerClickable(false);
	}

	/**
	 * Each answer tap restores the selector background on the other three answers before judging
	 * the tapped one. The speaker case replays the current target sound.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.answerA_id:
			answerB.setBackgroundResource(R.drawable.image_selector);
			answerC.setBackgroundResource(R.drawable.image_selector);
			answerD.setBackgroundResource(R.drawable.image_selector);
			prepareAnswerNoAudio(currentpos, ANSWER_DIALOG_A);
			break;
		case R.id.answerB_id:
			answerA.setBackgroundResource(R.drawable.image_selector);
			answerC.setBackgroundResource(R.drawable.image_selector);
			answerD.setBackgroundResource(R.drawable.image_selector);
			prepareAnswerNoAudio(currentpos, ANSWER_DIALOG_B);
			break;
		case R.id.answerC_id:
			answerA.setBackgroundResource(R.drawable.image_selector);
			answerB.setBackgroundResource(R.drawable.image_selector);
			answerD.setBackgroundResource(R.drawable.image_selector);
			prepareAnswerNoAudio(currentpos, ANSWER_DIALOG_C);
			break;
		case R.id.answerD_id:
			answerA.setBackgroundResource(R.drawable.image_selector);
			answerB.setBackgroundResource(R.drawable.image_selector);
			answerC.setBackgroundResource(R.drawable.image_selector);
			prepareAnswerNoAudio(currentpos, ANSWER_DIALOG_D);
			break;
		case R.id.speaker_image:
			playsound(uriSound);
			break;
		default:
			break;
		}

	}

	/**
	 * Decodes an image asset; any error, such as a missing file, is swallowed and null is
	 * returned.
	 */
	public Bitmap getBitmapFromAssets(String fileName) {

		Bitmap bitmap = null;

		try {
			AssetManager assetManager = getApplicationContext().getAssets();

			InputStream inputStream = assetManager.open(fileName);

			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();

		} catch (Exception err) {

		}

		return bitmap;

	}

	/**
	 * Returns a uniformly random element of the array. An empty array makes nextInt throw, and
	 * both callers here make this call inside a try block.
	 */
	private int randomAnswerSound(int[] array) {

		Random rand = new Random();

		int randomArray = rand.nextInt(array.length);

		return array[randomArray];
	}

	/**
	 * Sets up one round in order: the database picks a topic and its items, a target index is
	 * drawn, the four images are loaded, and only after the prompt voice finishes is the target
	 * sound played and its title shown.
	 */
	public void prepareQuestion(int pos) {
		main_btnNext.setText("");

		hideTick();

		currentpos = pos;

		isAnswer = false;

		randomSound = dbHelper.getRandomSound();
		topic = dbHelper.getRandomTopic();
		qdata = dbHelper.getAnswer(topic);

		Random tcard = new Random();
		// nextInt(n) returns 0 to n-1, so any of the four items can be the target.
		int id = tcard.nextInt(qdata.size());

		Log.d("Sound", "True Answer : " + id + " icon : "
				+ qdata.get(id).getIcon());

		trueAns = id;

		uriSound = qdata.get(id).getSound();

		answerA.setImageBitmap(getBitmapFromAssets("images/"
				+ qdata.get(0).getIcon()));
		answerB.setImageBitmap(getBitmapFromAssets("images/"
				+ qdata.get(1).getIcon()));
		answerC.setImageBitmap(getBitmapFromAssets("images/"
				+ qdata.get(2).getIcon()));
		answerD.setImageBitmap(getBitmapFromAssets("images/"
				+ qdata.get(3).getIcon()));

		try {

			// Plays a random prompt clip; its completion listener frees the player, then plays the
			// target sound and shows the title. If the prompt cannot be created or started, the
			// catch does the same at once so the round still continues.
			voiceplay = MediaPlayer.create(PractiveActivity.this,
					randomAnswerSound(Constant.FINAL_ANSWER_A));
			voiceplay.setLooping(false);
			voiceplay.start();

			voiceplay
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							voiceplay.reset();
							voiceplay.release();

							playsound(uriSound);
							main_btnNext.setText(qdata.get(id).getTitle()
									.toString());
						}
					});
		} catch (Exception ex) {
			playsound(uriSound);
			main_btnNext.setText(qdata.get(id).getTitle().toString());
		}
	}

	/**
	 * Judges a tap: id is mapped to an item index, that tick is shown, and it gets the yes or no
	 * image by comparison with trueAns. Example: tapping C gives selectanswer 2; if trueAns is 2
	 * the tick shows yes and the next round starts after the cheer, otherwise it shows no and the
	 * same round stays open for another try.
	 */
	private void prepareAnswerNoAudio(int pos, int id) {
		isAnswer = true;

		if (id == ANSWER_DIALOG_A) {
			selectanswer = 0;
			tickA.setVisibility(View.VISIBLE);
		} else if (id == ANSWER_DIALOG_B) {
			selectanswer = 1;
			tickB.setVisibility(View.VISIBLE);
		} else if (id == ANSWER_DIALOG_C) {
			selectanswer = 2;
			tickC.setVisibility(View.VISIBLE);
		} else if (id == ANSWER_DIALOG_D) {
			selectanswer = 3;
			tickD.setVisibility(View.VISIBLE);
		}

		if (selectanswer == trueAns) {
			if (selectanswer == 0) {
				tickA.setBackgroundResource(R.drawable.yes);
			}
			if (selectanswer == 1) {
				tickB.setBackgroundResource(R.drawable.yes);
			}
			if (selectanswer == 2) {
				tickC.setBackgroundResource(R.drawable.yes);
			}
			if (selectanswer == 3) {
				tickD.setBackgroundResource(R.drawable.yes);
			}

			isnext = true;
			// On success the cheer's completion starts round currentpos + 1; if the player cannot
			// be made, the next round starts at once.
			try {
				musicplay = MediaPlayer.create(PractiveActivity.this,
						R.raw._welldone);
				musicplay.setLooping(false);
				musicplay.start();

				musicplay
						.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								musicplay.reset();
								musicplay.release();
								// Cleared so that onDestroy does not reset a released player.
								musicplay = null;
								prepareQuestion(currentpos + 1);
							}
						});
			} catch (Exception ex) {
				prepareQuestion(currentpos + 1);
			}

		} else {
			if (selectanswer == 0) {
				tickA.setBackgroundResource(R.drawable.no);
			}
			if (selectanswer == 1) {
				tickB.setBackgroundResource(R.drawable.no);
			}
			if (selectanswer == 2) {
				tickC.setBackgroundResource(R.drawable.no);
			}
			if (selectanswer == 3) {
				tickD.setBackgroundResource(R.drawable.no);
			}

			isnext = false;
			// A wrong tap plays a short sound and leaves the answers active. The listener releases
			// the player it was given and clears musicplay only if no newer player has replaced
			// it.
			try {
				musicplay = MediaPlayer.create(PractiveActivity.this,
						R.raw._no_short);
				musicplay.setLooping(false);
				musicplay.start();

				musicplay
						.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.reset();
								mp.release();
								if (musicplay == mp) {
									musicplay = null;
								}
							}
						});
			} catch (Exception ex) {

			}

		}

	}

	/**
	 * Plays an asset from audiodata/ by handing the player the asset's offset and length within
	 * its file descriptor, since openFd returns a region of a larger file. prepare runs
	 * synchronously before start, and the player frees itself on completion. Any error, such as a
	 * missing asset, is swallowed and no sound plays.
	 */
	public void playsound(String playUri) {

		soundPlayer = new MediaPlayer();

		try {
			AssetFileDescriptor descriptor = getApplicationContext()
					.getAssets().openFd("audiodata/" + playUri);
			soundPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();

			soundPlayer.prepare();
			soundPlayer.start();

			soundPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							soundPlayer.reset();
							soundPlayer.release();

						}
					});
		} catch (Exception ex) {

		}

	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pauses the looping music while the screen is hidden.
		if (bMusic != null && bMusic.isPlaying()) {
			if (bMusic != null) {
				bMusic.pause();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Restarts background music whenever the screen comes back to the front, including right
		// after onCreate.
		if (bMusic != null) {
			bMusic.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the last answer-sound player and the background music; exceptions are caught so a
		// failure here does not interrupt teardown.
		try {
			if (musicplay != null) {
				musicplay.reset();
				musicplay.release();
			}
			if (bMusic != null) {
				bMusic.release();
				bMusic = null;
			}
		} catch (Exception ex) {

		}
	}

	/************ AD ****************/

	private void initAds() {
		Utils.setAdsView(this, this);
	}

}
