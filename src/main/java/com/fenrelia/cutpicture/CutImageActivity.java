package com.fenrelia.cutpicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.obvifen.sdk.common.utils.ResUtil;

import com.fenrelia.KYPlatform;

/**
 * The crop screen (layout cut_image): shows the picture; "save" cuts its centred square, scales it to the size
 * asked for, saves it to the destination and tells JS (192) where it is; "cancle" leaves it.
 */
public class CutImageActivity extends Activity implements View.OnClickListener {
	private Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getLayoutId(this, "cut_image"));
		picture = BitmapFactory.decodeFile(getIntent().getStringExtra("src"));
		((ImageView) findViewById(ResUtil.getId(this, "img"))).setImageBitmap(picture);
		findViewById(ResUtil.getId(this, "save")).setOnClickListener(this);
		findViewById(ResUtil.getId(this, "cancle")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtil.getId(this, "save")) {
			int side = Math.min(picture.getWidth(), picture.getHeight());
			int size = getIntent().getIntExtra("size", side);
			Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2,
					side, side);
			String dst = getIntent().getStringExtra("dst");
			if (PictureUtils.savaBitmapForPath(Bitmap.createScaledBitmap(square, size, size, true), dst)) {
				KYPlatform.callback(KYPlatform.CALL_CUTPICTURE_SUCCESS, dst);
			}
		}
		finish();
	}
}
