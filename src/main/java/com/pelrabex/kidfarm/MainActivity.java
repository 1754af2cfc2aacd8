/*
 * Menu screen that, when created, goes full screen, copies the display's pixel width and height
 * into the static fields Utils.width and Utils.height, and routes five buttons through one
 * onClick. The three book buttons open ProductsActivity with a position extra, the quiz button
 * opens PractiveActivity and the share button calls Utils.Share.
 */
package com.pelrabex.kidfarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.pelrabex.kidfarm.utils.Utils;

/**
 * Menu: sets the screen size that the other screens size their views by, and opens each screen.
 */
public class MainActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The title feature is requested ahead of super.onCreate and setContentView, because
		// Android throws if requestWindowFeature comes after content has been added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Later screens read these statics, so the menu has to be created before them; each create
		// overwrites the values.
		Utils.width = metrics.widthPixels;
		Utils.height = metrics.heightPixels;

		findViewById(R.id.btProducts).setOnClickListener(this);
		findViewById(R.id.btAnimals).setOnClickListener(this);
		findViewById(R.id.btVehicles).setOnClickListener(this);
		findViewById(R.id.btQuiz).setOnClickListener(this);
		findViewById(R.id.btShare).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btProducts:
			openProducts(1);
			break;
		case R.id.btAnimals:
			openProducts(2);
			break;
		case R.id.btVehicles:
			openProducts(3);
			break;
		case R.id.btQuiz:
			startActivity(new Intent(this, PractiveActivity.class));
			break;
		case R.id.btShare:
			Utils.Share(this, "Share Kid Farm");
			break;
		default:
			break;
		}
	}

	// position 1 products, 2 animals, 3 vehicles
	private void openProducts(int position) {
		Intent intent = new Intent(this, ProductsActivity.class);
		intent.putExtra("position", position);
		startActivity(intent);
	}

}
